package com.app.micaihu.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.j0;

import com.app.micaihu.R;
import com.blankj.utilcode.util.g1;
import com.blankj.utilcode.util.p1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.r.d.e0;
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
        if (view == null) {
            return true;
        }

        Context context = view.getContext();
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            return ((androidx.fragment.app.FragmentActivity) context).isDestroyed();
        } else if (context instanceof android.app.Activity) {
            return ((android.app.Activity) context).isDestroyed();
        }

        return false;
    }

    public static void loadWithPlaceholder(Object url, int resourceId, ImageView imageView) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .j()
                .D0(resourceId)
                .A(resourceId)
                .y(resourceId);

        Glide.with(p1.a())
                .x()                                  // 按 GIF 加载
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

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.a)
                .n();

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public static void loadWithError(Object url, ImageView imageView, @DrawableRes int drawableRes) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .A(drawableRes)
                .y(drawableRes)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .n();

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

        RequestOptions requestOptions = new RequestOptions()
                .D0(placePlaceResourceId)
                .A(errorPlaceResourceId)
                .y(errorPlaceResourceId)
                .n();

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

        RequestOptions options = new RequestOptions()
                .Q0(new e0(g1.b(radiusDp)));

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

        RequestOptions options = new RequestOptions()
                .Q0(new e0(g1.b(radiusDp)))
                .D0(R.color.common_font_color_5)
                .A(placeHolder)
                .y(placeHolder);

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

        RequestOptions options = new RequestOptions()
                .Q0(new e0(g1.b(radiusDp)))
                .D0(placeHolder)
                .A(error)
                .y(error);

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

        Glide.with(imageView.getContext())
                .load(url)
                .j()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(imageView);
    }

    public static void loadBitmapWithPlaceholder(Object url, ImageView imageView, @DrawableRes int placeHolder) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .D0(R.color.common_font_color_5)
                .j()
                .A(placeHolder)
                .y(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.a);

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
                .j()
                .D0(placeholder)
                .A(error)
                .y(error)
                .diskCacheStrategy(DiskCacheStrategy.a);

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

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(imageView);
    }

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

        RequestOptions options = new RequestOptions()
                .j();
        RequestListener<GifDrawable> requestListener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@j0 GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // 获取 GifDrawable 的字段 "a"，类型为 c$a
                    Field aField = GifDrawable.class.getDeclaredField("a");
                    aField.setAccessible(true);

                    // c$a 中的 frameLoader 字段，类型为 g
                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.r.h.c$a").getDeclaredField("frameLoader");
                    frameLoaderField.setAccessible(true);

                    // g 中的 gifDecoder 字段，类型为 com.bumptech.glide.o.a
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.r.h.g").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.o.a");

                    // 获取 GifDecoder 的实例
                    Object gifState = aField.get(resource);
                    Object frameLoader = frameLoaderField.get(gifState);
                    Object gifDecoder = gifDecoderField.get(frameLoader);

                    // 获取 GifDecoder 的 getDelay 方法
                    Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);

                    resource.t(1);

                    // 计算总帧时间
                    int totalDuration = 0;
                    int frameCount = resource.i();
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
                    e.printStackTrace();
                }
                return false;
            }
        };

        Glide.with(imageView.getContext())
                .x()
                .apply(options)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .r1(requestListener)
                .into(imageView);
    }

    public static void loadCircle(Object url, ImageView imageView, int radiusDp) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)                                // 图片地址
                .j()
                .transition(DrawableTransitionOptions.withCrossFade())
                .Q0(new com.app.micaihu.utils.transform.RoundTransform(imageView.getContext(), g1.b(radiusDp)))
                .into(imageView);
    }

    public static void loadCircleWithPlaceholder(Object url, ImageView imageView, int radiusDp, @DrawableRes int placeholder) {
        // 如果 View 为空或 Context 已销毁，不加载图片
        if (imageView == null || url == null || isViewContextDestroyed(imageView)) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)                                // 图片地址
                .j()
                .D0(placeholder)
                .A(placeholder)
                .y(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .Q0(new com.app.micaihu.utils.transform.RoundTransform(imageView.getContext(), g1.b(radiusDp)))
                .into(imageView);
    }
}
