/*
 * Bottom-anchored dialog that lets a logged-in user report an item for one of six preset reasons
 * and posts the report to a server endpoint. A caller first uses show(opId, dataType,
 * report_type), which stores the ids and maps the data type to a category label. The first call
 * inflates and shows the layout; later calls only re-show the dialog. Tapping a reason stores that
 * option's text and tag code, closes the dialog, and calls submitReport. submitReport sends the
 * request, shows a loading indicator, and ends with a success dialog or a toast. All of this runs
 * on state held in the instance fields.
 */
package com.app.micaihu.custom.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.ToastUtil;
import com.baidu.mobstat.StatService;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class ReportDialog extends Dialog implements View.OnClickListener {
    /**
     * The host activity. It is used for inflation, the login redirect, loading and result dialogs,
     * and the isFinishing checks that decide whether UI may be shown.
     */
    private Activity activity;
    private String operatorId;
    private String category;
    private String reportType;
    /**
     * reportContent and reportCode start as the first option's text and tag in initView, and each
     * reason tap overwrites them.
     */
    private String reportContent;
    private String reportCode;
    /**
     * Keeps the layout from being inflated and wired more than once per dialog instance.
     */
    private boolean initialized;

    public ReportDialog(Activity mcontext) {
        super(mcontext, R.style.CustomDialogStyle);
        activity = mcontext;
    }

    public ReportDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_report, null);
        TextView mGG = view.findViewById(R.id.report_gg);
        // Each option's tag holds the code sent as reportType, so the layout must give every
        // option a tag.
        reportContent = mGG.getText().toString();
        reportCode=mGG.getTag().toString();
        mGG.setOnClickListener(this);
        TextView mCBZ = view.findViewById(R.id.report_cbz);
        mCBZ.setOnClickListener(this);
        TextView mGS = view.findViewById(R.id.report_gs);
        mGS.setOnClickListener(this);
        TextView mSQ = view.findViewById(R.id.report_sq);
        mSQ.setOnClickListener(this);
        TextView mMM = view.findViewById(R.id.report_mm);
        mMM.setOnClickListener(this);
        TextView mGDCW = view.findViewById(R.id.report_gdcw);
        mGDCW.setOnClickListener(this);
        View mCancel = view.findViewById(R.id.report_cancel);
        mCancel.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        try {
            // The dialog is shown before its window is placed and its content set. Any exception
            // from show is printed, and setup carries on.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置Dialog出现的位置
        Window dialogWindow = getWindow();
        // Anchors the dialog to the bottom of the screen, spans the full width, and sizes its
        // height to the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        //  宽度铺满，高度自适应
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    private void showReportSuccess(){
        // If the activity is gone or finishing, a toast replaces the result dialog, because that
        // dialog needs a live activity.
        if (activity == null || activity.isFinishing()) {
            ToastUtil.showIconToast(R.drawable.handle_success,"举报成功");
        }else{
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("title", "举报提交成功");
            infoMap.put("desc",
                    "感谢您的反馈,小编将擦亮眼睛重新审核!");
            infoMap.put("btnPosi", "我知道了");
            // The listener is set on the shared DialogManager. The positive button only dismisses
            // the dialog, and the negative button does nothing.
            DialogManager.getInstance().setListener(new DialogManager.ActivityStateListener() {
                @Override
                public void onNegative() {
                }

                @Override
                public void onPositive() {
                    DialogManager.getInstance().dismiss();
                }
            });
            DialogManager.getInstance().show(activity,infoMap);
        }
      }


    private void submitReport() {
        // A user who is not logged in is sent to login, and the selected report is dropped, not
        // queued.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(activity);
            return;
        }
        if (activity == null || activity.isFinishing()) {
        }else {
            dismiss();
        }
        EncodedParamMap params = new EncodedParamMap();
        params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        // "type" carries the caller's report_type, while "reportType" carries the chosen option's
        // tag code.
        params.putEncoded("type", reportType);
        params.putEncoded("reportType", reportCode);
        params.putEncoded("content", reportContent);
        params.putEncoded("operatorId", operatorId);
        HttpClient.addCommonParams(params);
        RequestCallback<DataBean> requestCallback
                = new RequestCallback<DataBean>() {
            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showIconToast(R.drawable.handle_fail, "举报失败");
            }

            @Override
            public void onStart() {
                DialogManager.getInstance().showLoading(activity, "正在提交");
            }

            @Override
            public void onSuccess(DataBean data) {
                DialogManager.getInstance().dismissLoading();
                // A response without error opens the success dialog; otherwise the server's
                // message is shown as a toast.
                if (data.noError()) {
                    showReportSuccess();
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }
        };
        HttpClient.request("http://api.newsapp.example/comment/report",
                new com.google.gson.reflect.TypeToken<DataBean>() {}.getType(),
                null, params, requestCallback);
        // The event label joins the category with the report suffix, so dataType "2" gives "评论举报".
        StatService.onEvent(activity, "048", category+"举报", 1);
    }

    public void show(String opId, String dataType, String report_type) {
        operatorId = opId;
        reportType = report_type;
        // dataType must not be null, because a switch on a null String throws
        // NullPointerException. Types "1", "5", "6" and any unlisted value map to the news label.
        switch (dataType) {
            case "1":
            case "5":
            case "6":
                category = "新闻";
                break;
            case "2":
                category = "评论";
                break;
            case "3":
            case "4":
                category = "帖子";
                break;
            case "8":
                category = "个人主页";
                break;
            default:
                category = "新闻";
                break;
        }
        // If the activity is finishing, nothing is shown, but the ids and category above have
        // still been updated.
        if (activity == null || activity.isFinishing()) {
        } else {
            if (!initialized) {
                // initView both builds and shows the dialog, so the first call needs no separate
                // show.
                initView();
                initialized = true;
            } else {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.report_gg:
            case R.id.report_cbz:
            case R.id.report_gs:
            case R.id.report_sq:
            case R.id.report_mm:
            case R.id.report_gdcw:
                // The cast holds because initView attaches this listener to these ids only as
                // TextViews.
                TextView text = (TextView) v;
                reportContent = text.getText().toString();
                reportCode=text.getTag().toString();
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submitReport();
                break;
            // Cancel closes the dialog without sending anything, and the last selected reason
            // stays stored.
            case R.id.report_cancel:
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

}
