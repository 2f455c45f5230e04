package com.app.micaihu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.database.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 本地收藏：news_save 表上的收藏、列表和取消收藏
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFavoriteManagerTest {

    private static NewsEntity news(String id, String title, long saveTime) {
        NewsEntity news = new NewsEntity();
        news.setArticleId(id);
        news.setArticleTitle(title);
        news.setPicNum("3");
        news.setArticleThumb(new String[]{"http://img.example/a.png", "http://img.example/b.png"});
        AppDatabase.getInstance().saveNews(news, AppDatabase.getInstance().getNewsSaveTableName(), "" + saveTime);
        return news;
    }

    @Before
    public void clearFavorites() {
        AppDatabase.getInstance().clearTable(AppDatabase.getInstance().getNewsSaveTableName());
    }

    @Test
    public void savedNewsIsListedNewestFirstAndCanBeRemoved() {
        NewsFavoriteManager favorites = NewsFavoriteManager.getInstance();
        news("101", "老款坦克", 1000);
        news("102", "新款战机", 2000);

        assertTrue(favorites.isFavorite("101"));
        List<NewsEntity> list = favorites.loadFavorites(0, 10);
        assertEquals(2, list.size());
        assertEquals("新款战机", list.get(0).getArticleTitle());
        assertEquals("3", list.get(0).getPicNum());
        assertEquals("http://img.example/b.png", list.get(0).getArticleThumb()[1]);

        assertTrue(favorites.removeFavorite("101"));
        assertFalse(favorites.isFavorite("101"));
        assertEquals(1, favorites.loadFavorites(0, 10).size());
        assertNull(favorites.loadFavorites(1, 10));
    }

    @Test
    public void emptyTableGivesNoList() {
        assertNull(NewsFavoriteManager.getInstance().loadFavorites(0, 10));
        assertFalse(NewsFavoriteManager.getInstance().removeFavorite(""));
    }
}
