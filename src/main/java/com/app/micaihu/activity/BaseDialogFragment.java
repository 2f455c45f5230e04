/*
 * Base dialog fragment. showDialog replaces any earlier instance that shares the class's simple
 * name as its tag, and onCreateView configures the dialog window before handing off to the
 * subclass. After rootView is inflated, the abstract hooks run in a fixed order: parseArguments,
 * initViews, then initListeners, so views exist before listeners are attached. Size, cancelability
 * and outside-touch behavior come from overridable methods whose defaults are wrap-content,
 * cancelable, and not cancelled by an outside touch.
 */
package com.app.micaihu.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 基类Dialog
 *
 */
@Deprecated
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract void initListeners();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void parseArguments(Bundle arguments);

    protected final String simpleName = this.getClass().getSimpleName();
    protected View rootView;

    public void showInActivity(@NonNull FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        showDialog(supportFragmentManager);
    }

    public void showDialog(FragmentManager fragmentManager) {

        FragmentTransaction ftr = fragmentManager.beginTransaction();
        // Removing the old fragment in the same transaction makes a repeated show replace the
        // previous dialog rather than stack a second one.
        Fragment prev = fragmentManager.findFragmentByTag(simpleName);
        if (prev != null) {
            ftr.remove(prev);
        }
        try {
            // show commits the transaction. If it throws IllegalStateException, for example after
            // the host has saved its state, the exception is caught and no dialog appears.
            show(ftr, simpleName);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void dismiss() {
        FragmentManager fragmentManager = getFragmentManager();
        // Not attached to a FragmentManager, so there is nothing to dismiss.
        if (fragmentManager == null) {
            return;
        }
        // Allows dismissing even after state has been saved; that change is then not kept in the
        // saved state.
        dismissAllowingStateLoss();
    }

    protected void initParams() {

    }

    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean canCancel() {
        return true;
    }

    protected boolean isOutsideTouchCancel() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once at creation, before any view exists. Subclasses override initParams for setup
        // that needs no views.
        initParams();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout define the dialog's
                // visible shape.
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            }
            dialog.setCanceledOnTouchOutside(isOutsideTouchCancel());

        }
        setCancelable(canCancel());
        rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle arguments = getArguments();
        // arguments is null when none were set, so parseArguments must accept null.
        parseArguments(arguments);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Size is applied in onStart, when the dialog window is shown, using
                // getWindowWidth and getWindowHeight.
                window.setLayout(getWindowWidth(), getWindowHeight());
            }

        }
    }
}
