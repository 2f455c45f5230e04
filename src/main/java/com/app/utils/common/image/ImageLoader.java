package com.app.utils.common.image;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.app.micaihu.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import java.io.File;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载（Fresco）
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * 是否从网络加载图片（省流量模式下为 false，只显示已缓存的图片）
     */
    private boolean loadImages = true;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }

    public boolean isLoadImages() {
        return loadImages;
    }

    /**
     * 加载网络或本地图片
     */
    public void loadImage(SimpleDraweeView view, String url) {
        loadImageWithListener(view, url, null);
    }

    /**
     * 加载头像，未加载或加载失败时显示默认头像
     */
    public void loadAvatar(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.user_head_def);
        hierarchy.setFailureImage(R.drawable.user_head_def);
        loadImage(view, url);
    }

    /**
     * 加载图片，并监听加载结果（如按图片宽高调整控件）
     */
    public void loadImageWithListener(SimpleDraweeView view, String url, ControllerListener<? super ImageInfo> listener) {
        if (view == null) {
            return;
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener);
        Uri uri = parseUri(url);
        if (uri != null) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            if (!loadImages && UriUtil.isNetworkUri(uri)) {
                requestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
            }
            builder.setImageRequest(requestBuilder.build());
        }
        view.setController(builder.build());
    }

    /**
     * 加载本地资源图片（支持 gif）
     *
     * @param circle 是否显示为圆形
     */
    public void loadResource(SimpleDraweeView view, @DrawableRes int resId, boolean circle) {
        if (view == null) {
            return;
        }
        if (circle) {
            view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(resId))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build());
    }

    /**
     * 预先下载图片到缓存，完成后回调
     */
    public void load(String url, final ImageLoadCallback callback) {
        Uri uri = parseUri(url);
        if (uri == null) {
            if (callback != null) {
                callback.fail("empty url");
            }
            return;
        }
        DataSource<Void> dataSource = Fresco.getImagePipeline()
                .prefetchToDiskCache(ImageRequest.fromUri(uri), null);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                if (dataSource.isFinished() && callback != null) {
                    callback.loadImage();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                if (callback != null) {
                    Throwable t = dataSource.getFailureCause();
                    callback.fail(t == null ? "load failed" : t.getMessage());
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 超长图：先下载到磁盘缓存，再交给 SubsamplingScaleImageView 分块显示
     */
    public void displayLargeImage(final SubsamplingScaleImageView view, String url) {
        Uri uri = parseUri(url);
        if (view == null || uri == null) {
            return;
        }
        if (!UriUtil.isNetworkUri(uri)) {
            view.setImage(ImageSource.uri(uri));
            return;
        }
        final ImageRequest request = ImageRequest.fromUri(uri);
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(request, null);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
                if (resource instanceof FileBinaryResource) {
                    final File file = ((FileBinaryResource) resource).getFile();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImage(ImageSource.uri(Uri.fromFile(file)));
                        }
                    });
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    private static Uri parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return Uri.parse("file://" + url);
        }
        return Uri.parse(url);
    }

    /**
     * 图片下载结果回调
     */
    public interface ImageLoadCallback {
        void loadImage();

        void fail(String failMsg);
    }
}
