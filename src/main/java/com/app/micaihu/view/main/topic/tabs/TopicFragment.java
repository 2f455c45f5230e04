/*
 * Hosts two TopicListFragment pages in a ViewPager, switched by two tab labels or by swiping, plus
 * a button that opens the post editor. onCreateView builds the view once, and initPager creates
 * and wires the pages. onPageSelected keeps the tab labels in sync and refreshes the second page
 * when AppConstants.followChanged is set. A "postSuccess" event on LiveEventBus reloads every
 * page, and the first run posts a one-off EventBus message.
 */
package com.app.micaihu.view.main.topic.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.activity.RefreshableFragment;
import com.app.micaihu.adapter.TopicPagerAdapter;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.topic.PostSendActivity;
import com.app.utils.statusbar.StatusBarUtils;
import com.baidu.mobstat.StatService;
import com.jeremyliao.liveeventbus.LiveEventBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Position in this list is the page index: index 0 gets indexType "1" and index 1 gets
	 * indexType "2". The tab clicks and onPageSelected depend on this order.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private View rootView;
	private String uid;
	private MainActivity mainActivity;
	private TextView recommendTab;
	private TextView essenceTab;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast requires the host to be MainActivity, which openPostActivity uses to start
		// activities and to send the user to log in.
		mainActivity = (MainActivity) activity;
	}

	private void initPager() {
		Fragment recommendFragment = new TopicListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putString("indexType", "1");
		recommendFragment.setArguments(bundle1);

		Fragment essencesFragment = new TopicListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("indexType", "2");
		essencesFragment.setArguments(bundle2);

		fragments.add(recommendFragment);
		fragments.add(essencesFragment);
		TopicPagerAdapter pagerAdapter = new TopicPagerAdapter(
				getChildFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		postTabRefresh(viewPager);
		// The observer is tied to this fragment's lifecycle; each successful post reloads every
		// page.
		LiveEventBus.get("postSuccess", Boolean.class).observe(this, sent -> refreshFragments());
	}

	private void openPostActivity() {

		if (UserManager.getInstance().isLogin()) {
			Intent intent = new Intent(mainActivity, PostSendActivity.class);
			intent.putExtra("tansImg", UserManager.getInstance().getUserInfo().getTansImg());
			startActivity(intent);
			// The custom animation is set right after startActivity so that it applies to this
			// transition.
			mainActivity.overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);

			StatService.onEvent(getContext(), "063", "跳转发帖页面", 1);
		} else {
			UserManager.getInstance().toLogin(mainActivity);
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int postion) {

		// Keeps exactly one tab label selected to match the page; for example, swiping to page 1
		// selects the second tab's label.
		if (essenceTab != null && recommendTab != null &&postion==0) {
			recommendTab.setSelected(true);
			essenceTab.setSelected(false);
		}else if (essenceTab != null && recommendTab != null &&postion==1) {
			recommendTab.setSelected(false);
			essenceTab.setSelected(true);
		}

		// Only pages from index 1 on that exist are refreshed, and only while followChanged is
		// set. For example, selecting page 1 with the flag true calls refresh on the second page,
		// which must be a RefreshableFragment.
		if (postion < 1 || fragments == null || fragments.size() < postion + 1) {
			return;
		}
		if(!AppConstants.followChanged) {
			return;
		}
		((RefreshableFragment) fragments.get(postion)).refresh();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onClick(View v) {
		if(v==null) {
			return;
		}
		switch (v.getId()) {
		case R.id.topicSend:
			openPostActivity();
			break;
		case R.id.topicRecommd:
			selectTab(0);
			break;
		case R.id.topicEssence:
			selectTab(1);
			break;
		default:
			break;
		}
		
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (UserManager.getInstance().isLogin()) {
			uid = UserManager.getInstance().getUserInfo().getUid();
		}
		// The view tree is cached, so a re-created view returns the same tree and initPager does
		// not add the pages a second time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_topic, null);
			StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
			viewPager = rootView.findViewById(R.id.mViewPager);
			recommendTab = rootView.findViewById(R.id.topicRecommd);
			essenceTab = rootView.findViewById(R.id.topicEssence);
			ImageView sendButton = rootView.findViewById(R.id.topicSend);
			recommendTab.setOnClickListener(this);
			essenceTab.setOnClickListener(this);
			sendButton.setOnClickListener(this);
			recommendTab.setSelected(true);
			essenceTab.setSelected(false);
			initPager();
		}

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	public void refreshFragments() {
		if (fragments == null || fragments.isEmpty()) {
			return;
		}

		// Only TopicListFragment pages are reloaded; any other fragment type is skipped.
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i) instanceof TopicListFragment) {
				((TopicListFragment) fragments.get(i)).reloadData();
			}
		}

	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void selectTab(int index) {
		if (fragments == null || viewPager == null) {
			return;
		}

		// Negative indexes and indexes larger than the page count are ignored.
		if (index < 0 || index > fragments.size()) {
			return;
		}

		viewPager.setCurrentItem(index);
	}

	private void postTabRefresh(final ViewPager viewPager) {
		// Only the first time: store the flag and post event "7" after a short delay
		if (!PrefsManager.getInstance().getBoolean(PrefKeys.firstShowPost, false)) {
			// If the activity is finishing, the method returns before storing the flag, so the
			// next creation tries again.
			if(getActivity().isFinishing()) {
				return;
			}
			PrefsManager.getInstance().putBoolean(PrefKeys.firstShowPost, true);
			// The message is a one-element list holding "7", posted to the default EventBus 300 ms
			// later from the pager's message queue.
			viewPager.postDelayed(new Runnable() {

				@Override
				public void run() {
					ArrayList<String> enventModel = new ArrayList<String>();
					enventModel.add("7");
					EventBus.getDefault().post(enventModel);
				}
			}, 300);

		}

	}
}
