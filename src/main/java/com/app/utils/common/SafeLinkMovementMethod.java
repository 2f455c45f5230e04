/*
 * Handles touches on clickable spans in a TextView and fires a span's click only when the finger
 * lifts within 500 ms of pressing it. One shared instance keeps the press time, which ACTION_DOWN
 * sets and ACTION_UP reads, so a long press on a link selects it without clicking.
 */
package com.app.utils.common;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    private long lastClickTime;

    private static final long CLICK_INTERVAL = 500; // 500ms

    private static SafeLinkMovementMethod instance;

    public static SafeLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new SafeLinkMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are shifted by padding and scroll into the text layout's
            // coordinate space before the line and character offset are found.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // These are the spans covering the touched character; only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // For example, pressing at t and releasing at t + 300 ms clicks, while
                    // releasing at t + 600 ms does not.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Returning true consumes events on links, so the base class doesn't run its own
                // click handling for them.
                return true;
            } else {
                // Touching outside any link clears the selection before the default handling runs.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
