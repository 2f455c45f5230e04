package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.micaihu.utils.HttpClient;
import com.app.utils.statusbar.StatusBarUtils;

/**
 * 页面基类：布局、参数读取、状态栏、初始化顺序与右滑返回
 * <p>
 * onCreate 中依次调用 readExtras -> attachPresenter -> getLayoutId -> initStatusBar -> initView -> initData
 * -> initListeners -> observeLiveEvents
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前页面
     */
    protected Activity mContext;

    /**
     * 是否允许从屏幕左边缘右滑关闭页面
     */
    private boolean swipeEnabled = true;
    private float swipeDownX;
    private float swipeDownY;
    private boolean swipeTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            readExtras(extras);
        }
        attachPresenter();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initStatusBar(true);
        setSwipeEnabled(true);
        initView();
        initData();
        initListeners();
        observeLiveEvents();
    }

    /**
     * @return 页面布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 读取启动页面时传入的参数
     */
    protected void readExtras(@NonNull Bundle bundle) {
    }

    /**
     * 创建并绑定 Presenter，在读取参数之后、设置布局之前调用
     */
    protected void attachPresenter() {
    }

    /**
     * 状态栏处理
     *
     * @param enabled 为 true 时使用默认的透明状态栏、深色图标；为 false 时由页面自行处理
     */
    protected void initStatusBar(boolean enabled) {
        if (enabled) {
            StatusBarUtils.setTransparentStatusBar(this);
            StatusBarUtils.setDarkStatusIcon(this, true);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * 订阅 LiveEventBus 等事件
     */
    protected void observeLiveEvents() {
    }

    /**
     * 是否允许右滑关闭页面
     */
    protected void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /**
     * 打开页面
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开页面，bundle 为传给页面的参数
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * @return 网络请求的 tag，页面销毁时按它取消请求
     */
    protected String getTagName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            int edge = getResources().getDisplayMetrics().widthPixels / 12;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getRawX();
                    swipeDownY = ev.getRawY();
                    swipeTracking = swipeDownX <= edge;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeTracking) {
                        swipeTracking = false;
                        float dx = ev.getRawX() - swipeDownX;
                        float dy = Math.abs(ev.getRawY() - swipeDownY);
                        int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > slop && dy < dx) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            // 与按返回键相同，页面可在 onKeyDown 中拦截
                            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient.cancelByTag(getTagName());
    }
}
