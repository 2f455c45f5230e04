// Stand-in for EasyNavigationBar (com.next.easynavigation, github Vincent-Loeng/EasyNavigation 2.x):
// a bottom bar of tabs (icon + title) over a ViewPager that shows the given Fragments through the FragmentManager,
// with a red hint dot and a message-count badge per tab and a tab-click listener. Only the members the app calls.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** A tab other than the current one was clicked; return true to keep the current tab. */
        boolean onTabSelectEvent(View view, int position);

        /** The current tab was clicked again; return true to consume the click. */
        boolean onTabReSelectEvent(View view, int position);
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private int lineColor = Color.parseColor("#f7f7f7");
    private int lineHeight = 1;
    private int tabTextSize = 12;
    private int navigationHeight = 60;
    private int iconSize = 20;
    private boolean canScroll = false;
    private boolean smoothScroll = false;

    private NavigationViewPager viewPager;
    private View lineView;
    private LinearLayout tabLayout;
    private final List<View> tabViewList = new ArrayList<>();
    private final List<ImageView> imageViewList = new ArrayList<>();
    private final List<TextView> textViewList = new ArrayList<>();
    private final List<View> hintPointList = new ArrayList<>();
    private final List<TextView> msgPointList = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private int currentPosition = 0;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    /** Text size of the tab titles, in sp. */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /** Height of the bar, in dp. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    /** Size of the tab icons, in dp. */
    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /** Whether the pages can be swiped. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** Whether switching tabs animates the page change. */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** Height of the line over the bar, in dp. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public void build() {
        removeAllViews();
        tabViewList.clear();
        imageViewList.clear();
        textViewList.clear();
        hintPointList.clear();
        msgPointList.clear();

        viewPager = new NavigationViewPager(getContext());
        viewPager.setId(View.generateViewId());
        viewPager.canScroll = canScroll;
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        lineView = new View(getContext());
        lineView.setBackgroundColor(lineColor);
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(lineHeight)));

        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(navigationHeight)));

        for (int i = 0; i < titleItems.length; i++) {
            addTab(i);
        }

        if (fragmentManager != null && !fragmentList.isEmpty()) {
            viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    updateTabState(position);
                }
            });
        }
        currentPosition = 0;
        updateTabState(0);
    }

    private void addTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (position < normalIconItems.length) {
            icon.setImageResource(normalIconItems[position]);
        }
        content.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));

        TextView title = new TextView(getContext());
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        title.setTextColor(normalTextColor);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        content.addView(title, titleParams);

        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // red hint dot, top right of the icon
        View hintPoint = new View(getContext());
        hintPoint.setBackground(redShape(dp(4)));
        hintPoint.setVisibility(GONE);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        hintParams.leftMargin = dp(iconSize) / 2 + dp(2);
        hintParams.topMargin = dp(4);
        tab.addView(hintPoint, hintParams);

        // message count badge, top right of the icon
        TextView msgPoint = new TextView(getContext());
        msgPoint.setTextColor(Color.WHITE);
        msgPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        msgPoint.setGravity(Gravity.CENTER);
        msgPoint.setMinWidth(dp(16));
        msgPoint.setPadding(dp(3), 0, dp(3), 0);
        msgPoint.setBackground(redShape(dp(8)));
        msgPoint.setVisibility(GONE);
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        msgParams.leftMargin = dp(iconSize) / 2 + dp(8);
        msgParams.topMargin = dp(2);
        tab.addView(msgPoint, msgParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(view, position);
            }
        });
        tabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        tabViewList.add(tab);
        imageViewList.add(icon);
        textViewList.add(title);
        hintPointList.add(hintPoint);
        msgPointList.add(msgPoint);
    }

    private void onTabClick(View view, int position) {
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        selectTab(position, smoothScroll);
    }

    public void selectTab(int position, boolean smoothScroll) {
        if (position < 0 || position >= tabViewList.size()) {
            return;
        }
        currentPosition = position;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabState(position);
    }

    /** Shows or hides the red dot of a tab. */
    public void setHintPoint(int position, boolean isShow) {
        if (position < 0 || position >= hintPointList.size()) {
            return;
        }
        hintPointList.get(position).setVisibility(isShow ? VISIBLE : GONE);
    }

    /** Shows the message count of a tab ("99+" above 99); a count of 0 or less hides it. */
    public void setMsgPointCount(int position, int count) {
        if (position < 0 || position >= msgPointList.size()) {
            return;
        }
        TextView msgPoint = msgPointList.get(position);
        if (count <= 0) {
            msgPoint.setVisibility(GONE);
        } else {
            msgPoint.setText(count > 99 ? "99+" : String.valueOf(count));
            msgPoint.setVisibility(VISIBLE);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The icons of the tabs, in tab order. */
    public List<ImageView> getTabList() {
        return imageViewList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void updateTabState(int position) {
        for (int i = 0; i < tabViewList.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                imageViewList.get(i).setImageResource(icons[i]);
            }
            textViewList.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            tabViewList.get(i).setSelected(selected);
        }
    }

    private GradientDrawable redShape(int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ff3b30"));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The content area: a ViewPager that swipes only when canScroll is set. */
    static class NavigationViewPager extends ViewPager {
        boolean canScroll;

        NavigationViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
