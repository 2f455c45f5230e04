/*
 * Top-level helpers that pass an ImageView and a nullable source to a GlideImageLoader method
 * chosen per helper. Each comes as a pair: without a drawable id a null source is skipped, and
 * with one the drawable stands in for the missing source.
 */
package com.app.micaihu.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.app.micaihu.utils.GlideImageLoader

/**
 * A null url makes no call, so the view keeps whatever it already shows.
 */
fun loadImage(view: ImageView, url:Any?) {
    url?.let {
        GlideImageLoader.loadBitmap(it, view)
    }
}

fun loadImage(view: ImageView, url:Any?,@DrawableRes default: Int) {
    // With no url the fallback drawable becomes the source as well as the placeholder and error
    // image, so the view still gets that drawable.
    if(url==null) {
        GlideImageLoader.loadBitmapWithPlaceholderAndError(default, view, default, default)
    }else{
        GlideImageLoader.loadBitmapWithPlaceholderAndError(url, view, default, default)
    }
}


fun loadCircleImage(view: ImageView, url:Any?) {
    url?.let {
        GlideImageLoader.loadDefault(it, view)
    }
}

fun loadCircleImage(view: ImageView, url:Any?,@DrawableRes default: Int) {
    if(url==null) {
        GlideImageLoader.loadWithPlaceholderAndError(default, view, default, default)
    }else{
        GlideImageLoader.loadWithPlaceholderAndError(url, view, default, default)
    }
}

fun loadRadius(view: ImageView, url:Any?,radius:Int) {
    url?.let {
        GlideImageLoader.loadCircle(it, view,radius)
    }
}

/**
 * Here error serves as the placeholder too, and radius goes to GlideImageLoader unchanged in both
 * branches.
 */
fun loadRadius(view: ImageView, url:Any?,radius:Int,@DrawableRes error: Int) {
    if(url==null) {
        GlideImageLoader.loadCircleWithPlaceholder(error, view, radius, error)
    }else{
        GlideImageLoader.loadCircleWithPlaceholder(url, view, radius, error)
    }
}

fun loadImageNoScaleType(view: ImageView, url:Any?) {
    url?.let {
        GlideImageLoader.loadImageNoPlaceholder(it, view)
    }
}
