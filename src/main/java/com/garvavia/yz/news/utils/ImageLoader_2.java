/*
 * Loads images for ImageViews on a shared pool of three threads. It checks a 20-entry in-memory
 * LruCache first, then a disk file named by the URL's MD5 under Configs.getimgDir, and downloads
 * only if both miss. The cache and the pool are static, so every instance shares them. Results are
 * posted to the main thread and are shown only if the view's tag still holds the same URL.
 */
package com.garvavia.yz.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvavia.yz.news.Configs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片: 先找内存缓存，再找 Configs.getimgDir 里的文件，最后下载。
 * 在工作线程加载，结果交给主线程显示；ImageView 的 tag 记着它应该显示的地址，复用的控件不会显示旧图片。
 */
public class ImageLoader_2 {

	/**
	 * sizeOf is not overridden, so the cache counts entries, not bytes: it holds at most 20
	 * bitmaps.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(20);
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader_2(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		// Setting the bitmap even when it is null clears the old picture from a reused view while
		// the load runs.
		imageView.setImageBitmap(bitmap);
		if (bitmap != null) {
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been given another URL in the meantime; a stale bitmap
						// is then cached but not shown.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/** 清空内存缓存和文件缓存 */
	public void clearCache() {
		memoryCache.evictAll();
		ClearDirAndFile.deleteAllFiles(new File(Configs.getimgDir));
	}

	private Bitmap load(String url) {
		File file = new File(Configs.getimgDir, new Md5().getMD5ofStr(url));
		if (!file.exists()) {
			File tmp = null;
			try {
				file.getParentFile().mkdirs();
				// The download goes to a temp file in the same folder and is renamed when done, so
				// a half-written download is never found under the final name.
				tmp = File.createTempFile(file.getName(), null, file.getParentFile());
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					conn.disconnect();
				}
				tmp.renameTo(file);
			} catch (IOException e) {
				e.printStackTrace();
				if (tmp != null) {
					tmp.delete();
				}
				return null;
			}
		}
		// decodeFile returns null for a file it cannot decode, and DisplayImage treats that as a
		// failed load.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
