/*
 * Row view that inflates a channel layout and fills it from a VideoChannel: icon, title, and the
 * channel itself as the view tag.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.news.VideoChannel;
import com.app.utils.common.image.ImageLoader;

public class VideoChannelView extends LinearLayout {
    public VideoChannelView(Context context) {
        super(context);
        inflate(context, R.layout.view_videochanel, this);
    }

    public VideoChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_videochanel, this);
    }

    public void setData(VideoChannel channel) {
        // A null channel leaves the previous icon, title and tag in place.
        if (channel == null) {
            setVisibility(VISIBLE);
            return;
        }
        CustomImageView icon = findViewById(android.R.id.icon);
        if (icon != null) {
            ImageLoader.getInstance().loadImage(icon, channel.getIcon());
        }

        TextView text = findViewById(android.R.id.text1);
        text.setText(channel.getTitle());

        // Lets the channel be read back from this view with getTag().
        setTag(channel);
    }
}
