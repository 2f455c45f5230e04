// Stand-in for the androidx.databinding runtime (androidx.databinding.DataBindingUtil).
package androidx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** The binding whose root is the given view, or null when the view has none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
