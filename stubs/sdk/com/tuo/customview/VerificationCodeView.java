// Stand-in for VerificationCodeView (com.tuo.customview.VerificationCodeView): a row of digit boxes over one hidden
// EditText; typing fills the boxes, the listener hears when all are filled and when a digit is deleted.
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VerificationCodeView extends RelativeLayout {

    public interface InputCompleteListener {
        /** All boxes are filled. */
        void inputComplete();

        /** A digit was deleted. */
        void deleteContent();
    }

    private static final int DEFAULT_NUMBER = 4;

    private final LinearLayout containerEt;
    private final EditText et;
    private TextView[] textViews;
    private int etNumber;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int number = DEFAULT_NUMBER;
        if (attrs != null) {
            number = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "icv_et_number", DEFAULT_NUMBER);
        }

        containerEt = new LinearLayout(context);
        containerEt.setOrientation(LinearLayout.HORIZONTAL);
        containerEt.setGravity(Gravity.CENTER);
        containerEt.setId(generateViewId());
        addView(containerEt, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        et = new EditText(context);
        et.setBackgroundColor(Color.TRANSPARENT);
        et.setTextColor(Color.TRANSPARENT);
        et.setCursorVisible(false);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        LayoutParams etParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        etParams.addRule(ALIGN_TOP, containerEt.getId());
        etParams.addRule(ALIGN_BOTTOM, containerEt.getId());
        addView(et, etParams);
        et.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent(s.toString());
                if (inputCompleteListener == null) {
                    return;
                }
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == etNumber && before < etNumber) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        setEtNumber(number);
    }

    /** How many digits the code has. */
    public void setEtNumber(int etNumber) {
        this.etNumber = etNumber;
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        containerEt.removeAllViews();
        textViews = new TextView[etNumber];
        int size = dp(44);
        for (int i = 0; i < etNumber; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(Color.parseColor("#222222"));
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(dp(1), Color.parseColor("#cccccc"));
            box.setCornerRadius(dp(4));
            textView.setBackground(box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : dp(12);
            containerEt.addView(textView, lp);
            textViews[i] = textView;
        }
        showContent(et.getText().toString());
    }

    public int getEtNumber() {
        return etNumber;
    }

    private void showContent(String content) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return et.getText().toString();
    }

    public void clearInputContent() {
        et.setText("");
    }

    public EditText getEditText() {
        return et;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
