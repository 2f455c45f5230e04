/*
 * Wraps an image picked for sending. The path constructor creates a new image file in the app
 * image directory, decodes the path into a Bitmap, and saves the Bitmap into that file. If saving
 * fails, the file is deleted and both file and image are cleared. The no-arg constructor leaves
 * every field empty, and isShowDel is a plain flag set by callers.
 */
package com.app.micaihu.bean.topic;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.app.AppApplication;
import com.app.utils.file.FileUtils;
import com.app.utils.common.image.BitmapUtils;

import java.io.File;

public class SendImageBean {
    private String path;
    private File file;
    private Bitmap image;
    private boolean isShowDel;

    public SendImageBean() {

    }

    public File getFile() {
        return file;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public SendImageBean(String path) {
        this.path = path;
        // An empty or null path leaves file and image null.
        if (!TextUtils.isEmpty(path)) {
            try {
                // If file creation throws, file stays null and no decode is attempted.
                file = FileUtils.createImageFile(AppApplication.getInstance(),AppConstants.imageDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null) {
                image = BitmapUtils.loadBitmap(path);
                // If decoding returns null, the created file is kept and image stays null.
                if (image != null) {
                    boolean t = BitmapUtils.saveBitmap(image, file);
                    // When saving fails, file and image are both reset so callers never get a
                    // half-written copy.
                    if (!t) {
                        if (file.exists()) {
                            file.delete();
                        }
                        file = null;
                        image = null;
                    }
                }
            }
        }
    }
}
