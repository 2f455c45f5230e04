package com.app.micaihu.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 视频节目组：video/svideoList 的节目信息、分季标签和每季的视频，分享（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    private ActivityController<VideoShowActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    @Test
    public void aColumnShowsItsSeasonsAndOpensAVideo() {
        // as the channel video list's header column sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class).putExtra("parameter1", "11");
        controller = Robolectric.buildActivity(VideoShowActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "装备解析", "每周更新", "第一季", "第二季", "主战坦克解析", "舰载机解析"));
        AppStart.tap(root, "舰载机解析");
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("312", video.getStringExtra("parameter1"));

        root.findViewById(R.id.page_head_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent share = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("装备解析 http://m.example/v/11", share.getStringExtra(Intent.EXTRA_TEXT));
    }


}
