package com.app.micaihu.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 搜索页：点热词搜索，关键词（中文）送到后端替身，显示结果；搜过的词存进 search_records，再打开时显示，可清空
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
        // news/newsSearch answers the rows that hold keywords=航母
        assertTrue(AppStart.shows(root, "航母最新动态", "航母视频"));
        assertFalse(AppStart.texts(root).contains("新型驱逐舰下水"));
    }

    @Test
    public void aSearchedWordIsKeptUntilCleared() {
        Backend.start();
        AppDatabase.getInstance().clearTable("search_records");
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.editText_search)).setText("航母");
        first.findViewById(R.id.iv_search).performClick();
        assertTrue(AppStart.shows(first.getWindow().getDecorView(), "航母最新动态"));
        first.finish();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        again.findViewById(R.id.editText_search).performClick();
        View history = again.findViewById(R.id.ll_historyListView);
        assertTrue(AppStart.shows(history, "航母"));
        again.findViewById(R.id.tv_clear).performClick();
        assertFalse(AppStart.texts(history).contains("航母"));
        assertEquals(0, again.countRecords(""));
    }

    @Test
    public void theHistoryShowsTheFiveNewestWords() {
        Backend.start();
        AppDatabase.getInstance().clearTable("search_records");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 1; i <= 7; i++) {
            activity.saveRecord("词" + i);
        }
        activity.findViewById(R.id.editText_search).performClick();
        View history = activity.findViewById(R.id.ll_historyListView);
        assertTrue(AppStart.texts(history).toString(), AppStart.shows(history, "词7", "词6", "词5", "词4", "词3"));
        assertFalse(AppStart.texts(history).contains("词2"));
    }
}
