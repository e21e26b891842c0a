package br.net.ps.rrcard.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at a URL in an ImageView: from the MemoryCache when it holds it, else
 * downloaded off the main thread, kept in the cache and set on the UI thread.
 */
public class ImageLoader {
	// Shared, since the adapters make a new loader for each row.
	private static final MemoryCache memoryCache = new MemoryCache();
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	// The URL each view waits for, so a recycled row does not get an earlier row's image.
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Activity activity;

	public ImageLoader(Activity activity) {
		this.activity = activity;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		if (url == null || url.equals("")) {
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream entrada = new URL(url).openStream();
					final Bitmap baixado = BitmapFactory.decodeStream(entrada);
					entrada.close();
					if (baixado == null) {
						return;
					}
					memoryCache.put(url, baixado);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageViews.get(imageView))) {
								imageView.setImageBitmap(baixado);
							}
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", url + ": " + e);
				}
			}
		});
	}
}
