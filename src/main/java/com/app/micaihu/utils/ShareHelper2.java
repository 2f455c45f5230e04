package com.app.micaihu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.analytics.PushSettings;
import com.app.micaihu.bean.interactive.IDefriend;
import com.app.micaihu.bean.news.ShareBean;
import com.app.micaihu.custom.view.SlideSelectView;
import com.app.micaihu.listener.ShareCallback;
import com.app.utils.common.ToastUtil;

import java.util.ArrayList;

/**
 * 分享
 */
public class ShareHelper2 implements View.OnClickListener {

    /**
     * 分享参数的来源：启动配置下发分享配置时为 "appid"，
     * 此时使用存下的 PrefKeys.shareAppId、sharePackage、shareWay
     */
    public static String paramsType = "";

    /** 分享类型：自己的帖子(面板里可删除) */
    public static final String TYPE_MY_POST = "4";

    /**
     * 分享面板里的操作：由打开面板的页面实现(打开面板的Activity实现了它即自动使用)
     */
    public interface ActionListener {
        /** 点击删除(自己的内容) */
        void onDeleteComment();

        /** 未做任何操作就取消了面板 */
        void onEmptyAction();
    }

    /** 分享类型：别人的个人主页(面板里可拉黑) */
    public static final String TYPE_OTHER_HOMEPAGE = "9";

    /**
     * 个人主页分享面板里的操作：由个人主页实现
     */
    public interface ShareListener {
        /** 点击拉黑 / 取消拉黑(别人的主页) */
        void onDefriendClick();

        /** 未做任何操作就取消了面板 */
        void onEmptyGoClick();
    }

    private final Activity activity;
    private ActionListener actionListener;
    private ShareListener shareListener;
    private ShareCallback shareCallback;
    private ShareBean shareData;
    private String shareType;
    private Dialog dialog;
    /** 面板里的正文字号选择(新闻详情右上角更多) */
    private SlideSelectView.OnSelectListener textSizeListener;

    public ShareHelper2(Activity activity) {
        this.activity = activity;
        if (activity instanceof ActionListener) {
            this.actionListener = (ActionListener) activity;
        }
    }

    /**
     * 带正文字号选择的分享面板
     */
    public ShareHelper2(Activity activity, SlideSelectView.OnSelectListener textSizeListener) {
        this(activity);
        this.textSizeListener = textSizeListener;
    }

    /**
     * 设置要分享的数据
     *
     * @param shareType 分享类型("3"帖子，"4"自己的帖子，...)
     */
    public void setShareData(ShareBean data, String shareType) {
        this.shareData = data;
        this.shareType = shareType;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * 设置分享数据并显示分享面板
     */
    public void showShare(ShareBean data, String shareType) {
        setShareData(data, shareType);
        show(activity);
    }

    /**
     * 显示分享面板
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || shareData == null) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.CustomDialogStyle);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.tv_share_friend).setOnClickListener(this);
            view.findViewById(R.id.tv_share_copy).setOnClickListener(this);
            view.findViewById(R.id.tv_share_delete).setOnClickListener(this);
            view.findViewById(R.id.tv_share_defriend).setOnClickListener(this);
            view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
            if (textSizeListener != null) {
                SlideSelectView textSizeView = view.findViewById(R.id.ssv_text_size);
                textSizeView.setString(activity.getResources().getStringArray(R.array.detail_text_size));
                textSizeView.setCurrentPosition(PushSettings.textSizeLevel);
                textSizeView.setOnSelectListener(textSizeListener);
                textSizeView.setVisibility(View.VISIBLE);
            }
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
        }
        // 自己的帖子可以删除
        dialog.findViewById(R.id.tv_share_delete).setVisibility(
                TYPE_MY_POST.equals(shareType) && actionListener != null ? View.VISIBLE : View.GONE);
        // 别人的主页可以拉黑
        TextView defriendView = dialog.findViewById(R.id.tv_share_defriend);
        boolean canDefriend = TYPE_OTHER_HOMEPAGE.equals(shareType) && shareListener != null;
        defriendView.setVisibility(canDefriend ? View.VISIBLE : View.GONE);
        if (canDefriend && shareData instanceof IDefriend) {
            defriendView.setText(((IDefriend) shareData).getIInBlacklist() ? R.string.share_undefriend : R.string.share_defriend);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_friend:
                dismiss();
                shareToFriends();
                break;
            case R.id.tv_share_copy:
                dismiss();
                copyLink();
                break;
            case R.id.tv_share_delete:
                dismiss();
                if (actionListener != null) {
                    actionListener.onDeleteComment();
                }
                break;
            case R.id.tv_share_defriend:
                dismiss();
                if (shareListener != null) {
                    shareListener.onDefriendClick();
                }
                break;
            case R.id.tv_share_cancel:
                dismiss();
                if (actionListener != null) {
                    actionListener.onEmptyAction();
                }
                if (shareListener != null) {
                    shareListener.onEmptyGoClick();
                }
                break;
            default:
                break;
        }
    }

    private ArrayList<Object> callbackParams(String platform) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(platform);
        params.add(shareType);
        params.add(shareData);
        return params;
    }

    /**
     * 交给系统分享(微信、QQ等装在手机上的应用)
     */
    private void shareToFriends() {
        ArrayList<Object> params = callbackParams("system");
        if (shareCallback != null) {
            shareCallback.handleStart(params);
        }
        String title = TextUtils.isEmpty(shareData.getShareTitle()) ? shareData.getShareSummary() : shareData.getShareTitle();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + shareData.getShareUrl());
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
            if (shareCallback != null) {
                shareCallback.handleSuccess(params);
            }
        } catch (Exception e) {
            if (shareCallback != null) {
                shareCallback.handleFail(params);
            }
        }
    }

    /** 分享给微信好友 */
    public void shareToWeChat(Activity activity, ShareBean data, ShareCallback callback) {
        shareToApp(activity, data, "wx", "com.tencent.mm", null, callback);
    }

    /** 分享到微信朋友圈 */
    public void shareToMoments(Activity activity, ShareBean data, ShareCallback callback) {
        shareToApp(activity, data, "wechatmoments", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", callback);
    }

    /** 分享到微博 */
    public void shareToWeibo(Activity activity, ShareBean data) {
        shareToApp(activity, data, "weibo", "com.sina.weibo", null, null);
    }

    /** 分享给QQ好友 */
    public void shareToQq(Activity activity, ShareBean data, ShareCallback callback) {
        shareToApp(activity, data, "qq", "com.tencent.mobileqq", null, callback);
    }

    /**
     * 交给指定的应用分享，未安装时提示
     *
     * @param callback 为空时用 setShareCallback 设置的回调
     */
    private void shareToApp(Activity activity, ShareBean data, String platform, String packageName,
                            String className, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        this.shareData = data;
        ShareCallback cb = callback != null ? callback : shareCallback;
        ArrayList<Object> params = callbackParams(platform);
        if (cb != null) {
            cb.handleStart(params);
        }
        String title = TextUtils.isEmpty(data.getShareTitle()) ? data.getShareSummary() : data.getShareTitle();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + data.getShareUrl());
        if (className != null) {
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
            if (cb != null) {
                cb.handleSuccess(params);
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity.getString(R.string.share_app_not_installed));
            if (cb != null) {
                cb.handleFail(params);
            }
        }
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(shareData.getShareTitle(), shareData.getShareUrl()));
            ToastUtil.showToast(activity.getString(R.string.share_copy_success));
        }
    }
}
