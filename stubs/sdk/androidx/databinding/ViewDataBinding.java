// Stand-in for the androidx.databinding runtime (androidx.databinding.ViewDataBinding): a binding over a layout's
// root view; the root remembers its binding so DataBindingUtil.getBinding(view) finds it.
package androidx.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final WeakHashMap<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;

    protected ViewDataBinding(@NonNull View root) {
        mRoot = root;
        BINDINGS.put(root, this);
    }

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    static ViewDataBinding getBinding(View root) {
        return root == null ? null : BINDINGS.get(root);
    }
}
