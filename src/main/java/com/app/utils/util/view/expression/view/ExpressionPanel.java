/*
 * Emoticon picker panel. Callers add icon sets with addExpressionList and pass the target edit
 * view and activity through a config method. buildPages then turns each set into a GridView page
 * inside a ViewPager, with an optional RadioGroup as the page indicator. Pages are built lazily,
 * either when toggle first shows the panel or 500 ms after the window gains focus. Tapping an icon
 * appends it to the edit view, and toggle switches between the panel and the soft keyboard.
 */
package com.app.utils.util.view.expression.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.app.utils.common.KeyboardUtil;
import com.app.utils.common.LayoutUtils;
import com.app.utils.util.view.span2.ExpressionHelper;
import com.app.utils.util.view.span.adapter.ExpressionGridAdapter;
import com.app.micaihu.adapter.pager.ViewListPagerAdapter;
import com.app.utils.util.view.expression.bean.BiaoQin;
import com.app.utils.util.view.expression.bean.BiaoQinList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressionPanel extends LinearLayout implements
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

	/** 输入框 */
	private BiaoQinEditView msgEditView;
	private View anchorView;
	/**
	 * toggle reads the window soft input mode and hides the keyboard through this, so a config
	 * method must run before toggle.
	 */
	private Activity activity;
	/** 表情布局 */
	private ArrayList<View> pageViews;
	/** 底层容器，表情包 */
	protected List<BiaoQinList> expressionLists = new ArrayList<BiaoQinList>();
	private ViewPager viewPager;
	/** 表情气泡 */
	private RadioGroup radioGroup;
	/** 键盘管理器 */
	private InputMethodManager inputMethodManager;

	/** 每页显示的列数 */
	private int numColumns = 5;

	/** 表情指示drawable在项目中的图片 */
	private int selectImgResourceId = -1;

	public ExpressionPanel(Context context) {
		super(context);
	}

	public ExpressionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates one page for each non-null icon set and sizes the panel to a third of the screen
	 * height, with the pager 40 height-ratio units shorter to leave room for the indicator.
	 */
	private void buildPages() {
		if (expressionLists == null) {
			return;
		}
		// With no indicator drawable the radio group stays null, so the views are set up again on
		// every build.
		if (viewPager == null || radioGroup == null) {
			setupViews(getContext());
		}
		pageViews = new ArrayList<View>();
		int padding = (int) LayoutUtils.heightRatioToPx(40.0F);
		for (int i = 0; i < expressionLists.size(); i++) {
			BiaoQinList faceMap = expressionLists.get(i);
			if (faceMap == null || faceMap.getList() == null) {
				continue;
			}
			GridView gridView = new GridView(getContext());
			// 一页显示多少列
			gridView.setNumColumns(numColumns);
			gridView.setVerticalSpacing(padding);
			gridView.setAdapter(new ExpressionGridAdapter(faceMap.getList(), getContext()));
			gridView.setOnItemClickListener(this);
			pageViews.add(gridView);
		}
		ViewListPagerAdapter mPagerAdapter = new ViewListPagerAdapter(pageViews);
		viewPager.setAdapter(mPagerAdapter);
		// Indicator buttons are added only when there is more than one page and a drawable was
		// set; each button's id equals its page index, which onPageSelected relies on for
		// check(position).
		if (pageViews.size() > 1 && selectImgResourceId != -1) {
			for (int i = 0; i < pageViews.size(); i++) {
				RadioButton radioButton = new RadioButton(getContext());
				radioButton.setId(i);
				radioButton.setButtonDrawable(selectImgResourceId);
				radioButton.setPadding(5, 5, 5, 5);
				radioGroup.addView(radioButton);
				if (i == 0)
					radioGroup.check(i);
			}
		}
		if (radioGroup != null) {
			radioGroup.setVisibility(View.VISIBLE);
		}
		int height = LayoutUtils.getScreenHeight() / 3;
		// The panel needs layout params, so it must already sit in a parent; a 1920-pixel screen
		// gives a height of 640.
		getLayoutParams().height = height;
		viewPager.getLayoutParams().height = height - (int) LayoutUtils.heightRatioToPx(40.0F);
	}

	private void setupViews(Context context) {
		// Clears earlier children so a repeated setup does not stack pagers.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		/** 表情列表 */
		viewPager = new ViewPager(context);
		LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(param1);
		viewPager.setOnPageChangeListener(this);
		addView(viewPager);
		// Without an indicator drawable no radio group is created here.
		if (selectImgResourceId == -1) {
			return;
		}
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER);
		addView(radioGroup);
	}

	/**
	 * Each call adds one page, in call order, but only calls made before the first build show up,
	 * because nothing rebuilds once pageViews exists.
	 */
	public void addExpressionList(Map<String, Integer> faceImg, Map<String, String> faceNameImg) {
		BiaoQinList faceMap = new BiaoQinList(faceImg, faceNameImg);
		if (expressionLists != null) {
			expressionLists.add(faceMap);
		} else {
			expressionLists = new ArrayList<BiaoQinList>();
			expressionLists.add(faceMap);
		}
	}

	/**
	 * Unlike setConfigNoImage and setBasicConfig, this also sets the indicator drawable, which
	 * decides whether a radio group is created.
	 */
	public void setConfig(BiaoQinEditView editView, View contextView, int numColumns, int selectImgResourceId, Activity activity) {
		this.msgEditView = editView;
		this.anchorView = contextView;
		this.numColumns = numColumns;
		this.selectImgResourceId = selectImgResourceId;
		this.activity = activity;
	}

	public void setConfigNoImage(BiaoQinEditView editView, View contextView, int numColumns, Activity activity) {
		this.msgEditView = editView;
		this.anchorView = contextView;
		this.numColumns = numColumns;
		this.activity = activity;
	}

	/**
	 * 设置基础数据，当没有定义气泡时，不显示也不报错
	 * @param editView
	 * @param contextView
	 * @param activity
	 */
	public void setBasicConfig(BiaoQinEditView editView, View contextView, Activity activity) {
		this.msgEditView = editView;
		this.anchorView = contextView;
		this.activity = activity;
	}

	/**
	 * Hiding the panel restores the adjust-resize input mode and asks for the keyboard on the edit
	 * view; showing it builds the pages on first use, then hides the keyboard.
	 */
	public void toggle() {
		if (ExpressionPanel.this.getVisibility() == View.VISIBLE) {
			ExpressionPanel.this.setVisibility(View.GONE);
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
				params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
				activity.getWindow().setAttributes(params);
			}
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// The keyboard is requested only when some view is the active input target.
			if (inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.showSoftInput(msgEditView, 0);
			}
		} else {
			if (pageViews == null) {
				buildPages();
			}
			ExpressionPanel.this.setVisibility(View.VISIBLE);
			KeyboardUtil.hideKeyboard(activity, msgEditView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		BiaoQin faceImgItem = (BiaoQin) adapterView.getItemAtPosition(position);
		/* 向输入框里添加一个图片 */
		ExpressionHelper.appendEmoticon(getContext(), faceImgItem.getId(), faceImgItem.getResourcesId(), msgEditView);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (radioGroup != null) {
			radioGroup.check(position);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Builds the pages 500 ms after the window gains focus, as long as none have been built
		// yet.
		if (hasWindowFocus && pageViews == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					buildPages();
				}
			}, 500);
		}
	}

	public void setMsgEditView(BiaoQinEditView msgEditView) {
		this.msgEditView = msgEditView;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setSelectImgResourceId(int selectImgResourceId) {
		this.selectImgResourceId = selectImgResourceId;
	}

}
