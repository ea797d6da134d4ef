/*
 * Provides two image caches: a map of bitmaps keyed by string, shared by every instance because it
 * is static, and a per-instance "placard" folder under the app's cache directory.
 */
package com.aldafen.center.util.download;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存：内存里的位图和磁盘上的缓存目录
 */
public class ImageCacheManager {
	/**
	 * synchronizedMap locks each single call only, so iterating the map still needs an outside
	 * lock on it.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final File placardFileCache;

	public ImageCacheManager(Context context) {
		// Only builds the path; the folder itself is not created here.
		placardFileCache = new File(context.getCacheDir(), "placard");
	}

	public Map<String, Bitmap> getMemoryCache() {
		return memoryCache;
	}

	public File getPlacardFileCache() {
		return placardFileCache;
	}
}
