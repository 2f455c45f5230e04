package com.app.micaihu.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.app.micaihu.utils.GlideImageLoader

fun ImageView.loadImage(url:Any?) {
    url?.let {
        GlideImageLoader.loadBitmap(it, this)
    }
}

fun ImageView.loadImage(url:Any?,@DrawableRes default: Int) {
    if(url==null) {
        GlideImageLoader.loadBitmapWithPlaceholderAndError(default, this, default, default)
    }else{
        GlideImageLoader.loadBitmapWithPlaceholderAndError(url, this, default, default)
    }
}


fun ImageView.loadCircleImage(url:Any?) {
    url?.let {
        GlideImageLoader.loadDefault(it, this)
    }
}

fun ImageView.loadCircleImage(url:Any?,@DrawableRes default: Int) {
    if(url==null) {
        GlideImageLoader.loadWithPlaceholderAndError(default, this, default, default)
    }else{
        GlideImageLoader.loadWithPlaceholderAndError(url, this, default, default)
    }
}

fun ImageView.loadRadius(url:Any?,radius:Int) {
    url?.let {
        GlideImageLoader.loadCircle(it, this,radius)
    }
}

fun ImageView.loadRadius(url:Any?,radius:Int,@DrawableRes error: Int) {
    if(url==null) {
        GlideImageLoader.loadCircleWithPlaceholder(error, this, radius, error)
    }else{
        GlideImageLoader.loadCircleWithPlaceholder(url, this, radius, error)
    }
}

fun ImageView.loadImageNoScaleType(url:Any?) {
    url?.let {
        GlideImageLoader.loadImageNoPlaceholder(it, this)
    }
}
