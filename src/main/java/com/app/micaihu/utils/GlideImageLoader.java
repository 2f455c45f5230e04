/*
 * Static helpers that load an image from any Glide-accepted model (URL string, file, resource and
 * so on) into an ImageView, each method a fixed mix of crop shape, corner rounding, placeholder,
 * error and fallback drawables and disk caching. Every loader first checks the view, and most also
 * check the model, returning early so no request is started for a missing view or a destroyed
 * Activity. Each call builds its own RequestOptions, so nothing is shared between calls. The GIF
 * loader also reads per-frame delays through reflection and schedules a callback for when a single
 * pass should end.
 */
package com.app.micaihu.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.app.micaihu.R;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlideImageLoader {

    /**
     * 判断 View 所在的 Context 是否已销毁，View 为空时也返回 true
     */
    public static boolean isViewContextDestroyed(ImageView view) {
        // A null view counts as destroyed, so every loader's single guard also covers a missing
        // view.
        if (view == null) {
            return true;
        }

        // Only a context that is itself an Activity can be checked; the application context or a
        // ContextWrapper around an Activity falls through to false.
        Context context = view.getContext();
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            return ((androidx.fragment.app.FragmentActivity) context).isDestroyed();
        } else if (context instanceof android.app.Activity) {
            return ((android.app.Activity) context).isDestroyed();
        }

        // Any non-Activity context is treated as alive, so the load goes ahead.
        return false;
    }

    public static void loadWithPlaceholder(Object url, int resourceId, ImageView imageView) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // One drawable serves as placeholder while loading, as the error image on failure and as
        // the fallback for a null model.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(resourceId)
                .error(resourceId)
                .fallback(resourceId);

        // The request is bound to the application context, so Glide ties it to the app's lifetime
        // rather than to the hosting Activity or Fragment.
        Glide.with(Utils.getApp())
                .asGif()                                  // 按 GIF 加载
                .load(url)                                // 图片地址
                .apply(requestOptions)                         // 加载选项
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadDefault(Object url, ImageView imageView) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // ALL caches both the original download and the circle-cropped result, so a repeat load of
        // the same URL at the same size can skip decoding and cropping.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadWithError(Object url, ImageView imageView, @DrawableRes int drawableRes) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // Unlike the other loaders, the guard above does not reject a null url; Glide then shows
        // the fallback drawable, which here is the same as the error drawable.
        RequestOptions options = new RequestOptions()
                .error(drawableRes)
                .fallback(drawableRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadWithPlaceholderAndError(Object url, ImageView imageView, @DrawableRes int placePlaceResourceId, @DrawableRes int errorPlaceResourceId) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // The fallback reuses the error drawable, so a failed load and a null model look the same.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placePlaceResourceId)
                .error(errorPlaceResourceId)
                .fallback(errorPlaceResourceId)
                .circleCrop();

        Glide.with(imageView.getContext())
                .load(url)                                // 图片地址
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)                         // 加载选项
                .into(imageView);
    }

    public static void loadRounded(Object url, ImageView imageView, int radiusDp) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // The radius is given in dp and converted to pixels by screen density, roughly dp times
        // density, so 8 dp at density 3.0 gives 24 px.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(SizeUtils.dp2px(radiusDp)));

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedWithPlaceholder(Object url, ImageView imageView, int radiusDp, @DrawableRes int placeHolder) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // While loading, the color resource is shown; the caller's placeHolder parameter is used
        // only for error and fallback.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(SizeUtils.dp2px(radiusDp)))
                .placeholder(R.color.common_font_color_5)
                .error(placeHolder)
                .fallback(placeHolder);

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedWithPlaceholderAndError(Object url, ImageView imageView, int radiusDp, @DrawableRes int placeHolder, @DrawableRes int error) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // Here all three drawables come from the caller, and error doubles as the fallback for a
        // null model.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(SizeUtils.dp2px(radiusDp)))
                .placeholder(placeHolder)
                .error(error)
                .fallback(error);

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadBitmap(Object url, ImageView imageView) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // Options are set directly on the request builder instead of through a RequestOptions
        // object; the effect is the same.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadBitmapWithPlaceholder(Object url, ImageView imageView, @DrawableRes int placeHolder) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // As in loadRoundedWithPlaceholder, the shared color fills the view during loading, and
        // the parameter covers only failure and null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_font_color_5)
                .centerCrop()
                .error(placeHolder)
                .fallback(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadBitmapWithPlaceholderAndError(Object url, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadImageNoPlaceholder(Object url, ImageView imageView) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // No transformation is set, so Glide picks a default crop from the ImageView's scaleType
        // when it loads into the view.
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Invoked once per loadGifWithCallback request: after one play-through has been scheduled, or
     * right away if the frame timing cannot be read.
     */
    public interface GifPlayCallback {
        void onComplete();
    }

    /**
     * 加载 GIF，在所有帧延时之和过后回调 callback
     */
    public static void loadGifWithCallback(Object url, ImageView imageView, GifPlayCallback callback) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // The url is not null-checked here, and the GIF is center-cropped to fill the view.
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // The listener only reacts to success; it does the timing work after the GIF is decoded.
        RequestListener<GifDrawable> requestListener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide show its error handling; the callback is never
                // invoked on failure.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Glide's public API does not expose per-frame delays, so the code walks private
                // fields: GifDrawable.state, then GifState.frameLoader, then
                // GifFrameLoader.gifDecoder.
                try {
                    // 获取 GifDrawable 的字段 "a"，类型为 c$a
                    Field aField = GifDrawable.class.getDeclaredField("state");
                    aField.setAccessible(true);

                    // c$a 中的 frameLoader 字段，类型为 g
                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoaderField.setAccessible(true);

                    // g 中的 gifDecoder 字段，类型为 com.bumptech.glide.o.a
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    // getDelay is declared on the GifDecoder type, so it is looked up there rather
                    // than on the runtime instance's class.
                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                    // 获取 GifDecoder 的实例
                    Object gifState = aField.get(resource);
                    Object frameLoader = frameLoaderField.get(gifState);
                    Object gifDecoder = gifDecoderField.get(frameLoader);

                    // 获取 GifDecoder 的 getDelay 方法
                    Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);

                    // Limiting the drawable to one loop makes the summed delay match the time the
                    // animation actually runs.
                    resource.setLoopCount(1);

                    // 计算总帧时间
                    int totalDuration = 0;
                    int frameCount = resource.getFrameCount();
                    // Delays are in milliseconds; for three frames of 100, 100 and 200 ms,
                    // totalDuration becomes 400.
                    for (int i = 0; i < frameCount; i++) {
                        int delay = (int) getDelay.invoke(gifDecoder, i);
                        totalDuration += delay;
                    }

                    // 延迟 totalDuration 后回调
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    }, totalDuration);
                } catch (Exception e) {
                    // Any reflection failure, such as a missing field, method or class, lands here
                    // and completes at once, so callers still get exactly one callback.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
                // Returning false tells Glide the event was not consumed, so it still places the
                // GifDrawable into the ImageView and starts it.
                return false;
            }
        };

        // asGif makes the request decode to GifDrawable, which is the type the listener is
        // declared for.
        Glide.with(imageView.getContext())
                .asGif()
                .apply(options)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(requestListener)
                .into(imageView);
    }

    public static void loadCircle(Object url, ImageView imageView, int radiusDp) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // The dp radius is converted to pixels before it is passed, with the view's context, to
        // RoundTransform.
        Glide.with(imageView.getContext())
                .load(url)                                // 图片地址
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new com.app.micaihu.utils.transform.RoundTransform(imageView.getContext(), SizeUtils.dp2px(radiusDp)))
                .into(imageView);
    }

    public static void loadCircleWithPlaceholder(Object url, ImageView imageView, int radiusDp, @DrawableRes int placeholder) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        // One drawable covers loading, failure and a null model, as in loadWithPlaceholder but
        // with the rounded transform.
        Glide.with(imageView.getContext())
                .load(url)                                // 图片地址
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new com.app.micaihu.utils.transform.RoundTransform(imageView.getContext(), SizeUtils.dp2px(radiusDp)))
                .into(imageView);
    }
}
