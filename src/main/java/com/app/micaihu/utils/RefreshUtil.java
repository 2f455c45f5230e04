/*
 * Sets up a pull-to-refresh list so that pulling down refreshes it and reaching the last item
 * loads more. Also renders HTML into a TextView.
 */
package com.app.micaihu.utils;

import android.text.Html;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;

public class RefreshUtil {
	
	public static void setupRefresh(final PullToRefreshListView listView){
		// Only the pull-down gesture is enabled; loading more is driven by the last-item listener
		// below rather than by a pull-up.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 列表滑到底部时触发上拉加载
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Skipped while a refresh is running, so that scrolling to the end cannot start a
				// second load on top of it.
				if (listView.isRefreshing()) {
					return;
				} else {
					if(listView.getOnRefreshListener2()!=null){
						// The registered listener's pull-up handler is called directly, and
						// setRefreshing then shows the loading state.
						listView.getOnRefreshListener2().onPullUpToRefresh(listView);
					}
					listView.setRefreshing();
				}
			}
		});

		
		com.app.utils.pulltorefresh.LoadingLayoutProxy header = listView
				.getLoadingLayoutProxy(true, false);
		header.setPullLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_down));
		header.setRefreshingLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_loading));
		header.setReleaseLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_ready));
		
		com.app.utils.pulltorefresh.LoadingLayoutProxy footer_bottom = listView.getLoadingLayoutProxy(false,
				true);
		footer_bottom.setPullLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_up));
		footer_bottom.setRefreshingLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_loading_up));
		footer_bottom.setReleaseLabel(AppApplication.getInstance().getString(R.string.pulltorefresh_ready));
		// Clears the header's last-updated text.
		header.setLastUpdatedLabel("");
	}

	public static void setHtmlText(TextView view, String source) {
		view.setText(Html.fromHtml(source));
	}
}
