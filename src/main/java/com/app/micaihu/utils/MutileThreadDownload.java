/*
 * Downloads a game APK over HTTP into the app's APK directory using byte-range threads, then
 * offers it through a promotional dialog that installs or launches the package. startDownload runs
 * on a background thread. canStartDownload stops the task if the package is installed, shows the
 * dialog instead if the file exists with no unfinished-download flag, and otherwise allows it only
 * on WiFi. Download parameters and a per-package flag are saved in preferences so resumeDownload
 * can restart an unfinished task. Each DownloadThread records its byte count in a progress file so
 * it can continue from there. When the last thread ends, progress files and saved parameters are
 * cleared and a dialog is shown, rate-limited by shouldShowDialog.
 */
package com.app.micaihu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.dialog.DismissableDialog;
import com.app.micaihu.custom.view.web.CustomWebView;
import com.app.micaihu.listener.ImageSizeListener;
import com.app.micaihu.user.PrefsManager;
import com.app.utils.NetworkType;
import com.app.utils.common.AppInfo;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.file.FileUtils;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import support.apk.install.core.ApkInstaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 功能描述:多线程下载
 * 
 */
public class MutileThreadDownload {

	/**
	 * The dialog paths cast this to Activity to check isFinishing and post to the UI thread, so it
	 * must be an Activity whenever a dialog can be shown.
	 */
	private Context context;

	/**
	 * Static, so it collects the threads started by every instance; entries are added in
	 * startDownload and read only by stopAllThreads.
	 */
	public static List<DownloadThread> downloadThreads;

	// 记录当前线程的数量
	private int runningThreads;

	// 定义线程数量
	private int threadCount = 1;

	// 定义每条线程的下载数据块
	private long blockSize;

	public MutileThreadDownload(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Interrupts each recorded thread. DownloadThread checks its interrupt flag between reads and
	 * then exits without counting down, which leaves its progress file and the saved task in place
	 * for resumeDownload.
	 */
	public static void stopAllThreads() {
		if (MutileThreadDownload.downloadThreads != null) {
			for (int i = 0; i < downloadThreads.size(); i++) {
				DownloadThread downloadThread = downloadThreads.get(i);
				if (downloadThread != null) {
					try {
						downloadThread.interrupt();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * 校验是否可以进行下载任务
	 * 
	 * @return
	 */
	private boolean canStartDownload(String target, String packname, String pic, String webUrl, String type) {

		// The packname preference is written non-empty when a download starts and removed when it
		// completes, so an empty value means no download of this package is unfinished.
		File file = new File(target);
		String packFlage = PrefsManager.getInstance().getString(packname, "");

		if (AppInfo.isAppInstalled(AppApplication.getInstance(), packname)) {
			// 应用已安装
			return false;
		}

		// A file that exists while the flag is still set is a partial download, so that case falls
		// through and the download resumes.
		if (file.exists() && TextUtils.isEmpty(packFlage)) {
			// 文件已下载，并且未安装过
			if (TextUtils.equals(type, "5")) {
				showWebDialog(webUrl, target, packname);
			} else {
				showImageDialog(pic, target, packname);
			}
			return false;
		}

		// Any network type other than WiFi refuses the download.
		Integer state = NetworkType.getType();
		if (state == NetworkType.WIFI) {
			return true;
		}
		return false;
	}
	
	/**
	 * 校验弹框结束时间
	 * 
	 * @return
	 */
	private boolean shouldShowDialog() {
		long lastTime = PrefsManager.getInstance().getLong("main_game_dialog_time", 0L);
		// The interval is read from a string preference in hours and defaults to 12 when it cannot
		// be parsed. A value of -1 never shows the dialog and 0 always shows it.
		int hours = NumberUtils.parseInt(PrefsManager.getInstance().getString("main_game_interval_time", "12"), 12);

		if (hours == -1) {
			return false;
		}

		if (hours == 0) {
			return true;
		}

		long curTime = System.currentTimeMillis();
		long result = curTime - lastTime;

		// 几小时内不弹框
		int value = (int) (result / (hours * 60 * 60 * 1000));

		if (value >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * 启动图片弹框
	 * 
	 * @param target
	 * @param pic
	 */
	private void showImageDialog(final String pic, final String target, final String packname) {
		if (!shouldShowDialog()) {
            return;
        }
		
		final View activityDialog = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);
		final CustomImageView thumb = activityDialog.findViewById(R.id.thumb);

		thumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(context, "069", "游戏图片点击", 1);
				
				// The same image tap either opens an already installed package or installs the
				// downloaded file at target.
				if (ApkInstaller.isInstalled(context, packname)) {
					// 应用已安装
					ApkInstaller.launchApp(context, packname);
				} else {
					File file = new File(target);
					ApkInstaller.install(context, file);
				}
			}
		});

		// The dialog is built only in the load callback, so a failed image load shows nothing and
		// leaves the rate-limit timestamp unchanged.
		ImageLoader.getInstance().load(pic, new ImageLoader.ImageLoadCallback() {

			@Override
			public void loadImage() {
				// The load callback may arrive after the activity is closing, and showing a dialog
				// then would fail.
				if (context == null || ((Activity) context).isFinishing()) {
					return;
				}

				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						try {
							int res = 560;
							ImageLoader.getInstance().loadImageWithListener(thumb, pic, new ImageSizeListener<>(thumb, res));

							final Dialog dialog = new DismissableDialog(context, R.style.CustomDialogStyle);

							activityDialog.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.cancel();
									}
								}
							});
							dialog.setCanceledOnTouchOutside(false);
							dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
							dialog.show();

							// 点击dialog外部是否取消对话
							if (dialog.getWindow() != null) {
								dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

								WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
								p.width = LayoutUtils.dpToPx(context, 310.0F);
								dialog.getWindow().setAttributes(p);

								dialog.setCancelable(true);
							}
							dialog.setContentView(activityDialog);
							// Recording the show time restarts the interval that shouldShowDialog
							// measures.
							PrefsManager.getInstance().putLong("main_game_dialog_time", System.currentTimeMillis());
							StatService.onEvent(context, "069", "游戏图片弹窗", 1);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}

			@Override
			public void fail(String failMsg) {
			}
		});
	}

	/**
	 * 启动网页弹框
	 * 
	 * @param weburl
	 * @param tareget
	 */
	private void showWebDialog(final String weburl, final String tareget, final String packname) {
		if (!shouldShowDialog()) {
			return;
		}

		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {

				final View activityDialog = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
				FrameLayout layout = activityDialog.findViewById(R.id.web_fram);
				final CustomWebView webView = new CustomWebView(context);
				layout.addView(webView);

				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webView.setFocusable(true);
				webView.setWebViewClient(new WebViewClient());

				webView.requestFocus();
				webView.loadUrl(weburl);

				try {
					// Exposes insallApp to page scripts as the app_js object, so the page's own
					// button can install or launch the package.
					webView.addJavascriptInterface(new JavascriptInterface(context, tareget, packname), "app_js");
				} catch (Exception e) {
					e.printStackTrace();
				}

				int sdkVersion = Build.VERSION.SDK_INT;
				// Images load automatically only from Android 4.4 onward; older versions have
				// image auto-loading turned off.
				if (sdkVersion >= Build.VERSION_CODES.KITKAT) {// 如果版本不低于4.4
					webSettings.setLoadsImagesAutomatically(true); // 加载图片
				} else {
					webSettings.setLoadsImagesAutomatically(false); // 不加载图片
				}

				try {
					final Dialog dialog = new DismissableDialog(context, R.style.CustomDialogStyle);

					activityDialog.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								// The web view is destroyed before the dialog closes so that its
								// page stops running.
								webView.destroy();
								dialog.cancel();

							}
						}
					});
					dialog.setCanceledOnTouchOutside(false);
					dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
							// Only the release of the back key closes the dialog. Returning true
							// for every key consumes them all, including the back key press
							// itself.
							if (keyCode == KeyEvent.KEYCODE_BACK // 如果返回键按下
									&& event.getAction() == KeyEvent.ACTION_UP) // 并且返回键放开
							{
								webView.destroy();
								dlg.cancel();
							}
							return true;
						}
					});
					dialog.show();

					// 点击dialog外部是否取消对话
					if (dialog.getWindow() != null) {
						dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

						WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
						p.width = LayoutUtils.dpToPx(context, 310.0F);
						dialog.getWindow().setAttributes(p);

						dialog.setCancelable(true);
					}
					dialog.setContentView(activityDialog);
					PrefsManager.getInstance().putLong("main_game_dialog_time", System.currentTimeMillis());

					StatService.onEvent(context, "069", "游戏网页弹窗", 1);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 根据地址开始下载任务
	 * 
	 * @param downUrl
	 */
	public void startDownload(final String downUrl, final String name, final String packname, final String pic, final String weburl, final String type) {
		// Network access, file I/O and the preference checks run off the caller's thread. Every
		// exception is caught and printed, so a failure ends the task silently.
		new Thread() {
			@Override
			public void run() {
				try {
					// 根据url地址创建文件
					String filename = "";

					// The file name comes from the package name if present, otherwise from the
					// given name, otherwise from the URL. The same name has to be produced again
					// for a resume to find the partial file.
					if (!TextUtils.isEmpty(packname)) {
						filename = packname;
					} else if (!TextUtils.isEmpty(name)) {
						filename = name;
					} else {
						filename = NumberUtils.getNameFromUrl(downUrl);
					}

					String target = AppConstants.apkDir + AppConstants.fileSeparator + filename + ".apk";

					if (TextUtils.isEmpty(target)) {
						return;
					}

					boolean isStartTask = canStartDownload(target, packname, pic, weburl, type);
					if (!isStartTask) {
						return;

					}

					StatService.onEvent(context, "069", "游戏请求下载", 1);

					URL path = new URL(downUrl);
					HttpURLConnection conn = (HttpURLConnection) path.openConnection();
					conn.setRequestMethod("GET");
					conn.setReadTimeout(5000);
					int code = conn.getResponseCode();
					// Only a 200 response starts the threads; any other code just disconnects.
					if (code == 200) {

						// 1.获取下载文件的总大小
						long length = conn.getContentLength();
						// The total is split evenly. With 3 threads and 10 bytes, blockSize is 3,
						// giving ranges 0–2 and 3–5, and the last thread takes 6–9 because its end
						// is forced to length - 1.
						blockSize = length / threadCount;

						File file = new File(target);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						// The file is preallocated to the full length so that each thread can seek
						// to its own offset and write independently.
						RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
						accessFile.setLength(length);

						// 记录当前线程的数量
						runningThreads = threadCount;

						SharedPreferences.Editor edite = PrefsManager.getInstance().getPrefs().edit();

						edite.putString("main_down_game_url", downUrl);
						edite.putString("main_down_game_name", name);
						edite.putString("main_down_game_packname", packname);
						edite.putString("main_down_game_pic", pic);
						edite.putString("main_down_game_webUrl", weburl);
						edite.putString("main_down_game_type", type);

						edite.putString(packname, packname);

						// The saved parameters let resumeDownload rebuild this task later. The
						// packname flag marks the download as unfinished for canStartDownload.
						edite.commit();

						for (int threadId = 1; threadId <= threadCount; threadId++) {
							// 每个线程下载位置
							long startIndex = (threadId - 1) * blockSize;
							long endIndex = threadId * blockSize - 1;
							if (threadId == threadCount) {// 如果是最后一条线程的话 下载大小是 总大小 -
															// startIndex

								endIndex = length - 1;
							}

							DownloadThread downloadThread = new DownloadThread(threadId, startIndex, endIndex, downUrl, target, packname, pic, weburl, type);
							if (downloadThreads == null) {
								downloadThreads = new ArrayList<DownloadThread>();
							}
							downloadThreads.add(downloadThread);
							downloadThread.start();

						}
					}
					conn.disconnect();
				} catch (final IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * The url argument is used only when no saved task exists; a saved task's URL and parameters
	 * take precedence over all arguments.
	 */
	public void resumeDownload(String url, String gameName, String gamePackname, String gamePic, String gameWebUrl, String gameType) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		String downUrl = PrefsManager.getInstance().getString("main_down_game_url", "");
		String name = gameName;
		String packname = gamePackname;
		String pic = gamePic;
		String weburl = gameWebUrl;
		String type = gameType;

		if (!TextUtils.isEmpty(downUrl)) {
			name = PrefsManager.getInstance().getString("main_down_game_name", "");
			packname = PrefsManager.getInstance().getString("main_down_game_packname", "");
			pic = PrefsManager.getInstance().getString("main_down_game_pic", "");
			weburl = PrefsManager.getInstance().getString("main_down_game_webUrl", "");
			type = PrefsManager.getInstance().getString("main_down_game_type", "");
		} else {
			downUrl = url;
		}

		// A URL of exactly "1" is treated as no download.
		if (TextUtils.equals("1", downUrl)) {
			return;
		}

		startDownload(downUrl, name, packname, pic, weburl, type);
	}

	/**
	 * 
	 * 功能描述: 下载线程
	 * 
	 */
	public class DownloadThread extends Thread {

		private int threadId;

		private long startIndex;

		private long endIndex;

		private String path;

		private String target;

		private String packname;

		private String pic;

		private String weburl;

		private String type;

		public DownloadThread(int threadId, long startIndex, long endIndex, String path, String target, String packname, String pic, String weburl, String type) {
			super();
			this.threadId = threadId;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
			this.path = path;
			this.target = target;
			this.packname = packname;
			this.pic = pic;
			this.weburl = weburl;
			this.type = type;
		}

		@Override
		public void run() {
			HttpURLConnection conn;
			InputStream is = null;
			FileInputStream fis = null;
			RandomAccessFile accessFile = null;
			RandomAccessFile alreadyFile = null;
			boolean isException = false;
			// 网络切到移动数据时由 stopAllThreads 停下，进度留给续传
			boolean isStopped = false;
			// 已下载的字节数，续传时从进度文件接着计
			int total = 0;
			try {
				// 2.1查询本地进度文件是否存在
				File alreadyDonwload = new File(AppConstants.apkDir + AppConstants.fileSeparator + threadId + packname + ".txt");

				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");

				// 判断本地文件是否存在
				if (alreadyDonwload.exists() && alreadyDonwload.length() > 0) {// 对于本地文件大于0的
					// 3.获取下次下载的位置
					fis = new FileInputStream(alreadyDonwload);
					BufferedReader readFis = new BufferedReader(new InputStreamReader(fis));

					String readLine = readFis.readLine();
					// The file holds one decimal number, the bytes this thread already wrote.
					// Adding it to startIndex skips them, and total starts from it, so later
					// counts stay cumulative.
					Integer checkIndex = Integer.valueOf(readLine);
					startIndex += checkIndex;
					total = checkIndex;
				}
				// http请求要求 代表需要下载部分
				conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);
				conn.setConnectTimeout(5000);

				// Forces the request to be sent before the stream is opened; the returned code is
				// not checked.
				conn.getResponseCode();

				// 4.使用随机读的方式 写文件,
				is = conn.getInputStream();

				File file = new File(target);
				accessFile = new RandomAccessFile(file, "rw");
				accessFile.seek(startIndex);

				byte[] buffer = new byte[1024 * 1024];
				int readLength = 0;
				while (!isInterrupted() && (readLength = is.read(buffer)) != -1) {

					// 保留本地的
					alreadyFile = new RandomAccessFile(alreadyDonwload, "rwd");
					accessFile.write(buffer, 0, readLength);

					total = total + readLength;
					// 将已经下载的进度写入另一个文件
					alreadyFile.write((String.valueOf(total)).getBytes());
					// 关闭相应的资源
					alreadyFile.close();
				}
				// Remembered so that an interrupted thread skips the completion step and its
				// progress survives for a resume.
				isStopped = isInterrupted();

			} catch (Exception e) {
				e.printStackTrace();
				isException = true;

				// Any failure deletes the whole APK directory on a separate thread, including the
				// partial file and every progress file, so the next attempt starts from zero.
				new Thread() {

					@Override
					public void run() {

						// 删除apk目录
						FileUtils.deleteFileRecursively(new File(AppConstants.apkDir));
					}
				}.start();

			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (is != null) {
						is.close();
					}
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (isException || isStopped) {
					return;
				}

				// The decrement and the check are done under one lock so that exactly one thread
				// sees the count drop below 1 and runs the cleanup.
				synchronized (MutileThreadDownload.class) {
					runningThreads--;
					if (runningThreads < 1) {

						try {
							for (int i = 1; i <= threadCount; i++) {
								// 将下载临时文件进度删除
								new File(AppConstants.apkDir + AppConstants.fileSeparator + i + packname + ".txt").delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Type "5" selects the web dialog; every other type, including null, uses
						// the image dialog.
						if (TextUtils.equals(type, "5")) {
							showWebDialog(weburl, target, packname);
						} else {
							showImageDialog(pic, target, packname);
						}

						SharedPreferences.Editor edite = PrefsManager.getInstance().getPrefs().edit();
						edite.putString("main_down_game_url", "");
						edite.putString("main_down_game_name", "");
						edite.putString("main_down_game_packname", "");
						edite.putString("main_down_game_pic", "");
						edite.putString("main_down_game_webUrl", "");
						// Removing the package flag marks the download as complete, so a later
						// canStartDownload shows the dialog instead of downloading again.
						edite.remove(packname);
						edite.apply();

						StatService.onEvent(context, "069", "游戏下载成功", 1);
					}

				}
			}

		}
	}

	public class JavascriptInterface {
		private Context context;
		private String target;
		private String packname;

		public JavascriptInterface(Context context, String target, String packname) {
			super();
			this.context = context;
			this.target = target;
			this.packname = packname;
		}

		@android.webkit.JavascriptInterface
		public void insallApp() {
			StatService.onEvent(context, "069", "游戏网页点击", 1);
			if (ApkInstaller.isInstalled(context, packname)) {
				// 应用已安装
				ApkInstaller.launchApp(context, packname);
			} else {
				File file = new File(target);
				ApkInstaller.install(context, file);
			}
		}
	}

}
