/*
 * Makes the status bar transparent or colored on Android 4.4 and later and keeps content clear of
 * it, either with a top margin or by inserting a View whose height comes from the platform's
 * status_bar_height dimen. setDarkStatusIcon picks one of three icon-color routines through
 * RomUtils: two set window flags by reflection, one uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Call
 * setTransparentStatusBar before setDarkStatusIcon, or the light flag set on API 23+ is lost.
 */
package com.app.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.micaihu.R;
import com.app.utils.common.LayoutUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏处理工具类
 *
 */
public class  StatusBarUtils {

	/**
	 * Android4.4以上版本<br>
	 * 将resId对应layout最外层ViewGroup 的 margin-top 设置为statusBar的高度 <br>
	 * 防止statusBar和内容重叠. <br>
	 */
	public static void setTopMargin(Activity activity, int resId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	      
	        if (activity.findViewById(resId) != null && activity.findViewById(resId).getLayoutParams() != null) {
	            if(activity.findViewById(resId).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	                // setMargins replaces all four margins, so left, right and bottom margins from
	                // the layout are reset to 0; a 72 px status bar gives (0, 72, 0, 0). Params
	                // that are not MarginLayoutParams are left untouched.
	                ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) activity.findViewById(resId).getLayoutParams();
	                int statusbarHeight = getStatusBarHeight(activity);
	                mParams.setMargins(0, statusbarHeight, 0, 0);
	            }
	        }
		}
	}

	/** 获取状态栏高度 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 if the dimen is missing, and getDimensionPixelSize then throws
		// Resources.NotFoundException.
		final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	/**
	 * 设置Android M API23的状态栏的文字颜色和图标颜色
	 *
	 * 只有在Android版本大于6.0时才可改变状态栏字体和图标的颜色
	 * @param activity 需要设置的页面
	 * @param dark    是否为黑色文字/图标
	 */
	private static void setAndroid6DarkIcon(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (dark) {
				// OR keeps the other system UI flags: with LAYOUT_STABLE | LAYOUT_FULLSCREEN
				// (0x0500) set, the result is 0x2500; the else branch clears only bit 0x2000.
				// Below API 23 neither branch runs.
				activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

	}

	private static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
		Window localWindow = activity.getWindow();
		Class localClass = localWindow.getClass();
		try {
			int darkModeFlag = 0;
			Field field = Class.forName("android.view.MiuiWindowManager$LayoutParams")
					.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(Class.forName("android.view.MiuiWindowManager$LayoutParams"));
			Method method = localClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
			// setExtraFlags takes (value, mask): the mask limits the change to the dark-mode bit,
			// and the value sets it when dark or clears it with 0. The field is static, so the
			// Class passed to getInt is ignored.
			method.invoke(localWindow, new Object[]{Integer.valueOf(dark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	private static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The bit is a static constant, hence getInt(null); meizuFlags is per-instance and
				// read from this window's own params.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(params);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(params, value);
				// Changing the params object has no effect on the window until it is written back
				// here.
				activity.getWindow().setAttributes(params);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}
	
	public static void setTransparentStatusBar(Activity activity) {
		int version = Build.VERSION.SDK_INT;
		// API 19 and 20 take this branch and 21 and up take the next, so exactly one runs for any
		// level from 19.
		if (version >= Build.VERSION_CODES.KITKAT &&  version < Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		//5.0以上需要自己代码实现全屏显示效果   
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			Window window = activity.getWindow();
			View decorView = window.getDecorView();  
			//两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
			int  option =View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			// Assigning option outright drops every system UI flag already on the decor view.
			decorView.setSystemUiVisibility(option);  
			//设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}
	

	/** 设置状态栏字体颜色为黑色或者白色
	 *
	 * 依次尝试miui、魅族及Android 6.0的实现
	 * */
	public static void setDarkStatusIcon(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (dark) {// 设置状态栏字体颜色为黑色

				// Exactly one routine runs, ROM checks first; their boolean results are ignored,
				// so a failed reflective call does not fall back to the API 23 path. The two
				// branches differ only in the dark value passed.
				if (RomUtils.isMiui()) {
					setMiuiDarkIcon(activity, true);
				} else if (RomUtils.hasSmartBar()) {
					setMeizuDarkIcon(activity, true);
				} else {
					setAndroid6DarkIcon(activity, true);
				}
			} else {
				if (RomUtils.isMiui()) {
					setMiuiDarkIcon(activity, false);
				} else if (RomUtils.hasSmartBar()) {
					setMeizuDarkIcon(activity, false);
				} else {
					setAndroid6DarkIcon(activity, false);
				}
			}
		}

	}
	
	/**
	 * Android4.4以上版本<br>
	 * 在resId对应视图的顶部插入一个和StatusBar高度一致的透明View, <br>
	 * 并将该视图高度设置为44dp加上状态栏高度
	 */
	public static void addStatusBarColorView(Activity activity, int resId) {
		// resId must name a ViewGroup in the activity's layout; it is used without a null check.
		// The transparent view goes in at index 0, ahead of existing children.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 创建一个和StatusBar高度一致的View
			View statusBarr = new View(activity);
			// 向statusBarTintView中添加LayoutParams, width为MATCH_PARENT,
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
			// 设置对齐方式为TOP
			layoutParams.gravity = Gravity.TOP;
			// 将参数设置到statusBarTintView
			statusBarr.setLayoutParams(layoutParams);
			statusBarr.setVisibility(View.VISIBLE);
			statusBarr.setBackgroundResource(R.color.transparent);
			// 将statusBarTintView添加到resId对应视图的第一个子节点位置
			ViewGroup target = activity.findViewById(resId);

			target.addView(statusBarr, 0);

			ViewGroup.LayoutParams headerLp = target.getLayoutParams();
			// The header grows by the status bar height so its 44 dp part stays below the inserted
			// view: if dpToPx gives 132 px and the bar is 72 px, height becomes 204 px.
			if (headerLp != null) {
				int statusbarHeight = getStatusBarHeight(activity);
				// 高度设置为44dp加上statusBar的高度
				headerLp.height = LayoutUtils.dpToPx(activity, 44.0F) + statusbarHeight;
			}
		
		}
	}
	
	/**
	 * 在view中resId对应视图的顶部插入一个和StatusBar高度一致的透明View
	 * @param view
	 * @param resId
	 */
	public static void addStatusBarViewForView(View view, int resId) {
		// Same steps as addStatusBarColorView, but resId is searched under the given view instead
		// of the activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 创建一个和StatusBar高度一致的View
			View statusBarr = new View(view.getContext());
			// 向statusBarTintView中添加LayoutParams, width为MATCH_PARENT,
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(view.getContext()));
			// 设置对齐方式为TOP
			layoutParams.gravity = Gravity.TOP;
			// 将参数设置到statusBarTintView
			statusBarr.setLayoutParams(layoutParams);
			statusBarr.setVisibility(View.VISIBLE);
			statusBarr.setBackgroundResource(R.color.transparent);
			// 将statusBarTintView添加到resId对应视图的第一个子节点位置
			ViewGroup target = view.findViewById(resId);
			target.addView(statusBarr, 0);
			ViewGroup.LayoutParams headerLp = target.getLayoutParams();
			if (headerLp != null) {
				int statusbarheight = getStatusBarHeight(view.getContext());
				// 高度设置为44dp加上statusBar的高度
				headerLp.height = LayoutUtils.dpToPx(view.getContext(), 44.0F) + statusbarheight;
			}
		}
	}

	/**
	 * Android4.4及以上版本<br>
	 * 在DecorView中添加一个和StatusBar高度一致的View作为状态栏背景 <br>
	 * 可改变状态栏字体颜色时使用colorRes, 否则使用colorResLow <br>
	 * 
	 * @param activity
	 * @param colorRes
	 * @param colorResLow
	 */
	public static void addColorViewForBar(Activity activity, int colorRes, int colorResLow) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// The color view is appended to the decor view last, so it is drawn over the top edge
			// of the content.
			ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
			// 创建一个和StatusBar高度一致的View
			View statusBarr = new View(activity);
			// 向statusBarTintView中添加LayoutParams, width为MATCH_PARENT,
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
			// 设置对齐方式为TOP
			layoutParams.gravity = Gravity.TOP;
			statusBarr.setLayoutParams(layoutParams);
			statusBarr.setVisibility(View.VISIBLE);

			// 在android M及更高版本中或者是miui、魅族等定制了6.0以上版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtils.isMiui() || RomUtils.hasSmartBar()) {
				statusBarr.setBackgroundResource(colorRes);
			} else {
				statusBarr.setBackgroundResource(colorResLow);
			}
			ViewGroup target = activity.findViewById(android.R.id.content);
			// The first child of android.R.id.content is the root set by setContentView;
			// fitsSystemWindows pads it by the system insets so it starts below the color view.
			ViewGroup content = (ViewGroup) target.getChildAt(0);

			if (content != null) {
				// 如果设置为true，那么在有状态栏的时候会为应用内容留下相应的空间，也就是为状态栏预留空间，而不会和状态栏重叠。
				content.setFitsSystemWindows(true);
				// 限制子视图在padding内绘制
				content.setClipToPadding(true);
			}
			contentView.addView(statusBarr);
		}  

	}
	
	/**
	 * 在contentView的第一个子节点位置添加一个和StatusBar高度一致的View
	 * @param context
	 * @param contentView
	 * @param colorRes
	 */
	public static void addStatusBarViewTo(Context context, View contentView, int colorRes) {
		// contentView is cast to ViewGroup without a check, so it must be one; the colored bar
		// goes in as its first child.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 创建一个和StatusBar高度一致的View
			View statusBar = new View(context);
			// 向statusBarTintView中添加LayoutParams, width为MATCH_PARENT,
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
			// 设置对齐方式为TOP
			layoutParams.gravity = Gravity.TOP;
			// 将参数设置到statusBarTintView
			statusBar.setLayoutParams(layoutParams);
			statusBar.setVisibility(View.VISIBLE);
			statusBar.setBackgroundResource(colorRes);
			((ViewGroup) contentView).addView(statusBar, 0);
		}
	}

}
