// Stand-in for Getui IAS (geshu analytics) PageChangeCallback: told when a watched ViewPager shows another page.
package com.getui.gs.ias.core;

public interface PageChangeCallback {
    void onPageChange();
}
