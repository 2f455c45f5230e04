/*
 * Renders one native ad in a layout inflated into this RelativeLayout. It picks a small-thumbnail,
 * three-image, large-image or text-only arrangement from the ad's style and thumbnail count.
 * setNativeAd stores the ad and sets the tag "suces", and onClick later reads both: it opens the
 * ad's jump URL in WebActivity and uploads a click log keyed by that tag. When tracking params are
 * given to the constructor, each click also logs a "game_click" event. Every arrangement shows
 * exactly one summary TextView and one mark ImageView and hides the other two of each.
 */
package com.app.micaihu.ad.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageSizeListener;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

import java.util.HashMap;

/**
 * 原生广告视图,点击后在 WebActivity 中打开广告链接
 */

public class NativeAdView extends RelativeLayout implements View.OnClickListener {

    /**
     * Image slots: smallImage is used for style "1" with one or two thumbnails, image0 to image2
     * for style "1" with three or more, and largeImage for style "2".
     */
    private CustomImageView smallImage;
    private CustomImageView largeImage;
    private CustomImageView image0;
    private CustomImageView image1;
    private CustomImageView image2;

    /**
     * summary, summary1 and summary2 pair with mark0, mark1 and mark2, and each pair belongs to
     * the text-only/small, three-image and large arrangement respectively.
     */
    private TextView title;
    private TextView summary;
    private TextView summary1;
    private TextView summary2;

    private ImageView mark0;
    private ImageView mark1;
    private ImageView mark2;

    /**
     * Base size handed to LayoutUtils.setSizeScaledTo1080 for smallImage and image0 to image2;
     * largeImage is not sized here.
     */
    private int imageWidth = 300;
    private int imageHeight = 215;

    private NativeAd nativeAd;
    /**
     * Stays null with the single-argument constructor, in which case onClick skips event logging.
     */
    private HashMap<String, Object> trackParams;

    public NativeAdView(Context context) {
        super(context);
        initViews();
    }

    public NativeAdView(Context context, HashMap<String, Object> trackParams) {
        super(context);
        this.trackParams = trackParams;
        initViews();
    }

    /**
     * Inflates with this as the parent, so the findViewById calls below resolve the inflated
     * children; it runs from both constructors.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ad_h5, this);
        title = findViewById(R.id.item_public_title);
        summary = findViewById(R.id.ad_desc);
        summary1 = findViewById(R.id.ad_desc1);
        summary2 = findViewById(R.id.ad_desc2);
        mark0 = findViewById(R.id.ad_mark);
        mark1 = findViewById(R.id.ad_mark1);
        mark2 = findViewById(R.id.ad_mark2);

        image0 = findViewById(R.id.item_image_0);
        image1 = findViewById(R.id.item_image_1);
        image2 = findViewById(R.id.item_image_2);
        smallImage = findViewById(R.id.item_small_image);
        largeImage = findViewById(R.id.item_large_image);
        LayoutUtils.setSizeScaledTo1080(smallImage, imageWidth, imageHeight);
        LayoutUtils.setSizeScaledTo1080(image0, imageWidth, imageHeight);
        LayoutUtils.setSizeScaledTo1080(image1, imageWidth, imageHeight);
        LayoutUtils.setSizeScaledTo1080(image2, imageWidth, imageHeight);
        // The whole ad area is clickable, not just one child.
        setOnClickListener(this);
        // The helper is passed as the load listener for largeImage in style "2"; its field has no
        // initializer, so the value assigned here during construction is kept.
        aspectHelper = new ImageSizeListener(largeImage, 4.35f, 1.58f);
    }

    @Override
    public void onClick(View view) {
        // Event logging comes first and is independent of the navigation and log upload that
        // follow.
        if (trackParams != null) {
            EventLogger.logEvent("game_click", trackParams);
        }
        Intent intent = new Intent(getContext(), WebActivity.class);
        // The ad's jump URL is passed to WebActivity under the extra key "url".
        intent.putExtra("url", nativeAd.getJumpUrl());
        getContext().startActivity(intent);
        // The tag is the marker set by setNativeAd, so this expects setNativeAd to have run first.
        String tag = getTag().toString();
        if (!TextUtils.isEmpty(tag)) {
            // An empty tag skips the upload; the tag goes with the fixed codes "1" and "5".
            AdHelper.uploadAdLog(tag, "1", "5");
        }
    }

    /**
     * A null ad returns at once, leaving the previous content, the stored ad and the tag
     * unchanged.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        title.setText(nativeAd.getTitle());
        // Style "1" branches on thumbnails: null gives text only, length 0 gives text only, 1 to 2
        // gives the small image, and 3 or more gives the three-image row. With 2 thumbnails only
        // thumbList[0] is shown.
        if (TextUtils.equals(nativeAd.getStyle(), "1")) {
            if (nativeAd.getThumbList() != null) {
                if (nativeAd.getThumbList().length >= 1
                        && nativeAd.getThumbList().length <= 2) {
                    // Only the first thumbnail is loaded, even when a second exists.
                    ImageLoader.getInstance().loadImage(smallImage, nativeAd.getThumbList()[0]);
                    image0.setVisibility(View.GONE);
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    smallImage.setVisibility(VISIBLE);
                    largeImage.setVisibility(View.GONE);
                    summary.setText(nativeAd.getSummary());
                    summary.setVisibility(VISIBLE);
                    summary1.setVisibility(GONE);
                    summary2.setVisibility(View.GONE);
                    mark0.setVisibility(VISIBLE);
                    mark1.setVisibility(View.GONE);
                    mark2.setVisibility(View.GONE);
                } else if (nativeAd.getThumbList().length >= 3) {
                    ImageLoader.getInstance().loadImage(image0, nativeAd.getThumbList()[0]);
                    ImageLoader.getInstance().loadImage(image1, nativeAd.getThumbList()[1]);
                    ImageLoader.getInstance().loadImage(image2, nativeAd.getThumbList()[2]);
                    image0.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    smallImage.setVisibility(View.GONE);
                    largeImage.setVisibility(View.GONE);
                    summary1.setText(nativeAd.getSummary());
                    summary.setVisibility(View.GONE);
                    summary1.setVisibility(VISIBLE);
                    summary2.setVisibility(View.GONE);
                    mark0.setVisibility(View.GONE);
                    mark1.setVisibility(VISIBLE);
                    mark2.setVisibility(View.GONE);
                } else {
                    image0.setVisibility(View.GONE);
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    smallImage.setVisibility(View.GONE);
                    largeImage.setVisibility(View.GONE);
                    summary.setText(nativeAd.getSummary());
                    summary.setVisibility(VISIBLE);
                    summary1.setVisibility(GONE);
                    summary2.setVisibility(View.GONE);
                    mark0.setVisibility(VISIBLE);
                    mark1.setVisibility(View.GONE);
                    mark2.setVisibility(View.GONE);
                }
            } else {
                image0.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                smallImage.setVisibility(View.GONE);
                largeImage.setVisibility(View.GONE);
                summary.setText(nativeAd.getSummary());
                summary.setVisibility(VISIBLE);
                summary1.setVisibility(GONE);
                summary2.setVisibility(View.GONE);
                mark0.setVisibility(VISIBLE);
                mark1.setVisibility(View.GONE);
                mark2.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(nativeAd.getStyle(), "2")) {
            if (nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {
                ImageLoader.getInstance().loadImageWithListener(largeImage,
                        nativeAd.getThumbList()[0], aspectHelper);
                image0.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                smallImage.setVisibility(View.GONE);
                largeImage.setVisibility(View.VISIBLE);
                summary2.setText(nativeAd.getSummary());
                summary2.setVisibility(View.VISIBLE);
                summary1.setVisibility(View.GONE);
                summary.setVisibility(View.GONE);
                mark2.setVisibility(View.VISIBLE);
                mark1.setVisibility(View.GONE);
                mark0.setVisibility(View.GONE);
            } else {
                image0.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                smallImage.setVisibility(View.GONE);
                largeImage.setVisibility(View.GONE);
                summary.setText(nativeAd.getSummary());
                summary.setVisibility(VISIBLE);
                summary1.setVisibility(GONE);
                summary2.setVisibility(View.GONE);
                mark0.setVisibility(VISIBLE);
                mark1.setVisibility(View.GONE);
                mark2.setVisibility(View.GONE);
            }
        }
        // The ad and tag are stored for every non-null ad, including unknown styles, so clicks
        // work for any ad passed in.
        this.nativeAd = nativeAd;
        setTag("suces");
    }

    /**
     * Created in initViews and used only by the style "2" image load.
     */
    private ImageSizeListener aspectHelper;
}
