/*
 * Dialog subclass that calls an optional listener every time dismiss() is invoked, just before the
 * base class closes the window.
 */
package com.app.micaihu.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 监听dialog消失的类
 */

public class DismissableDialog extends Dialog {
    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener listener;

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public DismissableDialog(Context context) {
        super(context);
    }

    public DismissableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DismissableDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener isn't guarded by isShowing, so it runs on every call, including repeated ones.
     */
    @Override
    public void dismiss() {
        if(listener != null) {
            listener.onDismiss();
        }

        super.dismiss();
    }
}
