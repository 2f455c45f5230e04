/*
 * Follow button that shows the follow state of the IAttUser set as its tag and sends a follow
 * request on click. setTag stores the user, registers the view as its own click listener and draws
 * the state. Clicks go to LaudManager with AttentionRequestCallback, which shares the view's
 * timing fields and spinner and calls updateState with the result. Appearance comes from two XML
 * flags, solid and green, read once at construction.
 */
package com.app.micaihu.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.listener.ListCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.Analytics;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.LaudManager;

/**
 * 关注按钮
 */
public class AttentionView extends FrameLayout implements View.OnClickListener {

    private TextView textView;
    private LinearLayout backgroundLayout;
    private boolean solid;
    private boolean green;
    /**
     * The user whose state is shown. It is set only through setTag and written by updateState and
     * the request callback.
     */
    IAttUser user;
    ProgressBar progressBar;
    ImageView imageView;
    /**
     * One callback per view, created with the view and passed to every follow request.
     */
    private ListCallback requestCallback = new AttentionRequestCallback(this);
    /**
     * Package-private timing fields written by AttentionRequestCallback to keep the spinner up for
     * at least 500 ms.
     */
    long startTime;
    long endTime;
    long delay;
    private String eventValue;
    /**
     * Called by the request callback after each successful request.
     */
    SuccessListener successListener;

    public AttentionView(Context context) {
        this(context, null);
    }


    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_attention, this);
        textView = findViewById(R.id.text);
        progressBar = findViewById(R.id.load);
        imageView = findViewById(R.id.img);
        backgroundLayout = findViewById(R.id.background);
        // Attribute index 0 is solid and index 1 is green; both are false when absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AttentionView);
        if (typedArray != null) {
            solid = typedArray.getBoolean(0, false);
            green = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size11));
        // solid takes precedence and green is read only when solid is false, which gives three
        // styles.
        if (solid) {
            backgroundLayout.setBackgroundResource(R.drawable.attention_solid);
            //字体
            textView.setTextColor(getResources().getColorStateList(R.color.white_to_gay_enable));
        } else {
            if (!green) {
                backgroundLayout.setBackgroundResource(R.drawable.attention_stroke);
                //字体
                textView.setTextColor(getResources().getColorStateList(R.color.gray_to_green_enable));
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.common_text_green_round_bg);
                //字体
                textView.setTextColor(getResources().getColor(R.color.common_font_color_6));
            }
        }

    }


    /**
     * Writes the state into the user, then hides the view when the logged-in user is the target.
     * Otherwise it picks the icon level, enabled flags and text for the style. Example: an empty
     * state becomes 0, which in the solid style shows level 3, enabled, with the plain follow
     * text. The user must be set, since it is dereferenced first.
     */
    public void updateState(String state) {
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        user.setIAttType(state);
        if (UserManager.getInstance().isLogin() && TextUtils.equals(user.getIToUid(),
                UserManager.getInstance().getUserInfo().getUid())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //0 未关注 1 已关注 2互相关注
        if (solid) {
            switch (state) {
                case "1"://已关注
                    imageView.getDrawable().setLevel(5);
                    backgroundLayout.setEnabled(false);
                    textView.setEnabled(false);
                    textView.setText(getResources().getString(R.string.homepage_attentioned));
                    break;
                case "2"://互相关注
                    imageView.getDrawable().setLevel(1);
                    backgroundLayout.setEnabled(false);
                    textView.setEnabled(false);
                    textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                    break;
                case "0"://未关注
                    imageView.getDrawable().setLevel(3);
                    backgroundLayout.setEnabled(true);
                    textView.setEnabled(true);
                    textView.setText(getResources().getString(R.string.homepage_attention));
                    break;
                // An unknown state keeps the layout space but hides the button (INVISIBLE rather
                // than GONE).
                default:
                    setVisibility(INVISIBLE);
                    break;
            }
        } else {
            // The green style only changes icon and text; the enabled flags stay as last set.
            if (green) {
                switch (state) {
                    case "1"://已关注
                        imageView.getDrawable().setLevel(6);
                        textView.setText(getResources().getString(R.string.homepage_attentioned));
                        break;
                    case "2"://互相关注
                        imageView.getDrawable().setLevel(2);
                        textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                        break;
                    case "0"://未关注
                        imageView.getDrawable().setLevel(3);
                        textView.setText(getResources().getString(R.string.homepage_attention));
                        break;
                    default:
                        setVisibility(INVISIBLE);
                        break;
                }
            } else {
                //0 未关注 1 已关注 2互相关注
                switch (state) {
                    case "1"://已关注
                        imageView.getDrawable().setLevel(5);
                        backgroundLayout.setEnabled(false);
                        textView.setEnabled(false);
                        textView.setText(getResources().getString(R.string.homepage_attentioned));
                        break;
                    case "2"://互相关注
                        imageView.getDrawable().setLevel(1);
                        backgroundLayout.setEnabled(false);
                        textView.setEnabled(false);
                        textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                        break;
                    case "0"://未关注
                        // The stroke style uses level 4 for not followed, where the solid and
                        // green styles use 3.
                        imageView.getDrawable().setLevel(4);
                        backgroundLayout.setEnabled(true);
                        textView.setEnabled(true);
                        textView.setText(getResources().getString(R.string.homepage_attention));
                        break;
                    default:
                        setVisibility(INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Every click is logged, including clicks that lead to the login screen.
     */
    @Override
    public void onClick(View v) {
        Analytics.onEvent("teamlist_attention", "军团_帖子列表关注");
        EventLogger.logEvent("attentionbutton_click", eventValue);
        if (UserManager.getInstance().isLogin()) {
            // v is this view, registered as its own listener in setTag, so the cast holds.
            LaudManager.getInstance().attention((AttentionView) v, requestCallback);
        } else {
            // The view's context must be an Activity, or this cast throws.
            UserManager.getInstance().toLogin((Activity) v.getContext());
        }
    }


    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setSucessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Tags that are not an IAttUser are still stored, and the previously set user, if any, is
     * redrawn.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag != null) {
            if (tag instanceof IAttUser) {
                user = (IAttUser) tag;
                setOnClickListener(this);
            }
        }
        if (user != null) {
            updateState(user.getIAttType());
        }
    }


    public interface SuccessListener {
        void onSuccess(IAttUser user);
    }
}
