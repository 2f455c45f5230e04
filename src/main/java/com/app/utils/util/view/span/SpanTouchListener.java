/*
 * Touch listener for a TextView that finds the clickable span under the finger and calls it on
 * release. It consumes down and up events over a span and returns false for everything else.
 */
package com.app.utils.util.view.span;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView widget = (TextView) v;
		CharSequence text = widget.getText();
		if (text instanceof Spanned) {
			Spanned buffer = (Spanned) text;

			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Touch coordinates are moved into layout space by removing the padding and adding
				// the scroll offset, before the line and character offset are looked up.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						// Only the first span found at that offset is clicked.
						link[0].onClick(widget);
					}

					return true;
				}
			}
		}
		return false;
	}
}
