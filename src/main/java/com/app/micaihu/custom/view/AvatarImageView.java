package com.app.micaihu.custom.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;
import com.facebook.drawee.generic.RoundingParams;

/**
 * 圆形小头像(如点赞人头像列表)：按给定的dp边长显示，带一圈细边框
 */
public class AvatarImageView extends CustomImageView {

    /**
     * @param url         头像地址
     * @param sizeDp      边长(dp)
     * @param borderColor 边框颜色
     */
    public AvatarImageView(Context context, String url, int sizeDp, @ColorRes int borderColor) {
        super(context);
        int size = LayoutUtils.dpToPx(context, sizeDp);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setBorder(context.getResources().getColor(borderColor), LayoutUtils.dpToPx(context, 0.5F));
        getHierarchy().setRoundingParams(roundingParams);
        ImageLoader.getInstance().loadAvatar(this, url);
    }
}
