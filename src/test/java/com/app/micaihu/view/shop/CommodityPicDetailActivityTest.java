package com.app.micaihu.view.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.custom.view.PhotoViewPager;
import com.app.micaihu.focus.news.FocusNewsFragment;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.newsdetail.ImageDetailCommentActivity;
import com.app.micaihu.view.newsdetail.view.AboutImageGridView;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 图集：从要闻列表打开图集文章，显示 news/galleryDetail 的图片与页码，评论页，翻到最后是相关推荐（换一批为 news/galleryList）
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityPicDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    @Test
    public void aGalleryOpenedFromAListShowsItsPicturesAndThenRecommendations() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        SPUtils.getInstance().put(PrefKeys.channelList, "[{\"id\":\"3\",\"name\":\"要闻\",\"typeid\":\"3\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = focusNews(main).getView();
        RecyclerView rows = AppStart.first(list, RecyclerView.class);
        assertTrue(AppStart.shows(list, "今日要闻"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppStart.shows(list, "航母最新动态"));
        AppStart.row(list, "航母最新动态").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityPicDetailActivity.class.getName(), intent.getComponent().getClassName());

        CommodityPicDetailActivity gallery = Robolectric.buildActivity(CommodityPicDetailActivity.class, intent).setup().get();
        TextView content = gallery.findViewById(R.id.tv_content);
        assertTrue(AppStart.shows(content, "1/3  航母驶出港口"));
        ViewPager pager = gallery.findViewById(R.id.hvp_imagecontainer);
        // three pictures and the recommendations after them
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoViewPager);
        assertEquals("5", ((TextView) gallery.findViewById(R.id.tv_commentSum)).getText().toString());
        gallery.findViewById(R.id.imagedetail_comment_layout).performClick();
        Intent comments = shadowOf(gallery).getNextStartedActivity();
        assertEquals("401", comments.getStringExtra("parameter1"));
        ImageDetailCommentActivity commentPage = Robolectric.buildActivity(ImageDetailCommentActivity.class, comments).setup().get();
        assertTrue(AppStart.shows(commentPage.findViewById(R.id.prlv_listview), "航母真壮观"));

        pager.setCurrentItem(1);
        assertTrue(AppStart.shows(content, "2/3  舰载机起飞训练"));

        pager.setCurrentItem(3);
        AppStart.idle(200);
        assertEquals(View.GONE, content.getVisibility());
        AboutImageGridView about = findAbout(pager);
        assertTrue(AppStart.shows(about, "驱逐舰编队", "潜艇出海", "下一图集"));

        about.findViewById(R.id.tv_change).performClick();
        assertTrue(AppStart.shows(about, "两栖攻击舰", "新型护卫舰"));

        GridView grid = about.findViewById(R.id.gv_about);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CommodityPicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("405", next.getStringExtra("parameter1"));
    }

    @Test
    public void aFavouritedGalleryOpenedAgainIsRemovedByTheStar() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        AppStart.signIn("1101", "新兵小李");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityPicDetailActivity.class).putExtra("parameter1", "401");
        CommodityPicDetailActivity first = Robolectric.buildActivity(CommodityPicDetailActivity.class, intent).setup().get();
        assertTrue(AppStart.shows(first.findViewById(R.id.tv_content), "1/3  航母驶出港口"));
        first.findViewById(R.id.iv_collect).performClick();
        AppStart.idle(1000);
        assertTrue(NewsFavoriteManager.getInstance().isFavorite("401"));

        // galleryDetail now answers isCollect 1
        CommodityPicDetailActivity again = Robolectric.buildActivity(CommodityPicDetailActivity.class, intent).setup().get();
        assertTrue(AppStart.shows(again.findViewById(R.id.tv_content), "1/3  航母驶出港口"));
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        again.findViewById(R.id.iv_collect).performClick();
        assertFalse(NewsFavoriteManager.getInstance().isFavorite("401"));
    }

    private static Fragment focusNews(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment list : page.getChildFragmentManager().getFragments()) {
                if (list instanceof FocusNewsFragment) {
                    return list;
                }
            }
        }
        throw new AssertionError("no 要闻 list");
    }




    private static AboutImageGridView findAbout(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof AboutImageGridView) {
                return (AboutImageGridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no recommendations page");
    }
}
