/*
 * Builds ACTION_SEND intents that share text or local images, either to a fixed app component or
 * through the system chooser. Each public method picks a package, an activity and a display name,
 * then hands them to shareSingle, or to shareMultiple when there are several files.
 * shareImageUrlToTimeLine first downloads a remote image and then reuses shareToTimeLine. Both
 * private methods check that the target package is installed, choose the MIME type from shareType
 * and the files, start the activity, and record a StatService event when a stat key is given. The
 * context stored at construction is used for toasts, dialogs and starting activities.
 */
package com.app.micaihu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.app.AppApplication;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.data.DataUtil;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
	/**
	 * Values for shareType; any other value is sent as plain text.
	 */
	public static int TYPE_IMAGE=1;
	public static int TYPE_TEXT=0;
	/**
	 * May be null. The share methods then show a failure toast instead of starting an activity,
	 * and isAppInstalled falls back to the application's package manager.
	 */
	private Context context;
	

	public ShareHelper(Context context) {
		super();
		this.context = context;
	}


	/**
	 * 分享至微信
	 * @param statKey 百度统计key
	 */
	public void shareToWeChat(String title, String desc, int shareType,
			  String filePath, String statKey) {
		String appName = "微信";
		String packageName = "com.tencent.mm";
		String activityName = "com.tencent.mm.ui.tools.ShareImgUI";
		shareSingle(packageName, activityName, appName, title, desc, shareType, filePath, statKey);
	}


	/**
	 * 以文字类型分享至微信
	 */
	public void shareImageToWeChat(String title, String desc,
			  String filePath, String statKey) {
		String appName = "微信";
		String packageName = "com.tencent.mm";
		String activityName = "com.tencent.mm.ui.tools.ShareImgUI";
		// Always passes TYPE_TEXT, so the file at filePath is not attached.
		shareSingle(packageName, activityName, appName, title, desc, TYPE_TEXT, filePath, statKey);
	}
	/**
	 * 请求单加图片
	 */
	public void shareToTimeLine(String title, String desc,
			  String filePath, String statKey) {
		String appName = "微信";
		String packageName = "com.tencent.mm";
		String activityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
		shareSingle(packageName, activityName, appName, title, desc, TYPE_IMAGE, filePath, statKey);
	}
	/**
	 * 请求多张图片
	 */
	public void shareImagesToTimeLine(String title, String desc,
			 ArrayList<File> filePathList, String statKey) {
		String appName = "微信";
		String packageName = "com.tencent.mm";
		String activityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
		shareMultiple(packageName, activityName, appName, title, desc, TYPE_IMAGE, filePathList, statKey);
	}
 
	public void shareImageUrlToTimeLine(final String title, final String desc,
			final String imgUrl, final String statKey) {
		if(TextUtils.isEmpty(imgUrl)){
			ToastUtil.showToast("图片获取失败,请重试");
			return ;
		}
		// The file name is the part after the last slash plus ".jpg", so ".../img/abc" becomes
		// "abc.jpg". A URL with no slash uses the whole string, since lastIndexOf returns -1.
		int star=imgUrl.lastIndexOf("/");
		String imgName=imgUrl.substring(star+1)+".jpg";
		
		// The loading dialog from onStart appears only for an Activity context, and both onSucess
		// and onFailure dismiss it. A null file ends without sharing and without a message.
		DownloadManager.getInstance().download(imgUrl, AppConstants.imageDir, imgName,
				new DownloadManager.DownloadCallback() {
					@Override
					public void onSucess(File file) {
						DialogManager.getInstance().dismissLoading();
						if (file != null) {
							shareToTimeLine(title, desc,
										file.getAbsolutePath(), statKey);
						}
					}

					@Override
					public void onStart() {
						if (context instanceof Activity) {
							DialogManager.getInstance().showLoading((Activity) context, "正在分享...");
						}
					}

					@Override
					public void onFailure() {
						DialogManager.getInstance().dismissLoading();
						try{
							ToastUtil.showToast("分享图片下载失败,请重试");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void shareToQQ(final  String title, final String desc,
			final int shareType, String filePath  , final String statKey) {
		String appName = "QQ";
		String packageName = "com.tencent.mobileqq";
		String activityName = "com.tencent.mobileqq.activity.JumpActivity";
		shareSingle(packageName, activityName, appName,
				title, desc, shareType, filePath, statKey);
	}

	/**
	 *分享至其他
	 */
	public void shareToOther(String title, String desc,
			int shareType, String filePath, String statKey){
		String appName = "其他";
		// An empty package name skips the install check, and shareSingle then uses the system
		// chooser instead of a fixed component.
		String packageName = "";
		String activityName = "";
		shareSingle(packageName, activityName, appName, title, desc, shareType, filePath, statKey);
	}
 



	
	@SuppressLint("NewApi")
	private void shareSingle(String packageName,String activityName,final String appName,
			String title, String desc, int shareType, String filePath,
			String statKey) {
		// Passes when the package is empty or installed. Otherwise an install toast is posted on
		// the UI thread, only for an Activity context, and nothing is shared.
		if(packageName.isEmpty()||isAppInstalled(context, packageName)){
		}else{
			if(context!=null){
				if(context instanceof Activity){
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(context, "请先安装"+appName, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		//需要判断是图片还是文字类型分享
		if(shareType==TYPE_TEXT){
			  share.setType("text/plain");  
			 
		}else if(shareType==TYPE_IMAGE){
			if(!TextUtils.isEmpty(filePath)){
				File file=new File(filePath);
				if(file.exists()&&file.isFile()){
					// When decodeBitmap returns null for the file, it is shared as plain text
					// instead of as an image stream.
					if(DataUtil.decodeBitmap(file, 100.0, 100.0)==null){
						share.setType("text/plain");  
					}else{
						share.setType("image/*");  
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					}
		        }else {  
		        	share.setType("text/plain");  
	            }  
			}else{
				share.setType("text/plain");   
			}
		}else{
			share.setType("text/plain");
		}
		
		share.putExtra(Intent.EXTRA_SUBJECT, appName+"分享");  
		// desc is sent both as EXTRA_TEXT and under the "Kdescription" extra.
		share.putExtra(Intent.EXTRA_TEXT, desc);

		share.putExtra("Kdescription", desc); 
		if(!packageName.isEmpty()){
		    share.setComponent(new ComponentName(packageName, activityName));

			if(context!=null){
				try {
					// Exceptions from starting the activity are printed and dropped. The stat
					// event is recorded only after startActivity returns without throwing.
					context.startActivity(share);
					if(!TextUtils.isEmpty(statKey)){
						StatService.onEvent(context, "031", statKey, 1); 
					} 
				} catch (Exception e) {
					e.printStackTrace();    
				} 
			}else{
				ToastUtil.showToast("分享失败,请重试");
			}
		}else{
			if(context!=null){
				try {
					// Wrapping the intent in a chooser lets the user pick the target app when no
					// component is fixed.
					context.startActivity(Intent.createChooser(share, appName+"分享"));
					if(!TextUtils.isEmpty(statKey)){
					StatService.onEvent(context, "031", statKey, 1); 
					}
				} catch (Exception e) {
					e.printStackTrace();    
				} 
			}else{
				ToastUtil.showToast("分享失败,请重试");
			}
		}
	}

	@SuppressLint("NewApi")
	private void shareMultiple(String packageName,String activityName,final String appName,
			String title, String desc, int shareType,
			 ArrayList<File> filePathList,
			String statKey) {
		// Unlike shareSingle, the install toast is shown directly on the calling thread, with no
		// Activity check.
		if(packageName.isEmpty()||isAppInstalled(context, packageName)){
		}else{
			Toast.makeText(context, "请先安装"+appName, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		//需要判断是图片还是文字类型分享
		if(shareType==TYPE_TEXT){
			share.setType("text/plain");  
			
		}else if(shareType==TYPE_IMAGE){
			if(filePathList!=null){
				ArrayList<Uri> imageList=new ArrayList<>();
				// Null and missing files are dropped; if none remain, the share falls back to
				// plain text with ACTION_SEND.
				for(File temp:filePathList){
					if(temp!=null && temp.exists()){
						imageList.add(Uri.fromFile(temp));
					}
				}
				if(imageList.size()>0){
					share.setType("image/*");  
					// Several streams need ACTION_SEND_MULTIPLE, with the Uri list placed in
					// EXTRA_STREAM.
					share.setAction(Intent.ACTION_SEND_MULTIPLE);
				    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
				}else{
		        	share.setType("text/plain");  
				}
			}else{
				share.setType("text/plain");   
			}
		}else{
			share.setType("text/plain");
		}
		
		share.putExtra(Intent.EXTRA_SUBJECT, appName+"分享");  

		share.putExtra("Kdescription", desc); 
		if(!packageName.isEmpty()){
			share.setComponent(new ComponentName(packageName, activityName));
			
			if(context!=null){
				try {
					context.startActivity(share);
					if(!TextUtils.isEmpty(statKey)){
						StatService.onEvent(context, "031", statKey, 1); 
					} 
				} catch (Exception e) {
					e.printStackTrace();    
				} 
			}else{
				ToastUtil.showToast("分享失败,请重试");
			}
		}else{
			if(context!=null){
				try {
					context.startActivity(Intent.createChooser(share, appName+"分享"));
					if(!TextUtils.isEmpty(statKey)){
						StatService.onEvent(context, "031", statKey, 1); 
					}
				} catch (Exception e) {
					e.printStackTrace();    
				} 
			}else{
				ToastUtil.showToast("分享失败,请重试");
			}
		}
	}

	/**
	 * Scans every installed package and compares package names ignoring case; the second argument
	 * is what gets matched.
	 */
	public boolean isAppInstalled(Context context, String appName) {
		PackageManager pm = context == null
		                                   ? AppApplication.getInstance().getPackageManager() : context.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
		    if (installedPackages.get(i).packageName.equalsIgnoreCase(appName)) {
		        return true;
		    }
		}
		return false;
	}
	
	
}
