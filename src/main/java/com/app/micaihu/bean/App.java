/*
 * Holds an app's display data and download URL, and runs a download-then-install flow.
 * startDownApp derives a file name from the URL's last path segment and deletes any existing file
 * of that name in AppConstants.apkDir. It then starts DownloadManager, whose callbacks post to a
 * Handler: message 1 carries the downloaded File to installFile, and 0 shows a failure toast. With
 * a null or empty URL, an AlertDialog is shown instead, which needs mContext to be set.
 */
package com.app.micaihu.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.utils.DownloadManager;
import com.app.utils.common.ToastUtil;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * 应用数据
 *
 */
public class App {
    /**
     * Used for the no-URL AlertDialog, so that path requires the Context constructor or
     * setmContext.
     */
    private Context mContext;

    private String logo;
    private String name;
    private String describe;
    /**
     * 下载地址
     */
    private String app_url;

    public App() {}

    public App(Context mContext) {
        this.mContext = mContext;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * A null file shows a toast instead of installing, and any exception from AppUtils.installApp
     * is caught and reported as a toast.
     */
    private void installFile(File fileUrl, Context mContext) {
        if (fileUrl == null) {
            ToastUtil.showToast("下载失败,请重新下载");
            return;
        }
        try {
            AppUtils.installApp(fileUrl);
        } catch (Exception e) {
            ToastUtil.showToast("安装错误");
        }
    }

    /**
     * 开始下载apk
     *
     */
    public void startDownApp() {
        // A null or empty URL skips the download and goes to the dialog branch.
        if (app_url != null && !app_url.equals("")) {

            // The target directory is created when missing, before the download writes into it.
            String path = AppConstants.apkDir;
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The file name is the part after the last "/", for example "a/b/game.apk" gives
            // "game.apk". Without a "/", lastIndexOf returns -1, so substring(0) keeps the whole
            // URL.
            String apkFullPath = AppConstants.apkDir
                    + AppConstants.fileSeparator
                    + app_url.substring(app_url.lastIndexOf("/") + 1);
            File file = new File(apkFullPath);
            // Any earlier file with that name is removed before the new download.
            if (file.exists()) {
                file.delete();
            }

            // The no-argument Handler binds to the calling thread's Looper, so startDownApp must
            // run on a Looper thread such as the main thread; the install and toasts then run
            // there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (TextUtils.isEmpty(msg.obj.toString())) {
                            ToastUtil.showErrorToast("下载失败,请重新下载");
                            return;
                        }
                        try {
                            File file = (File) msg.obj;
                            installFile(file, mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showErrorToast("下载失败,请稍后重试");
                    }

                }

            };
            ToastUtil.showToast("开始下载,请稍后");
            // Recomputes the same file name as above and passes it to DownloadManager together
            // with the directory path.
            int end = app_url.lastIndexOf("/");
            String name = end < 0 ? app_url : app_url.substring(end + 1, app_url.length());
            DownloadManager.getInstance().download(app_url, path, name,
                    new DownloadManager.DownloadCallback() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (handler != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onSucess(File result) {
                            super.onSucess(result);
                            if (handler != null) {
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }
                    });
        }
        else {
            // The single confirm button only dismisses the dialog; no retry is offered.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("暂时无法获取下载连接,请稍后再试");
            builder.setPositiveButton(mContext.getString(R.string.common_confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }).show();
        }
    }

}
