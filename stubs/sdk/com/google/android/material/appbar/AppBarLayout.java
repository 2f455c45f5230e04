// Stand-in for Material Components' AppBarLayout (com.google.android.material, not served on Central): the app
// has none, but SmartRefreshLayout's optional CoordinatorLayout support names it, and the JVM links that code
// eagerly (ART does not). A vertical LinearLayout that keeps its offset listeners.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }
}
