package com.app.utils.imagecache;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Static entry points over one shared ImageLoader. Loading this class builds a BitmapCache, so
 * AppContext and RequestQueueManager must be ready before first use.
 */
public class ImageLoaderHelper {
	private static ImageLoader.ImageCache cacheImpl = new BitmapCache();// Setup global cache implementation
	private static ImageLoader imageLoader = new ImageLoader(RequestQueueManager.getInstance().getRequestQueue(), cacheImpl);
	
	private static String TAG = "d";
	
	public static ImageLoader.ImageListener createImageListener(final ImageView view, final int placeholderImage, final int errorImage) {
		return new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != 0)
					view.setImageResource(errorImage);// Change the ImageView's resource when an error occurred (e.g: 404 error)
			}

			// On a cache miss, Volley calls this first with isImmediate true and a null bitmap,
			// and that is when the placeholder shows. A resource id of 0 leaves the view
			// unchanged.
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Set the ImageView's resource for bitmap and placeholder images
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				}
				else if (placeholderImage != 0)
					view.setImageResource(placeholderImage);
			}
		};
	}
	
	// Display just the image required without changing ImageView's resource on errors
	public static void display(String url, ImageView view) {
		// A max width and height of 0 mean the decoded image is not scaled down.
		imageLoader.get(url, createImageListener(view, 0, 0), 0, 0);
	}
	
	// Display the image with the given placeholder and error images
	public static void displayWithSize(String url, ImageView view, int placeholderImage, int errorImage) {
		imageLoader.get(url, createImageListener(view, placeholderImage, errorImage), 0, 0);
	}
	
	// Display the image having specified the default/error resource and maximum height/width for image
	public static void displayResized(String url, ImageView view, int placeholderImage, int errorImage, int maxWidth, int maxHeight) {
		// Uses Volley's stock listener. Non-zero max sizes become part of Volley's cache key, so
		// each size is cached on its own.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, placeholderImage, errorImage);// Set listener to view
		imageLoader.get(url, listener, maxWidth, maxHeight);
	}

}
