// Stand-in for UMeng share's UMImage: an image to share (a url, a resource, a bitmap or a file).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = "res:" + resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap == null ? null : "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, File file) {
        source = file == null ? null : file.getAbsolutePath();
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
