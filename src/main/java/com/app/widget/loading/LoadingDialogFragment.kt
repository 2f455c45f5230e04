/*
 * Loading popup with an undimmed background. The cancel flag travels through fragment arguments
 * into isCancelable in onCreate, and onStart clears the window dim once the dialog window exists;
 * showLoading makes the llLoading view visible.
 */
package com.app.widget.loading

import android.os.Bundle
import android.view.View
import app.base.PopupDialog
import com.app.micaihu.R

class LoadingDialogFragment : PopupDialog() {
    companion object {
        /**
         * Stores the flag under the isCancel key that onCreate reads back.
         */
        fun newInstanceCancelable(isCancel: Boolean): LoadingDialogFragment {
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            val fragment = LoadingDialogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * No arguments are set, so onCreate leaves isCancelable at its default.
         */
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    private fun setWindowDimAmount(dimAmount: Float) {
        // Throws if the dialog or its window does not exist yet, which is why it is called from
        // onStart.
        val window = dialog?.window!!
        val layoutParams = window.attributes
        layoutParams.dimAmount = dimAmount
        window.attributes = layoutParams
    }

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_loading
    }

    override fun bindViews() {}
    override fun showLoading() {
        val view: View? = getContentView()?.findViewById(R.id.llLoading)
        view?.visibility = View.VISIBLE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        if (arg != null) {
            // A missing key reads as false, which makes the dialog non-cancelable.
            isCancelable = arg.getBoolean("isCancel")
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the window exists; a dim of 0 leaves the screen behind
        // the dialog unchanged.
        setWindowDimAmount(0f)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
