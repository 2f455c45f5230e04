/*
 * Base fragment whose activity launches use the same slide-in-from-right transition as
 * BaseActivity. Exceptions thrown during a launch are caught and printed.
 */
package com.app.micaihu.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.app.micaihu.R;

/**
 * 基类Fragment
 *
 */
@Deprecated
public class BaseFragment extends Fragment {

    protected String simpleName = this.getClass().getSimpleName();


    @Override
    public void startActivity(Intent i) {
        try {
            super.startActivity(i);
            // getActivity() returns null once the fragment is detached. The resulting exception is
            // caught below like any other launch failure.
            getActivity().overridePendingTransition(
                    R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent i, int r) {
        try {
            super.startActivityForResult(i, r);

            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
