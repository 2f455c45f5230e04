/*
 * Draws a seven-day sign-in strip: seven small circles joined by line segments, a date under each,
 * a "today" bitmap at the day where the signed state flips, and a reward bitmap above the last
 * circle. Paints and seven fallback date labels are built once in the constructor path. Each
 * onDraw recomputes geometry from the current bounds, then draws from it. setSignList supplies
 * per-day entries and triggers a redraw; until a seven-entry list arrives, a neutral strip with
 * the fallback labels is drawn.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.infor.SignLasting;
import com.app.utils.common.DateUtils;
import com.app.utils.common.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描        述：用户签到<br/>
 */
public class SignLastingView extends RelativeLayout  {
    /**
     * Kept from construction so drawDays can load drawable resources.
     */
    private Context context;

    private Paint signedCirclePaint;
    private Paint unsignedCirclePaint;
    private Paint signedLinePaint;
    private Paint unsignedLinePaint;
    private Paint unsignedTextPaint;
    private Paint signedTextPaint;

    private int screenWidth;
    private int strokeWidth;
    private float circleRadius;
    private float spacing;
    // View boundaries
    private float left;
    private float top;
    private float right;
    private float bottom;


    /**
     * Circle centre x values for the seven days, left to right, rebuilt on every layout pass.
     */
    private float dayX0;
    private float dayX1;
    private float dayX2;
    private float dayX3;
    private float dayX4;
    private float dayX5;
    private float dayX6;

    private float centerY;
    private float textY;
    /**
     * Set to -1 on each draw and replaced only if a sign-state change is found, so -1 means no
     * marker.
     */
    private float todayX;

    /**
     * Same seven centres as dayX0..dayX6 in list form so drawDays can index them; created in
     * initPaints.
     */
    private List<Float> dayXs;
    private List<SignLasting> signList;
    private int margin;
    private List<String> dateLabels=new ArrayList<>();
    private float rewardY;

    public SignLastingView(Context context) {
        this(context, null);
    }

    public SignLastingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignLastingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
    private void computeLayout() {
        left = getLeft();
        top = getTop();
        right = getRight();
        bottom = getBottom();

        // Horizontal margin of 18dp kept on both sides of the row of circles.
        margin = LayoutUtils.dpToPx(AppApplication.getInstance(),18);
        // Width comes from the view's own right minus left, so the row scales with the view.
        float width = right -left;
        float mCircleDivOffsetScale = 86f;
        float mCircleDivWidthScale = 6f;//间隔个数为6（签到为7天）
        circleRadius = width / mCircleDivOffsetScale;// 注意这里是radus
        circleRadius = LayoutUtils.dpToPx(AppApplication.getInstance(),4);
        // Seven circles leave six gaps. Example at 3x density with width 1080: margin 54, radius
        // 12, spacing = (1080 - 168 - 108) / 6 = 134.
        spacing=(width- (circleRadius * 2 * 7) - margin*2 )/mCircleDivWidthScale;
        centerY = (bottom - top) / 2;
        // The date baseline sits five radii below the circle centre and the reward bitmap's top
        // sits six radii above it.
        textY = centerY + circleRadius * 5;
        rewardY = centerY - circleRadius * 6;
        // Each centre is the previous one plus one gap plus one diameter. With the numbers above:
        // 66, 224, 382 and so on up to 1014, which is 1080 minus the margin minus the radius.
        dayX0 = margin + circleRadius ;
        dayX1 = dayX0 + spacing + circleRadius * 2;
        dayX2 = dayX1 + spacing + circleRadius * 2;
        dayX3 = dayX2 + spacing + circleRadius * 2;
        dayX4 = dayX3 + spacing + circleRadius * 2;
        dayX5 = dayX4 + spacing + circleRadius * 2;
        dayX6 = dayX5 + spacing + circleRadius * 2;

        // The list is cleared and refilled rather than replaced, so drawDays always reads the
        // positions of the current pass.
        if (dayXs != null) {
            dayXs.clear();
            dayXs.add(dayX0);
            dayXs.add(dayX1);
            dayXs.add(dayX2);
            dayXs.add(dayX3);
            dayXs.add(dayX4);
            dayXs.add(dayX5);
            dayXs.add(dayX6);
        }
    }
    /**
     * 画
     */
    private void drawDays(Canvas canvas) {
        // Without exactly seven sign entries, every circle, label and segment is drawn in the
        // unsigned colour.
        if (signList == null || signList.size() != 7 || dayXs == null|| dayXs.size() != 7) {
            for (int i = 0; i < 7; i++) {
                canvas.drawCircle(dayXs.get(i), centerY, circleRadius, unsignedLinePaint);
                // The labels come from initPaints and hold seven entries, one per index.
                if(dateLabels!= null && dateLabels.size()>0){canvas.drawText(dateLabels.get(i),dayXs.get(i), textY,unsignedTextPaint); }
                //划线
                if (i < 6) {
                    // Each segment runs from the right edge of circle i to the centre of circle
                    // i+1, because dayX(i) + spacing + 2r equals dayX(i+1). The next circle is
                    // drawn later and covers the end of the segment.
                    canvas.drawLine(dayXs.get(i) + circleRadius, centerY, dayXs.get(i) + spacing + circleRadius * 2, centerY, unsignedLinePaint);
                }
            }
            return;
        }
        int index = 0;
        todayX = -1;
        for (int i = 0; i < signList.size(); i++) {
            // The date text comes from the entry itself, not from the fallback labels.
            index = i;
            if (signList.get(index).getIsSign()) {
                //已签到
                canvas.drawCircle(dayXs.get(index), centerY, circleRadius, signedCirclePaint);
                canvas.drawText(signList.get(index).getDate(),dayXs.get(index), textY,signedTextPaint);
            } else {
                //未签到

                canvas.drawCircle(dayXs.get(index), centerY, circleRadius, unsignedCirclePaint);
                canvas.drawText(signList.get(index).getDate(),dayXs.get(index), textY,unsignedTextPaint);



            }
            //划线
            if (index < 6) {
                // A segment takes the signed colour only when both days it joins are signed. For
                // example, signed, signed, unsigned gives one signed segment and then one unsigned
                // segment.
                if(signList.get(index).getIsSign() && signList.get(index + 1).getIsSign()){
                    canvas.drawLine(dayXs.get(index) + circleRadius, centerY, dayXs.get(index) + spacing + circleRadius * 2, centerY, signedLinePaint);

                }else{
                    canvas.drawLine(dayXs.get(index) + circleRadius, centerY, dayXs.get(index) + spacing + circleRadius * 2, centerY, unsignedLinePaint);

                }
            }

            //背景：签到状态变化处为当日
            if (index+1 < signList.size() && signList.get(index).getIsSign() != signList.get(index + 1).getIsSign()) {
                // Marks the last day before the signed state flips. For T, T, F, F, F, F, F this
                // is day 1. If the state flips more than once, the last flip wins.
                todayX = dayXs.get(index);
            }
        }
        // A bounds-only decode reads the bitmap width without loading the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.task_sign_today, options);
        int bgWidth = options.outWidth;
        // Fails for the -1 sentinel, so no marker is drawn when no flip was found.
        if (dayXs.contains(todayX)) {

            Bitmap bgToday = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_sign_today);
            // Centres the marker horizontally on todayX with a small extra offset, and places its
            // top half a radius above the circle's top edge.
            canvas.drawBitmap(bgToday, todayX - bgWidth / 2 - circleRadius / 4 + 2, centerY - circleRadius - circleRadius / 2,null);
        }

        // The reward bitmap is drawn on every state pass, above the seventh circle.
        Bitmap reward = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_sign_reward);
        int rewardWidth = options.outWidth;
        canvas.drawBitmap(reward, dayX6 - rewardWidth / 2, rewardY,null);

    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // Called once from the three-argument constructor, which the other constructors reach
        // through this(...).
        this.context = context;
        dayXs = new ArrayList<>();
        // A RelativeLayout is a ViewGroup, which skips onDraw by default; this makes onDraw run.
        setWillNotDraw(false);
        screenWidth = LayoutUtils.getScreenWidth();
        // Segment stroke width is 3dp, applied to both line paints.
        strokeWidth = LayoutUtils.dpToPx(this.context,3f) ;

        //已连接线
        signedLinePaint = new Paint();
        signedLinePaint.setAntiAlias(true);
        signedLinePaint.setDither(true);
        signedLinePaint.setColor(this.context.getResources().getColor(R.color.usertask_signlasting));
        signedLinePaint.setStrokeWidth(strokeWidth);
        signedLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 未连接线
        unsignedLinePaint = new Paint();
        unsignedLinePaint.setAntiAlias(true);
        unsignedLinePaint.setDither(true);
        unsignedLinePaint.setColor(this.context.getResources().getColor(R.color.usertask_unsignlasting));
        unsignedLinePaint.setStrokeWidth(strokeWidth);
        unsignedLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //已签到
        signedCirclePaint = new Paint();
        signedCirclePaint.setAntiAlias(true);
        signedCirclePaint.setDither(true);
        signedCirclePaint.setColor(this.context.getResources().getColor(R.color.usertask_signlasting));
        signedCirclePaint.setStyle(Paint.Style.FILL);
        //未签到
        unsignedCirclePaint = new Paint();
        unsignedCirclePaint.setAntiAlias(true);
        unsignedCirclePaint.setDither(true);
        unsignedCirclePaint.setColor(this.context.getResources().getColor(R.color.usertask_unsignlasting));
        unsignedCirclePaint.setStyle(Paint.Style.FILL);
        //已签到文字
        signedTextPaint = new Paint();
        signedTextPaint.setAntiAlias(true);
        signedTextPaint.setDither(true);
        signedTextPaint.setColor(this.context.getResources().getColor(R.color.usertask_signlasting));
        signedTextPaint.setTextAlign(Paint.Align.CENTER);
        signedTextPaint.setStyle(Paint.Style.STROKE);
        signedTextPaint.setTextSize(this.context.getResources().getDimension(R.dimen.common_font_size11));
        //未签到文字
        unsignedTextPaint = new Paint();
        unsignedTextPaint.setAntiAlias(true);
        unsignedTextPaint.setDither(true);
        unsignedTextPaint.setColor(this.context.getResources().getColor(R.color.usertask_unsignlasting));
        unsignedTextPaint.setTextAlign(Paint.Align.CENTER);
        unsignedTextPaint.setStyle(Paint.Style.STROKE);
        unsignedTextPaint.setTextSize(this.context.getResources().getDimension(R.dimen.common_font_size11));

        //日期标签
        String mDayLabel = "";
        // Builds seven labels in "M.d" format for offsets 0 through 6. dateLabels is already
        // created at its field, so the null check never creates a new list here.
        for (int i = 0; i < 7; i++) {
             mDayLabel = DateUtils.formatDateOffset("M.d", i);
        if (dateLabels == null) {
            dateLabels = new ArrayList<>();
        }
        dateLabels.add(mDayLabel);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed on every draw, so positions follow the view's current bounds
        // without needing onSizeChanged.
        computeLayout();
        drawDays(canvas);
    }
    /**
     * Stores the list reference as given and redraws; the list needs exactly seven entries to be
     * drawn per state.
     */
    public void setSignList(List<SignLasting> signList) {
        this.signList = signList;
        invalidate();
    }
}
