/*
 * Draws an inline image at a fixed 23 by 23 dp size, converted to pixels at construction. getSize
 * sets the bounds and the line metrics during layout, and draw sets the same bounds again and
 * paints the image near the vertical middle of the line.
 */
package com.app.utils.util.view.expression.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.app.utils.common.LayoutUtils;

public class MyImageSpan extends ImageSpan {

	private int width = 23;
	private int height = 23;

	public MyImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
		width = LayoutUtils.dpToPx(context, width);
		height = LayoutUtils.dpToPx(context, height);
	}

	public MyImageSpan(Context context, int resourceId) {
		super(context, resourceId);
		width = LayoutUtils.dpToPx(context, width);
		height = LayoutUtils.dpToPx(context, height);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		b.setBounds(0, 0, width, height);
		canvas.save();
		// Centers the image between top and bottom, then lifts it 3 pixels: top 0, bottom 100 and
		// an image height of 69 give (100-0-69)/2+0-3 = 12.
		int transY = (bottom - top - b.getBounds().bottom) / 2 + top - 3;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		d.setBounds(0, 0, width, height);
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Ascent and descent are each half the image height, both shifted up by a quarter of
			// the font height, so the line grows to fit the image.
			fm.ascent = -drHeight / 2 - fontHeight / 4;
			fm.top = fm.ascent;
			fm.bottom = drHeight / 2 - fontHeight / 4;
			fm.descent = fm.bottom;
		}
		// The reported width is the image width in pixels, so the text after the span starts right
		// after it.
		return rect.right;
	}
}
