package com.app.utils.imagecache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.app.utils.common.AppContext;
import com.app.utils.common.NumberUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Volley image cache with two levels: an in-memory LRU and a DiskLruCache in the "Rabbit" cache
 * directory. Both fields are static, so every instance shares the caches made by the most recent
 * constructor.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static final int   DISK_CACHE_SIZE       = 10 * 1024 * 1024; // 10MB cache size
    private static LruCache<String, Bitmap> memoryCache; // We will set 1/8th of available memory to cache
    private static DiskLruCache diskCache;

    private String logTag = getClass().getSimpleName();

    public BitmapCache() {
        // Setup memory cache
        final int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

        memoryCache = new LruCache<String ,Bitmap>(memCacheSize) {
            // Each entry weighs its pixel buffer, to match the byte budget. A 100x100 ARGB_8888
            // bitmap counts 400 * 100 = 40,000 bytes.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The cache size will be measured in bytes rather than number of items.
                return value.getRowBytes() * value.getHeight();
            }
        };
        
        // Setup disk cache
        try {
			// Passing the app version code makes DiskLruCache drop its contents after an upgrade.
			// The 1 means one value per entry, which is always read and written at index 0.
			diskCache = DiskLruCache.open(
				getDiskCacheDir(AppContext.getInstance().getContext(), "Rabbit"),
				getAppVersionCode(AppContext.getInstance().getContext()),
			    1,
			    DISK_CACHE_SIZE);
		} catch (IOException e) {
			// On failure diskCache stays null and only the memory cache is used.
			e.printStackTrace();
		}
    }
    
    // Determine the most suitable caching directory
    public static File getDiskCacheDir(Context context, String uniqueName) {
    	String cachePath;
    	// Check if media is mounted or storage is built-in, if so, try and use external cache dir
    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
    		cachePath = context.getExternalCacheDir().getPath();
    	} else {
    		cachePath = context.getCacheDir().getPath();
    	}
    	return new File(cachePath + File.separator + uniqueName);
    }

    @Override
	public Bitmap getBitmap(String url) {// Retrieve an existing image from the cache
		// A disk hit is decoded and put into memory, so the next lookup for this url skips the
		// disk.
		if (memoryCache.get(url) != null) {// Try to retrieve it from our memory cache which is much faster
			return memoryCache.get(url);
		}
		if (diskCache == null) {
			return null;
		}

		String strKey = NumberUtils.generateTag(url);// Convert key to a disk cache key
		
		try {
			DiskLruCache.Snapshot snapshot = diskCache.get(strKey);
			if (snapshot != null) {// Retrieve from disk cache if not in memory
				Bitmap bitmap = null;
				
				// Convert disk cache to an image so our application can use it
				try {
					InputStream in = snapshot.getInputStream(0);
					bitmap = BitmapFactory.decodeStream(in);
					// A stream that fails to decode returns null, the same as a miss.
					if (bitmap != null) {
						memoryCache.put(url, bitmap);
					}
				} finally {
					// Closing the snapshot releases its file handle even when decoding throws.
					snapshot.close();
				}
				
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Add the bitmap onto our memory cache
		memoryCache.put(url, bitmap);
		if (diskCache == null) {
			return;
		}

		// Add the bitmap onto the disk cache
		String strKey = NumberUtils.generateTag(url);// Convert key to a disk cache key
		try { 
			DiskLruCache.Snapshot snapshot = diskCache.get(strKey);
			// An existing entry is left alone, so the first stored copy of a url stays on disk.
			if (snapshot != null) {
				snapshot.close();
			} else {// Do not write into cache if it's already there (prevention for a double writing)
				// Edit the disk cache
				DiskLruCache.Editor editor = diskCache.edit(strKey);
				// edit returns null while another edit of the same key is open, and the write is
				// then skipped.
				if (editor != null) {
					OutputStream out = editor.newOutputStream(0);
					
					// Compress the cache image as a JPEG
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					boolean written;
					try {
						// The JPEG is written at quality 100. JPEG keeps no alpha channel, so
						// transparent areas come back opaque from disk.
						written = bitmap.compress(format, 100, out);
					} finally {
						out.close();
					}
					// Only a complete compress is committed. abort keeps a partial file out of the
					// cache.
					if (written)
						editor.commit();
					else
						editor.abort();
				}
				diskCache.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Obtain app version code from packageManager
	@SuppressWarnings("deprecation")
	public int getAppVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to version 1 when the package lookup fails.
		return 1;
	}
}
