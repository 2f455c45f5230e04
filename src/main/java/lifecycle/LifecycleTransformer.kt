package lifecycle

import autodispose2.AutoDisposeConverter

/**
 * 请求与页面生命周期的绑定（AutoDispose），页面销毁时自动取消订阅
 */
typealias LifecycleTransformer<T> = AutoDisposeConverter<T>
