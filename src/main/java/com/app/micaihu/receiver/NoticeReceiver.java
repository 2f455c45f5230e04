/*
 * Handles app broadcasts for finished APK downloads, rejected login tokens, package installs and
 * removals, and connectivity changes, dispatching on the intent action. Token errors show a
 * RemoteLoginDialog kept in a static field and reused while the same activity is on top.
 * Connectivity changes decide whether images and large content load, from the network type and the
 * no-image-on-mobile setting.
 */
package com.app.micaihu.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PushSettings;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.custom.view.dialog.RemoteLoginDialog;
import com.app.micaihu.utils.DownloadProgress;
import com.app.micaihu.utils.MutileThreadDownload;
import com.app.utils.NetworkType;
import com.app.utils.file.FileUtils;
import com.app.utils.common.image.ImageLoader;

import java.io.File;

public class NoticeReceiver extends BroadcastReceiver {

	/**
	 * Static, so it outlives each onReceive call and repeated token errors reuse one dialog per
	 * top activity.
	 */
	private static RemoteLoginDialog errorDialog;
	public static final String ACTION_ERROR_TOKEN="com.micai.app.ERROR_TOKEN";
	public static final String  ACTION_DOWNLOAD_PUSH="com.micai.app.DOWNLOAD_PUSH_ACTION";
    private Context context;
    private Intent intent;
	@Override
	public void onReceive(Context context, Intent paramIntent) {
        this.context = context ;
		if(paramIntent==null){
			return;
		}
		String act = paramIntent.getAction();
		switch (act) {
			case ACTION_DOWNLOAD_PUSH:  //下载
				final   String  notifyId = paramIntent.getStringExtra("notifyId");
				if(!TextUtils.isEmpty(notifyId)){
					try {
							// Installs only when tracked progress for this id is 100 or more; an
							// untracked id or missing path throws inside the try and is only
							// printed.
							if(DownloadProgress.progressMap.get(notifyId)>=100){
								String   download_path = paramIntent.getStringExtra("download_path");
								FileUtils.installApk(new File(download_path), context);
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case ACTION_ERROR_TOKEN:
				// Stops lower-priority receivers of an ordered broadcast from also handling the
				// token error.
				this.abortBroadcast();
				try{
					if(errorDialog==null){
						Activity   activity  = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
						errorDialog = new RemoteLoginDialog(activity);
					}else{
						// A dialog built for an activity no longer on top is replaced so it shows
						// over the current one; any exception from building or showing is
						// swallowed.
						if(errorDialog.getActivity()!= com.blankj.utilcode.util.ActivityUtils.getTopActivity()){
							 errorDialog = new RemoteLoginDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
						}
					}
					errorDialog.show();
				}catch(Exception e){
				}
				break;
			case "android.intent.action.PACKAGE_ADDED":
				if(paramIntent.getData()!=null&&paramIntent.getData()!=null){
					String  packageName =  paramIntent.getData().getSchemeSpecificPart();
					if(!TextUtils.isEmpty(packageName) ) {
						GameDownloadManager.getInstance().onInstallFinished(packageName);
						GameDownloadManager.installedCount++;
					}
				}
			// PACKAGE_ADDED has no break and runs into this case, so installs and removals both
			// increment packageChangeCount.
			case "android.intent.action.PACKAGE_REMOVED":
				AppConstants.packageChangeCount++;
				break ;
			case connectivityAction:   //当前网络发生改变
				   updateNetworkState();
				break;
			default:
				break;
		}
	}


	/**
	 * A final String field with a constant initialiser is a constant variable, which lets it serve
	 * as a case label above.
	 */
	public final String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

	private void updateNetworkState(){
		int networkType =NetworkType.getType();
	 	// Wi-Fi and any non-mobile type turn images and large content on; mobile follows
	 	// PushSettings.noImageOnMobile.
	 	if(networkType  == NetworkType.WIFI){
			AppConstants.loadLargeContent=true;
			ImageLoader.getInstance().setLoadImages(true);
		}else if(networkType == NetworkType.MOBILE){
			//在此判断用户的设置是什么
			if(PushSettings.noImageOnMobile){
				ImageLoader.getInstance().setLoadImages(false);
				AppConstants.loadLargeContent=false;
			}else{
				ImageLoader.getInstance().setLoadImages(true);
				AppConstants.loadLargeContent=true;
			}
		}else{
			ImageLoader.getInstance().setLoadImages(true);
			AppConstants.loadLargeContent=true;
		}

		// On mobile every MutileThreadDownload thread is stopped, whatever the image setting.
		if(networkType == NetworkType.MOBILE){
			MutileThreadDownload.stopAllThreads();
		}
	}

}
