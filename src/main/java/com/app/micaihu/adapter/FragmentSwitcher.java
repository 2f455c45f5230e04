/*
 * Shows one fragment from a list inside a container by hiding all the others. The constructor adds
 * fragment 0 if it has not been added yet, and currentIndex starts at 0 to match. switchTo calls
 * onStop on the current fragment and adds the target if it is not already added; otherwise it
 * calls the target's onStart and onResume directly. It then commits a separate show or hide
 * transaction for every fragment. The listener is only stored and returned here.
 */
package com.app.micaihu.adapter;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {
    private int      currentIndex;          // 当前Fragment下标
    private int      containerId;            // Fragment容器id
    /**
     * Bounds the loop in switchTo independently of fragments.size(), so an index at or above count
     * switches nothing.
     */
    private int      count;               // 总页数
    private List<Fragment>  fragments;            // Fragment集合
    private FragmentManager fragmentManager;
    private TabSelectListener listener;
    /**
     * @param fragmentManager fm
     * @param fragments       fragments
     * @param containerId     container resID
     * @param count           总页数
     */
    public FragmentSwitcher(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                            int count) {
        this.fragments = fragments;
        this.count = count;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // The fragment list must be non-empty; fragment 0 is added without any show or hide step.
        if (!fragments.get(0).isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, fragments.get(0));
            transaction.commit();
        }
    }

    /**
     * Returns a fresh transaction on every call, which callers commit on their own.
     */
    private FragmentTransaction beginTransaction(int index) {
        return fragmentManager.beginTransaction();
    }

    // 显示当前page，隐藏其它Fragment
    private void updateVisibility(int dstIndex) {
        // One transaction is committed per fragment, so with four fragments a switch commits four
        // show/hide transactions.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = beginTransaction(dstIndex);
            if (dstIndex == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        // Updated only after every fragment has been shown or hidden; getCurrentFragment reads
        // this index.
        currentIndex = dstIndex;
    }

    /**
     * 获取当前页面
     *
     * @return
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * 获取当前下标
     *
     * @return
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public TabSelectListener getListener() {
        return listener;
    }

    /**
     * 切换页面
     *
     * @param index 需要显示的page的下标
     */
    public void switchTo(int index) {
        // Switching to the index already shown does nothing, so the current fragment gets no
        // lifecycle calls.
        if (currentIndex == index) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (index == i) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction transaction = beginTransaction(i);
                // Runs before updateVisibility changes currentIndex, so it stops the outgoing
                // fragment.
                getCurrentFragment().onStop();  // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onStart(); // 启动[目标tab]的onStart()
                    fragment.onResume(); // 启动[目标tab]的onResume()
                } else {
                    // For a fragment that has not been added, this add is committed after the
                    // show/hide transactions that updateVisibility commits.
                    transaction.add(containerId, fragment);
                }
                updateVisibility(i);
                transaction.commit();
            }
        }
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public interface TabSelectListener {
        void onTabChanged(RadioGroup group, int oldIndex, int newIndex);
    }
}
