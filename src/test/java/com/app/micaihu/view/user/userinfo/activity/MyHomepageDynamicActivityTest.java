package com.app.micaihu.view.user.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.user.UserManager;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 个人主页（my/personalHome）：自己的主页编辑昵称和签名，别人的主页关注、看关注和粉丝
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomepageDynamicActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        UserInfor user = new UserInfor();
        user.setUid("1001");
        user.setNickName("新兵小李");
        user.setSignature("一名新兵");
        UserManager.getInstance().saveUserInfo(user);
    }

    private static ActivityController<MyHomepageDynamicActivity> open(String uid, String... texts) {
        // 我 tab 和消息里的头像这样打开主页
        ActivityController<MyHomepageDynamicActivity> home = Robolectric.buildActivity(MyHomepageDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomepageDynamicActivity.class).putExtra("parameter1", uid)).setup();
        View root = home.get().getWindow().getDecorView();
        assertTrue(AppStart.texts(root).toString(), AppStart.shows(root, texts));
        return home;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Edits the nickname or the signature from the page's 编辑资料, as a user would, and returns to the page. */
    private static void edit(ActivityController<MyHomepageDynamicActivity> home, int row, String value) {
        home.get().findViewById(R.id.edit_btn).performClick();
        UserInforActivity info = follow(home.get(), UserInforActivity.class);
        info.findViewById(row).performClick();
        EditorUserInfoActivity editor = follow(info, EditorUserInfoActivity.class);
        EditText box = editor.findViewById(row == R.id.ll_userinfor_nickname ? R.id.et_content_nickname : R.id.et_content_signature);
        box.setText(value);
        // the keyboard's Done key hands the listener no key event
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        editor.findViewById(R.id.page_head_function_text).performClick();
        AppStart.idle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        home.pause().resume();
        AppStart.idle(200);
    }

    @Test
    public void ownPageEditsNicknameAndSignatureAndShowsThem() {
        ActivityController<MyHomepageDynamicActivity> home = open("1001", "新兵小李", "一名新兵", "编辑资料", "动态", "文章", "评论");
        edit(home, R.id.ll_userinfor_nickname, "虎哥");
        edit(home, R.id.ll_userinfor_signature, "百战老兵");
        View root = home.get().getWindow().getDecorView();
        assertTrue(AppStart.texts(root).toString(), AppStart.texts(root).containsAll(java.util.Arrays.asList("虎哥", "百战老兵")));
        assertEquals("虎哥", UserManager.getInstance().getUserInfo().getNickName());
        assertEquals("百战老兵", UserManager.getInstance().getUserInfo().getSignature());
    }

    @Test
    public void anotherUsersPageIsFollowedAndListsTheirFans() {
        ActivityController<MyHomepageDynamicActivity> home = open("3001", "军事小编", "每天带来军事新闻", "关注", "粉丝", "动态");
        MyHomepageDynamicActivity page = home.get();
        assertEquals(View.GONE, page.findViewById(R.id.edit_btn).getVisibility());
        page.findViewById(R.id.home_header_attention_bt).performClick();
        AppStart.idle(1500);
        // my/follow 答复已关注
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((android.widget.TextView) page.findViewById(R.id.home_header_attention_bt)).getText().toString());

        page.findViewById(R.id.llFans).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(AttentionAndFansListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("1", fans.getStringExtra("parameter1"));
        assertEquals("3001", fans.getStringExtra("parameter2"));
        // my/fansList answers for uid 3001
        AttentionAndFansListActivity list = Robolectric.buildActivity(AttentionAndFansListActivity.class, fans).setup().get();
        assertTrue(AppStart.shows(list.getWindow().getDecorView(), "狙击手小七"));

        // 文章 tab 的一行打开文章
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppStart.idle(300);
        android.widget.ListView news = AppStart.fragment(page, com.app.micaihu.view.user.userinfo.fragment.NewsListFragment.class)
                .getView().findViewById(R.id.lv_paged_list);
        news.performItemClick(news.getChildAt(0), 0, 0);
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(com.app.micaihu.view.newsdetail.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("201", article.getStringExtra("parameter1"));
    }

    @Test
    public void aFollowedUserIsUnfollowedFromTheirPage() {
        MyHomepageDynamicActivity page = open("2001", "老兵阿强", "已关注").get();
        page.findViewById(R.id.home_header_attention_bt).performClick();
        AppStart.idle(1500);
        // my/follow type 2 answers the unfollowed state
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", ((android.widget.TextView) page.findViewById(R.id.home_header_attention_bt)).getText().toString());
    }
}
