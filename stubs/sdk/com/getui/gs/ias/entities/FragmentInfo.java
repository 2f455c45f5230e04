// Stand-in for Getui IAS (geshu analytics) FragmentInfo: a visible fragment on the page path, whether it is a
// ViewPager's page, and its child fragment manager.
package com.getui.gs.ias.entities;

public class FragmentInfo {
    private final String name;
    private final boolean pagerItem;
    private final Object childFragmentManager;

    public FragmentInfo(String name, boolean pagerItem, Object childFragmentManager) {
        this.name = name;
        this.pagerItem = pagerItem;
        this.childFragmentManager = childFragmentManager;
    }

    public String getName() { return name; }
    public boolean isPagerItem() { return pagerItem; }
    public Object getChildFragmentManager() { return childFragmentManager; }
}
