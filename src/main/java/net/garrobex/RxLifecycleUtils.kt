/*
 * Static helpers for Rx streams. One turns a LifecycleOwner into an AutoDispose converter; the
 * other moves upstream work onto the IO scheduler and delivery onto the main thread.
 */
package net.garrobex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class RxLifecycleUtils private constructor() {

    init {
        // Throwing here blocks even reflective construction, so only the companion members can be
        // used.
        throw IllegalStateException("Can't instance the RxLifecycleUtils")
    }

    companion object {

        fun <T> autoDisposable(lifecycleOwner: LifecycleOwner?): AutoDisposeConverter<T>
            = AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            )

        // Subscribes upstream on the IO scheduler and delivers results on the main thread
        fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer<T, T> { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
