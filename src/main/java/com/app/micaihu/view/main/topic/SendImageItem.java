/*
 * A frame view that inflates the send grid item layout into itself and shows the bitmap passed at
 * construction in its image child, scaled to 140 by 140 on the 720-wide layout basis.
 */
package com.app.micaihu.view.main.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.micaihu.R;
import com.app.utils.common.LayoutUtils;

public class SendImageItem extends FrameLayout {

    public SendImageItem(Context context, Bitmap bitmap) {
        super(context);
        // The bitmap must be stored before initView runs, because initView reads this field to
        // fill the image view.
        this.bitmap = bitmap;
        initView(context);
    }

    private Bitmap bitmap;

    private void initView(Context context) {
        inflate(context, R.layout.send_grid_item, this);

        ImageView imageView = findViewById(R.id.image);
        ImageView deleteButton = findViewById(R.id.image_delete);
        LayoutUtils.setSizeScaledTo720(imageView,140,140);
        imageView.setImageBitmap(bitmap);
    }

}
