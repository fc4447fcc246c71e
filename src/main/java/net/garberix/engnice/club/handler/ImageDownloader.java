/*
 * Sets list-row images from urls. A cached bitmap is shown at once; otherwise the image is fetched
 * on a RequestManager thread, cached, and posted back to the UI thread. The wanted map keeps the
 * latest url asked for by each view, so a recycled row that has since asked for another url
 * ignores the late bitmap.
 */
package net.garberix.engnice.club.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.helper.URLHelper;

/**
 * Loads image URLs into list rows off the UI thread. Rows are recycled, so a loaded bitmap is set
 * only if its view still wants that url. With resize on, images are scaled to the given width.
 */
public class ImageDownloader {

	private static final String TAG = "ImageDownloader";

	private final boolean resize;
	private final int width;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	/**
	 * Counts entries, not bytes, so it holds at most 32 bitmaps.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	public ImageDownloader(Context context) {
		this(context, false, 0);
	}

	public ImageDownloader(Context context, boolean resize, int width) {
		this.resize = resize && width > 0;
		this.width = width;
	}

	public void download(final String url, final ImageView view, final ImageView.ScaleType scaleType) {
		view.setScaleType(scaleType);
		Bitmap cached = url == null ? null : cache.get(url);
		synchronized (wanted) {
			// Recorded even for a null url, so any load still running for this view's previous url
			// is dropped.
			wanted.put(view, url);
		}
		// Clears the old image when nothing is cached, so a recycled row does not show another
		// row's picture.
		view.setImageBitmap(cached);
		if (cached != null || url == null || url.length() == 0) {
			return;
		}
		RequestManager.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				uiHandler.post(new Runnable() {
					public void run() {
						synchronized (wanted) {
							if (!url.equals(wanted.get(view))) {
								return;
							}
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(URLHelper.makeURL(url)).openConnection();
			try {
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null && resize && bitmap.getWidth() > 0) {
					// Keeps the aspect ratio: 800 by 600 scaled to width 400 gives height 300. The
					// floor of 1 covers very flat images.
					int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				}
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot load " + url, e);
			return null;
		}
	}
}
