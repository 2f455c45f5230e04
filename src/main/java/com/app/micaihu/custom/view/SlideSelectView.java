/*
 * Draws a horizontal slider: a gray line with dotCount tick marks, a white thumb with a gray ring,
 * and the selected item's label above its tick. Tick positions are computed in onSizeChanged from
 * the view width and padding. A touch drags the thumb only if it lands within thumbRadius of it
 * horizontally. Moves snap the position to the nearest tick; release animates the thumb back and
 * notifies the listener. setString must be called with dotCount labels before the first draw,
 * because onDraw indexes items.
 */
package com.app.micaihu.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.app.micaihu.R;
import com.app.utils.common.LayoutUtils;

import android.animation.ValueAnimator;

public class SlideSelectView extends View {

    /**
     * Draws only the currently selected label.
     */
    private TextPaint textPaint;


    private float textSize;
    private Paint linePaint;

    //View 的高度和宽度
    private float viewHeight;
    private float viewWidth;

    //Text的宽度
    private float textWidth;

    private int dotCount;

    private float dotSpacing;

    /**
     * X of each tick, filled in onSizeChanged; position indexes into it.
     */
    private float[] dotX;
    /**
     * Thumb x at release, used as the base for the snap-back animation.
     */
    private float startThumbX;
    private String[] items;
    private ValueAnimator animator;
    /**
     * 默认选中哪一个位置
     */
    private int position;
    /**
     * These sizes are static, so they are shared by every instance, and each constructor
     * overwrites them with dp-converted pixel values.
     */
    private static float selectRadiusOffset = 15;
    private static float thumbRadius = 22;
    private static float ringRadius = 23;
    private static float lineStrokeWidth = 2;
    private static float horizontalPadding = 33;
    private float thumbX;
    private boolean dragging;
    private float downX;

    public SlideSelectView(Context context) {
        this(context, null);
        selectRadiusOffset = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 8);
        thumbRadius = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 9.5f);
        ringRadius = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 10);
        horizontalPadding = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 16);
    }

    public SlideSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Each size is converted from dp using the top activity's display.
        selectRadiusOffset = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 8);
        thumbRadius = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 9.5f);
        ringRadius = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), 10);
        horizontalPadding = LayoutUtils.dpToPx(com.blankj.utilcode.util.ActivityUtils.getTopActivity(),16);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSelectView);
        // Styleable index 0 is the tick count, 5 by default; it must equal the length of the array
        // passed to setString.
        dotCount = a.getInt(0, 5);
        textSize = a.getInt(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        a.recycle();
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setAntiAlias(true);


        // The label paint uses 10sp converted to pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(textSize);
        // Starts at the middle tick, for example index 2 of 5 ticks.
        position = dotCount / 2;
    }

    /**
     * Returns the default display's width and height in pixels.
     */
    private static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 获取当前选中项
     */
    public int getCurrentPosition() {
        return position;
    }

    private Context context;

    @Override
    protected void onDraw(Canvas canvas) {

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);
        // The track spans the full width minus the horizontal padding on each side, at mid-height.
        canvas.drawLine(horizontalPadding, viewHeight / 2, viewWidth - horizontalPadding, viewHeight / 2, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineStrokeWidth);

        for (int i = 0; i < dotCount; i++) {
            // Each tick rises 12 pixels above the track.
            canvas.drawLine(dotX[i], viewHeight / 2, dotX[i], viewHeight / 2 - 12, linePaint);
        }

        // Shifted left by half of textWidth, which setString measures from items[0]. Raised above
        // the centre by thumbRadius plus selectRadiusOffset.
        canvas.drawText(items[position], dotX[position] - textWidth / 2, (viewHeight / 2) - thumbRadius - selectRadiusOffset, textPaint);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, viewHeight / 2, thumbRadius, linePaint);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.GRAY);
        // The ring is drawn after the filled thumb with a slightly larger radius, so it outlines
        // the thumb.
        canvas.drawCircle(thumbX, viewHeight / 2, ringRadius, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The context must be an Activity for this cast to work; the screen width is the fallback
        // size.
        int[] sizes = getScreenSize((Activity) context);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, sizes[0]);
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                widthSize = sizes[0];
                break;
        }


        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // The default height is six thumb radii, capped by the parent's limit under
                // AT_MOST.
                heightSize = Math.min(heightSize, (int) (6 * thumbRadius));
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                heightSize = (int) (6 * thumbRadius);
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        dotX = new float[dotCount];
        // Example at 3x density with width 1080 and 5 ticks: padding 48, spacing (1080 - 96) / 4 =
        // 246, ticks at 48, 294, 540, 786 and 1032.
        dotSpacing = (viewWidth - horizontalPadding * 2) / (dotCount - 1);
        for (int i = 0; i < dotCount; i++) {
            dotX[i] = horizontalPadding + dotSpacing * i;
        }
        //根据当前选中位置设置拇指的位置
        thumbX = dotX[position];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Only horizontal distance is checked, so a touch at any height in line with the
                // thumb starts a drag.
                if (Math.abs(downX - thumbX) <= thumbRadius) {//点击落在拇指范围内
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    //判断手指抬起的位置是否超越边界
                    float deta = event.getX() - horizontalPadding - position * dotSpacing;
                    // Releasing beyond the first or last tick, toward the outside, skips the
                    // animation and only reports the position.
                    if ((position == 0 && deta < 0) || (position == (items.length - 1) && deta > 0)) {
                        if(listener!=null){
                            listener.onSelect(position);
                        }
                        return true;
                    }
                    //回到中心点
                    startThumbX = thumbX;
                    // Each update sets thumbX to startThumbX minus the animated value. With
                    // startThumbX 580 and deta 40, the thumb ends at 540, the tick.
                    animator = ValueAnimator.ofFloat(deta);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            thumbX = startThumbX - value;
                            invalidate();
                        }
                    });
                    animator.setDuration(100);
                    animator.start();
                    //抬起时通知回调
                    if(listener!=null){
                        listener.onSelect(position);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves outside the track are ignored, which keeps thumbX and position in
                    // range.
                    if (event.getX() < horizontalPadding || event.getX() > (viewWidth - horizontalPadding)) {
                        return true;
                    }
                    thumbX = event.getX();
                    // Rounds to the nearest tick by counting half-spacings. With spacing 246 and x
                    // 600: 552 / 123 floors to 4, plus 1 gives 5, so position is 2. Any x past
                    // 663, the midpoint, gives position 3.
                    int t = (int) ((event.getX() - horizontalPadding) / (dotSpacing / 2)) + 1;
                    position = t / 2;
                    invalidate();
                }
                break;
        }
        // All touch events are consumed, including those outside the thumb.
        return true;
    }

    /**
     * Only updates the index; the thumb is placed from it at the next onSizeChanged, and nothing
     * is redrawn here.
     */
    public void setCurrentPosition(int select) {
        this.position = select;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Measures the first label before checking the count, and throws when the array length differs
     * from dotCount.
     */
    public void setString(String[] s) {
        this.items = s;
        textWidth = textPaint.measureText(items[0]);
        if (dotCount != items.length) {
            throw new IllegalArgumentException("the count of small circle must be equal to the text array length !");
        }
    }


    private OnSelectListener listener;

    /**
     * Receives the selected index when the finger lifts after a drag.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
