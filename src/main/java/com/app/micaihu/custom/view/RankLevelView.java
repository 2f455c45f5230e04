/*
 * Draws a level progress bar: a filled circle on the left, a line that is white up to a marker and
 * translucent after it, a dim circle on the right, and optional captions under each circle. The
 * layout is recomputed on every onDraw from the screen width fetched in the constructor, not from
 * the view's own width; only centerY comes from the view's height. setPersent moves the marker and
 * setLevelText changes the captions, and both trigger a redraw.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.utils.common.AppContext;
import com.app.utils.common.LayoutUtils;

/**
 * 赞的级别进度提示view
 */
public class RankLevelView extends RelativeLayout {

	private float left, top, right, bottom;

	private float rank;
	private float radius;
	private int count;
	private float leftCircleX;
	private float rightCircleX;
	private float textBaseline;
	private float progressX;
	private float lineStartX;
	private float centerY;
	private String leftText = "";
	private String rightText = "";
	private float endMargin;

	/**
	 * Static, so every instance shares them; each constructor call refreshes them from the
	 * application context's default display.
	 */
	private static int screenWidth, screenHeight;

	private Context context;
	private Paint progressPaint;
	private Paint circlePaint;
	private Paint textPaint;
	private Paint dotPaint;
	private Paint trackPaint;
	private Paint borderPaint;


	private boolean showDots = true;

	private float percent = 1.0f;

	public RankLevelView(Context context) {
		this(context, null);
	}

	public RankLevelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RankLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void updateDimensions() {
		left = getLeft();
		top = getTop();
		right = getRight();
		bottom = getBottom();

		// Everything scales from radius, a 24th of the screen width by integer division. On a 1080
		// px wide screen: radius is 45, the left circle is centred at 135, the line starts at 180,
		// the right circle is centred at 945, and the caption baseline sits 93 px below the
		// middle.
		float spare = ( screenWidth ) / 24;
		radius = spare;
		spare = ( screenWidth ) / 12;
		centerY = (bottom - top) / 2;
		textBaseline = centerY + radius * 2 + 3;
		leftCircleX  = radius * 2;
		lineStartX = radius * 4;
		rightCircleX =  radius*20 ;
		endMargin = radius*22;
		// A percent of 0 puts the marker at lineStartX and 1 puts it at rightCircleX; in the 1080
		// px example, 0.5 gives 540.
		progressX = lineStartX + (rightCircleX - lineStartX) * percent;
	}

	private void drawLevel(Canvas canvas) {
		//左边亮点
		canvas.drawCircle(leftCircleX + radius , centerY, radius , circlePaint);
		//进度线
		canvas.drawLine(lineStartX, centerY, progressX , centerY, progressPaint);
		//灰色进度线
		canvas.drawLine(progressX , centerY, rightCircleX  , centerY, trackPaint);
		//右边暗点
		canvas.drawCircle(rightCircleX + radius , centerY, radius , dotPaint);

		//左边亮点边
		canvas.drawCircle(leftCircleX + radius , centerY, radius + 1, borderPaint);
		//右边暗点边
		canvas.drawCircle(rightCircleX + radius , centerY, radius + 1, borderPaint);

		//进度小圆圈
		canvas.drawCircle(progressX, centerY, radius / 4, circlePaint);
		// The marker is stroked with the border paint over its fill, after both line segments, so
		// it sits above them.
		canvas.drawCircle(progressX, centerY, radius / 4, borderPaint);

		// The CENTER text alignment centres each caption under its circle; empty or null text is
		// skipped.
		if(!TextUtils.isEmpty(leftText)) {
			canvas.drawText(leftText, leftCircleX + radius , textBaseline, textPaint);
		}
		if(!TextUtils.isEmpty(rightText)) {
			canvas.drawText(rightText, rightCircleX  + radius, textBaseline, textPaint);
		}
	}

	private void initPaints(Context context) {
		this.context = context;
		// Layouts skip onDraw by default; clearing this flag lets the bar be painted.
		setWillNotDraw(false);
		getScreenSize();
		// The line is 5 dp wide and the border 1 dp, converted with the application instance's
		// display density.
		int progressW = LayoutUtils.dpToPx(AppApplication.getInstance(), 5) ;
		int borderW = LayoutUtils.dpToPx(AppApplication.getInstance(), 1) ;

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStrokeWidth(progressW);
		progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		trackPaint = new Paint();
		trackPaint.setStrokeWidth(progressW);
		trackPaint.setAntiAlias(true);
		trackPaint.setDither(true);
		trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		trackPaint.setColor(context.getResources().getColor(R.color.trans_white_0));

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(context.getResources().getColor(R.color.trans_white_8));

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderW);
		borderPaint.setColor(context.getResources().getColor(R.color.common_bg_color_1));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setColor(context.getResources().getColor(R.color.common_font_color_11));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.common_font_size13));
	}


	/**
	 * 获取屏幕尺寸
	 */
	private static void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager  = (WindowManager) AppContext
				.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 设置左右文字
	 * @param leftText 左边文字
	 * @param rightText 右边文字
	 */
	public void setLevelText(String leftText, String rightText) {
		this.leftText = leftText;
		this.rightText = rightText;
		// Redraws at once; null or empty text hides that caption.
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Positions are recomputed on every draw, so a new height or percent takes effect at the
		// next frame.
		updateDimensions();
		if(showDots) {
			drawLevel(canvas);
		}

	}

	/**
	 * 设置进度百分比
	 * @param p 进度百分比
     */
	public void setPersent(float p){
		// Not clamped; values below 0 or above 1 move the marker past the ends of the line.
		percent = p;
		this.invalidate();
	}
}
