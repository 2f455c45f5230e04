/*
 * Builds and shows the app's custom dialogs from layout resources: sign-in streak, text edit,
 * level-up, permission explanation, invite share, sign reward and avatar picker. One shared
 * instance serves all callers. Each show method stores the caller's activity, and most also store
 * their dialog and callback in fields. The helper registers itself as the click listener for the
 * buttons, and onClick dispatches on the view ID to the stored callback and dismisses the stored
 * dialog. Each show call overwrites those fields, so a click acts on whatever was stored last.
 * Dialogs are created only while the activity isn't finishing, and two of them dismiss themselves
 * after a delay.
 */
package com.app.micaihu.custom.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.LayoutUtils;
import com.baidu.mobstat.StatService;

public class DialogHelper implements View.OnClickListener {
    /**
     * Created on the first getInstance call and reused afterwards, so every field below outlives
     * individual dialogs.
     */
    private static DialogHelper instance;
    private Dialog levelUpDialog;
    private Dialog permissionDialog;
    /**
     * Overwritten by every show method; onClick checks it before dismissing and uses it to open
     * the settings screen.
     */
    private Activity activity;
    private Dialog inviteDialog;
    private Dialog editDialog;
    /**
     * Replaced by showEditDialog with the field of the layout it shows; getInputText reads it when
     * the positive button is clicked.
     */
    private EditText editText;
    private EditDialogCallback editCallback;
    private Dialog headDialog;
    private HeadDialogCallback headCallback;
    private Dialog signDialog;

    /**
     * Its three methods match the tv_top, tv_bottom and tv_cancel views; the head dialog is
     * dismissed after each one, but only when a callback is set.
     */
    public interface HeadDialogCallback {
        void onTopClick();

        void onBottomClick();

        void cancel();
    }

    /**
     * cancel fires from the clear icon and leaves the dialog open; onNegativeClick is always
     * followed by a dismiss, onPositiveClick only when the trimmed input is non-empty.
     */
    public interface EditDialogCallback {
        void onNegativeClick();

        void onPositiveClick();

        void cancel();
    }

    /**
     * The array from the last showPermissionDialog call.
     */
    private String[] permissions;
    private InviteCallback inviteCallback;

    /**
     * Each method fires from its matching text view, after which the invite dialog is dismissed
     * and its field cleared.
     */
    public interface InviteCallback {
        void qqInvite();

        void wxInvite();

        void wxFriendsInvite();

    }

    private DialogHelper() {

    }

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Trims surrounding whitespace, so "  abc " yields "abc", and returns "" before any edit field
     * exists; onClick uses this to decide whether the positive button closes the dialog.
     */
    public String getInputText() {
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * Returns the cached field, or else inflates dialog_edit with no parent and caches its
     * et_content view; this relies on an earlier show call having set activity.
     */
    public EditText getEditText() {
        if (editText != null) {
            return editText;
        }
        return editText = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null).findViewById(R.id.et_content);
    }

    public void setInviteCallback(InviteCallback inviteCallback) {
        this.inviteCallback = inviteCallback;
    }

    public void setEditCallback(EditDialogCallback callback) {
        this.editCallback = callback;
    }

    public void setHeadCallback(HeadDialogCallback callback) {
        this.headCallback = callback;
    }

    /**
     * The streak text gets the user's rank name as a prefix only when logged in. Both buttons
     * dismiss the dialog, and button1 also sends message 0 to the handler and records a stat
     * event. The dialog stays local, so onClick never sees it, and touching outside doesn't close
     * it.
     */
    public void showContinuousSignDialog(Activity activity, String continuousSigned, Handler simpleHandler) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_always_sigin, null);
        TextView sigin = view.findViewById(android.R.id.text1);

        if (UserManager.getInstance().isLogin()) {
            sigin.setText(UserManager.getInstance().getUserInfo().getTask().getRankName() + ",  您已连续签到" + continuousSigned + "天");
        } else {
            sigin.setText("您已连续签到" + continuousSigned + "天");
        }

        // The view is inflated and filled even when the activity is finishing; only the dialog
        // itself is skipped.
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.CustomDialogStyle);


            view.findViewById(android.R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the dismiss once the activity is finishing, since its window is going
                    // away with it.
                    if (dialog != null && activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // The handler is optional; the reward step is signalled by an empty message
                    // with what = 0.
                    if (simpleHandler != null) {
                        simpleHandler.sendEmptyMessage(0);
                    }
                    StatService.onEvent(activity, "050", "连续签到领取奖励", 1);
                }
            });
            // Window features must be requested before setContentView adds content, so this order
            // is required.
            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();

        }

    }

    /**
     * The dialog is shown before its texts and listeners are set; they're applied to the same view
     * objects, so they take effect while it is showing. The callback passed in replaces any
     * earlier one.
     */
    public void showEditDialog(Activity activity, String title, String message, String editContent, EditDialogCallback editCallback) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);

        TextView subTab1 = view.findViewById(R.id.tv_title);
        TextView subTab2 = view.findViewById(R.id.tv_msg);
        editText = view.findViewById(R.id.et_content);
        ImageView inputCancelView = view.findViewById(R.id.iv_input_cancel);
        Button btnNegative = view.findViewById(R.id.btn_negative);
        Button btnPositive = view.findViewById(R.id.btn_positive);
        LinearLayout container = view.findViewById(R.id.ll_dialog_container);
        // The integer division runs first: a width of 1080 gives 216 × 4 = 864, and 1081 also
        // gives 864 because of truncation.
        container.getLayoutParams().width = LayoutUtils.getScreenWidth() / 5 * 4;

        setEditCallback(editCallback);


        if (!activity.isFinishing()) {
            editDialog = new Dialog(activity, R.style.CustomDialogStyle);
            editDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            editDialog.setCanceledOnTouchOutside(true);
            editDialog.setContentView(view);
            editDialog.show();
        }


        if (subTab1 != null) {
            subTab1.setText(title);
        }
        if (subTab2 != null) {
            subTab2.setText(message);
        }
        if (editText != null) {
            editText.setText(editContent);
        }

        if (btnNegative != null) {
            btnNegative.setOnClickListener(this);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(this);
        }
        if (inputCancelView != null) {
            inputCancelView.setOnClickListener(this);
        }
    }

    /**
     * Hides both labels when either text is empty, so ("", "Lv2") shows neither. Tapping the
     * container dismisses the dialog through onClick; otherwise it closes itself after 2000 ms.
     */
    public void showLevelUpDialog(Activity activity, String previousLevel, String levelName) {
        this.activity = activity;

        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_levelup, null);

        RelativeLayout container = inflate.findViewById(R.id.rl_levelcontainer);
        TextView subTab1 = inflate.findViewById(R.id.tv_previous);
        TextView subTab2 = inflate.findViewById(R.id.tv_now);

        if (TextUtils.isEmpty(previousLevel) || TextUtils.isEmpty(levelName)) {
            subTab1.setVisibility(View.GONE);
            subTab2.setVisibility(View.GONE);
        } else {
            subTab1.setText(previousLevel);
            subTab2.setText(levelName);
        }

        container.setOnClickListener(this);
        if (!activity.isFinishing()) {
            levelUpDialog = new Dialog(activity, R.style.CustomDialogStyle);
            levelUpDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            levelUpDialog.getWindow().setGravity(Gravity.CENTER);
            levelUpDialog.setCanceledOnTouchOutside(true);
            levelUpDialog.setContentView(inflate);
            levelUpDialog.show();

            // The runnable reads the levelUpDialog field when it runs, not the dialog created just
            // above.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (levelUpDialog != null && activity != null && !activity.isFinishing()) {
                        levelUpDialog.dismiss();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Builds an explanation from the requested permissions, then picks the button set: with isNext
     * only the next button shows, otherwise cancel and settings. The array is kept for onClick.
     */
    public void showPermissionDialog(Activity activity, boolean isNext, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);


        TextView title = view.findViewById(R.id.desc);
        TextView btnNegative = view.findViewById(R.id.per_cancel);
        TextView btnPositive = view.findViewById(R.id.per_next);
        TextView btnSetting = view.findViewById(R.id.per_setting);

        // If any of the four views is missing, nothing is shown at all.
        if (title != null && btnNegative != null && btnPositive != null && btnSetting != null) {
            // Permissions without a matching branch add nothing. For example, [CAMERA,
            // RECORD_AUDIO] gives one line, and an array with no recognised entry sets the
            // description to empty text.
            if (permissions != null && permissions.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // The branches are separate ifs; each entry still matches at most one, since
                    // the constants differ.
                    if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        sb.append("通过电话权限确定本机设备ID,以保证为您个性化推荐资讯内容\n");
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        sb.append("通过获取存储空间权限,以保证为您能正常下载和更新应用,保存图片\n");
                    }
                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        sb.append("通过获取存储空间权限,以保证您可以正常的查看相册\n");
                    }
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        sb.append("通过获取相机功能权限,确保您能更换头像\n");
                    }
                }
                title.setText(sb);
            }

            if (isNext) {
                btnNegative.setVisibility(View.GONE);
                btnSetting.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setOnClickListener(this);

            } else {
                btnNegative.setVisibility(View.VISIBLE);
                btnSetting.setVisibility(View.VISIBLE);
                btnPositive.setVisibility(View.GONE);

                btnNegative.setOnClickListener(this);
                btnSetting.setOnClickListener(this);
            }

            if (!activity.isFinishing()) {
                permissionDialog = new Dialog(activity, R.style.CustomDialogStyle);

                permissionDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

                permissionDialog.getWindow().setGravity(Gravity.CENTER);

                // Outside touches don't close it, so the user has to pick one of the visible
                // buttons.
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.setContentView(view);
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }

            }
        }

    }

    /**
     * Sets itself as listener on the three invite options, narrows the container to 4/5 of the
     * screen width and stores the callback before showing.
     */
    public void showInviteDialog(Activity activity, InviteCallback inviteCallback) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_inviteshare, null);

        LinearLayout container = view.findViewById(R.id.ll_invite_container);
        TextView qqInvite = view.findViewById(R.id.tv_qq);
        TextView wxInvite = view.findViewById(R.id.tv_wx);
        TextView wxfriendsInvite = view.findViewById(R.id.tv_wxfriends);

        if (qqInvite != null) {
            qqInvite.setOnClickListener(this);
        }

        if (wxInvite != null) {
            wxInvite.setOnClickListener(this);
        }

        if (wxfriendsInvite != null) {
            wxfriendsInvite.setOnClickListener(this);
        }

        if (container != null) {
            container.getLayoutParams().width = LayoutUtils.getScreenWidth() / 5 * 4;
        }

        setInviteCallback(inviteCallback);

        if (!activity.isFinishing()) {
            inviteDialog = new Dialog(activity, R.style.CustomDialogStyle);
            inviteDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

            inviteDialog.setCanceledOnTouchOutside(true);
            inviteDialog.setContentView(view);
            inviteDialog.show();
        }

    }

    /**
     * value is shown with a "+" prefix, so "10" becomes "+10", or hidden when empty. The dialog
     * stays local and closes itself after 3000 ms.
     */
    public void showSignRewardDialog(Activity activity, String value, String firstLine, String secondLine) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign, null);

        FrameLayout container = view.findViewById(R.id.fl_signcontainer);
        TextView tv_value = view.findViewById(R.id.tv_value);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView text = view.findViewById(R.id.content);

        // Any exception here, including one from a missing icon view, is printed and the method
        // continues.
        try {
            iv_icon.setImageResource(R.drawable.task_icon_sign_tip);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(value)) {
            tv_value.setVisibility(View.GONE);
        } else {
            tv_value.setText("+" + value);
        }

        // Joining works like this: ("A", "B") gives "A\nB", ("A", "") gives "A", and ("", "B")
        // gives "\nB" with a leading newline; the text view is hidden only when both are empty.
        String tipString = "";
        if (!TextUtils.isEmpty(firstLine)) {
            tipString += firstLine;
        }
        if (!TextUtils.isEmpty(secondLine)) {
            tipString += ("\n" + secondLine);
        }

        if (TextUtils.isEmpty(tipString)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(tipString);
        }

        if (!activity.isFinishing()) {
            final Dialog dialog = new Dialog(activity, R.style.CustomDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }, 3000);
        }

    }

    /**
     * The dialog sits at the bottom of the screen, and style is used as the window animation
     * resource. The two labels keep their layout text unless a non-empty replacement is passed.
     */
    public void showHeadDialog(Activity activity, String cameraText, String albumnText, int style, HeadDialogCallback headCallback) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_head, null);

        TextView topTab = view.findViewById(R.id.tv_top);
        TextView bottomtTab = view.findViewById(R.id.tv_bottom);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        setHeadCallback(headCallback);

        if (!activity.isFinishing()) {
            headDialog = new Dialog(activity, R.style.CustomDialogStyle);
            headDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            headDialog.getWindow().setGravity(Gravity.BOTTOM);
            headDialog.getWindow().setWindowAnimations(style);
            headDialog.setCanceledOnTouchOutside(true);
            headDialog.setContentView(view);
            headDialog.show();
        }

        if (topTab != null) {
            topTab.setOnClickListener(this);
            if (!TextUtils.isEmpty(cameraText)) {
                topTab.setText(cameraText);
            }
        }
        if (bottomtTab != null) {
            bottomtTab.setOnClickListener(this);
            if (!TextUtils.isEmpty(albumnText)) {
                bottomtTab.setText(albumnText);
            }
        }
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }

    }

    /**
     * Dispatches on the view ID. Everything reached here was registered by the show methods, so
     * each case uses the dialog, callback and activity those calls stored last.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            // The callback runs first, then the dialog is dismissed and its field nulled, so a
            // later click can't dismiss it again.
            case R.id.tv_qq:
                if (inviteCallback != null) {
                    inviteCallback.qqInvite();
                }
                if (inviteDialog != null && activity != null && !activity.isFinishing()) {
                    inviteDialog.dismiss();
                    inviteDialog = null;
                }
                break;
            case R.id.tv_wx:
                if (inviteCallback != null) {
                    inviteCallback.wxInvite();
                }
                if (inviteDialog != null && activity != null && !activity.isFinishing()) {
                    inviteDialog.dismiss();
                    inviteDialog = null;
                }
                break;
            case R.id.tv_wxfriends:
                if (inviteCallback != null) {
                    inviteCallback.wxFriendsInvite();
                }

                if (inviteDialog != null && activity != null && !activity.isFinishing()) {
                    inviteDialog.dismiss();
                    inviteDialog = null;
                }
                break;
            // Without a callback these head cases neither notify anyone nor dismiss the dialog.
            case R.id.tv_top:
                if (headCallback != null) {
                    headCallback.onTopClick();
                    if (headDialog != null && activity != null && !activity.isFinishing()) {
                        headDialog.dismiss();
                    }
                }
                break;

            case R.id.tv_bottom:
                if (headCallback != null) {
                    headCallback.onBottomClick();
                    if (headDialog != null && activity != null && !activity.isFinishing()) {
                        headDialog.dismiss();
                    }
                }
                break;
            case R.id.tv_cancel:
                if (headCallback != null) {
                    headCallback.cancel();
                    if (headDialog != null && activity != null && !activity.isFinishing()) {
                        headDialog.dismiss();
                    }
                }
                break;


            // Same dialog the 2000 ms timer would dismiss; tapping just closes it sooner.
            case R.id.rl_levelcontainer:
                if (levelUpDialog != null && !activity.isFinishing()) {
                    levelUpDialog.dismiss();
                }
                break;

            case R.id.per_next:
                if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                    permissionDialog.dismiss();
                }
                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {

                    }
                }
                break;
            case R.id.per_cancel:

                if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                    permissionDialog.dismiss();
                }
                break;
            // Opens the system app-details screen for this package through a package: URI built
            // from activity.getPackageName().
            case R.id.per_setting:

                if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                    permissionDialog.dismiss();
                }
                if (activity != null && !activity.isFinishing()) {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));

                    activity.startActivity(localIntent);
                }

                break;
            // Only notifies the callback; the dialog and its text are left as they are.
            case R.id.iv_input_cancel:
                if (editCallback != null) {
                    editCallback.cancel();
                }
                break;
            case R.id.btn_negative:
                if (editCallback != null) {
                    editCallback.onNegativeClick();
                    if (editDialog != null && activity != null && !activity.isFinishing()) {
                        editDialog.dismiss();
                    }
                }
                break;
            // The callback runs before the check, so it can read or change the input first. If the
            // input is only "   ", it trims to "" and the dialog stays open.
            case R.id.btn_positive:
                if (editCallback != null) {
                    editCallback.onPositiveClick();
                    if (editDialog != null && !TextUtils.isEmpty(getInputText()) && activity != null && !activity.isFinishing()) {
                        editDialog.dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }
}
