/*
 * Holds the context, the bitmap map and the cache directory that an image loader works with; the
 * constructor only stores the three references it is given.
 */
package com.aldafen.center.util.download;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Map;

/**
 * 异步图片加载器，用 ImageCacheManager 的两级缓存
 */
public class AsyncImageLoader {
	private final Context context;
	private final Map<String, Bitmap> memoryCache;
	private final File fileCache;

	public AsyncImageLoader(Context context, Map<String, Bitmap> memoryCache,
			File fileCache) {
		this.context = context;
		this.memoryCache = memoryCache;
		this.fileCache = fileCache;
	}
}
