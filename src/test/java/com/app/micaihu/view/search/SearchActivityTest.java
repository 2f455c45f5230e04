package com.app.micaihu.view.search;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 搜索页：点热词搜索，关键词（中文）送到后端替身，显示结果
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aHotWordIsSearched() {
        Backend.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "航母", "歼20"));
        GridView hotWords = activity.findViewById(R.id.gridView_hot);
        hotWords.performItemClick(null, 0, 0);
        // news/newsSearch answers keywords=航母
        assertTrue(AppStart.shows(root, "航母最新动态", "航母视频"));
    }
}
