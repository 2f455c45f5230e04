/*
 * Asks the server for the latest app version and shows a dialog based on the reply. checkUpdate
 * sends the version code and the channel, optionally behind a progress dialog. On a reply without
 * error it hands the version data to showUpdateDialog. The status value picks the dialog: a forced
 * update that cannot be dismissed, an optional update with a cancel button, or a notice that the
 * app is current. showProgress doubles as showIfLatest, so a check without progress stays silent
 * when no update exists.
 */
package com.app.micaihu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.App;
import com.app.micaihu.bean.AppVersion;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.utils.ChannelUtil;
import com.app.utils.common.AppInfo;
import com.app.utils.common.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;

public class UpdateChecker {
	
	private void showUpdateDialog(final AppVersion  data,final boolean showIfLatest,final Context context){
		// A null version object shows an error toast instead of a dialog.
		if(data==null){
			ToastUtil.showToast("更新失败,请稍候再试");
			return;
		}
		final Dialog alertDialog=new Dialog(context, R.style.CustomDialogStyle);
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_check_upgrade, null);
		// Status "2" is the forced case. The cancel button is hidden and the dialog cannot be
		// cancelled by back or by an outside touch, so the only way out is starting the download.
		if("2".equals(data.getStatus())){		
			//是否强制升级
			((TextView)view.findViewById(android.R.id.text1)).setText("报告长官, 发现新版本 " + data.getVarsionNum());
			((TextView)view.findViewById(android.R.id.text2)).setText(data.getUpdateLog());
			view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismisses first, then builds App and starts the download from the URL in the
					// reply.
					alertDialog.dismiss();
					App app = new App(context);
					String url=data.getUrl();
					app.setApp_url(url);
					app.startDownApp();
				}
			});
			view.findViewById(android.R.id.button2).setVisibility(View.INVISIBLE);
			alertDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
			alertDialog.setContentView(view);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
		}else if ("1".equals(data.getStatus())) {
			((TextView)view.findViewById(android.R.id.text1)).setText("报告长官, 发现新版本 " +data.getVarsionNum());
			((TextView)view.findViewById(android.R.id.text2)).setText(data.getUpdateLog());
			// Status "1" is an optional update: the same text and download button, plus a working
			// cancel button, and the dialog can be cancelled.
			view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(alertDialog!=null) alertDialog.dismiss();
					App app = new App(context);
					String url=data.getUrl();
					app.setApp_url(url);
					app.startDownApp();
				}
			});
			view.findViewById(android.R.id.button2).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(alertDialog!=null) alertDialog.dismiss();
				}
			});
			alertDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
			alertDialog.setContentView(view);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
		} else {
			// Any other status means no update. The dialog is built only when showIfLatest is
			// true, with the first button relabelled to confirm and the second hidden.
			if(!showIfLatest)return;
			((TextView)view.findViewById(android.R.id.text1)).setText("报告长官, 当前已经是最新版本 ");	
			TextView butTxtNo = ((TextView)view.findViewById(android.R.id.button1));
			butTxtNo.setText("确定");
			butTxtNo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(alertDialog!=null) alertDialog.dismiss();
				}
			});
			view.findViewById(android.R.id.button2).setVisibility(View.INVISIBLE);
			alertDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
			alertDialog.setContentView(view);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
		}
		try{
			 // Showing is skipped once the Activity is finishing. The context is cast to Activity
			 // here, and any exception is caught and printed.
			 if (!((Activity)context).isFinishing()) {   
				 alertDialog.show();
			 }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 *  1.更新升级检测
	 */
	public void checkUpdate(final Context context,final boolean showProgress) {
		// Created in every case but shown only when showProgress is true; the callbacks cancel it
		// only if it is showing.
		final ProgressDialog progressDialog = new ProgressDialog(context);
		if(showProgress){
			progressDialog.setMessage("正在检测最新版本...");
			progressDialog.show();
		}
		// 类型，渠道号，版本号
		String channel = ChannelUtil.getChannel(AppApplication.getInstance(), "test");
		EncodedParamMap params=new EncodedParamMap();
		params.putEncoded("type", "1");
		params.putEncoded("channel", channel);
		params.putEncoded("versioncode", ""+AppInfo.getVersionCode());
		HttpClient.addCommonParams(params);
		final RequestCallback<DataBean<AppVersion>> httpCallback = new RequestCallback<DataBean<AppVersion>>() {

			@Override
			public void onError(VolleyError error) {
				if (progressDialog != null && progressDialog.isShowing())
				try {
					progressDialog.cancel();
				} catch (Exception e) {
					
				}
				// A connection failure is reported only when the check was started with
				// showProgress.
				if(showProgress){
					ToastUtil.showToast("服务器连接失败,请稍后再试");
				}
			}

			@Override
			public void onSuccess(DataBean<AppVersion> result) {

				if (progressDialog != null && progressDialog.isShowing())
				try {
					progressDialog.cancel();
				} catch (Exception e) {
					
				}
				// A reply carrying an error is dropped without a message, and showProgress is
				// passed on as showIfLatest.
				if(result.noError()){
					showUpdateDialog(result.getData(),showProgress,context);
				}
			}

		};

		Type type = new TypeToken<DataBean<AppVersion>>() {
		}.getType();
		HttpClient
				.request("http://server.example/sys/versionInfo", type, "",params,
						httpCallback);
	}
	
}
