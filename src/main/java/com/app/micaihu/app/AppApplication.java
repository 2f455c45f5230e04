package com.app.micaihu.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.HtmlTemplates;
import com.app.okhttplib.OkHttpUtil;
import com.app.utils.common.AppContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * 应用入口
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    /**
     * onCreate 中的初始化已完成
     */
    public static boolean initialized;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        AppContext.getInstance().setContext(this);
        AppContext.getInstance().registerEmojiMap(HtmlTemplates.getEmojiResIds());
        AppContext.getInstance().registerEmojiMap(HtmlTemplates.getMoreEmojiResIds());
        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this)
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                        .experiment().setNativeCodeDisabled(true)
                        .build(),
                null, false);
        OkHttpUtil.setDefaultDownloadFileDir(AppConstants.apkDir);
        initialized = true;
    }
}
