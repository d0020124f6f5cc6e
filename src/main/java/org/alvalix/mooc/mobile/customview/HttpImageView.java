/*
 * Loads images from URLs into an ImageView on a shared pool of 16 threads and keeps a static LRU
 * cache of decoded bitmaps keyed by URL. Each public loader wraps the URL in a task that checks
 * the cache, downloads and decodes on a miss, stores the result and calls onLoaded on the pool
 * thread. onLoaded then posts to mainHandler, so the view itself is only changed on the thread
 * that created it. Downloads send the WebView cookie for the URL and decode with a sample size
 * chosen from the pixel count. setImageBitmap also scales large bitmaps down to about one
 * megapixel.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.LruCache;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.analytics.SpLogManager;

public class HttpImageView extends AppCompatImageView {
	private static ThreadPoolExecutor executor;

    private Object monitor = new Object();

	public HttpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public HttpImageView(Context context) {
        super(context);
    }


    /**
     * Creates the pool lazily and only once; the synchronized static method keeps two views from
     * racing to build it. Core and max sizes are both 16, and the queue is unbounded, so extra
     * tasks wait rather than being rejected.
     */
    private static synchronized void ensureExecutor() {
		if (executor == null) {
			LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
			executor = new ThreadPoolExecutor(16, 16, 0, TimeUnit.MILLISECONDS, workQueue);
		}
	}

	/**
	 * The Thread is only used as a Runnable: the pool calls its run method and it is never started
	 * on its own.
	 */
	private void execute(Thread task) {
		if (task != null) {
			ensureExecutor();
			executor.submit(task);
		}
	}

	/**
	 * A Handler made with no Looper argument binds to the thread that constructs the view,
	 * normally the UI thread, and all image updates are posted through it.
	 */
	Handler mainHandler = new Handler();

	public void loadImage(String imageUrl) {
		execute(new DefaultImageLoadTask(imageUrl) {
			@Override
			void onLoaded(final Bitmap bitmap) {
				mainHandler.post(new Runnable() {
					public void run() {
						// Calls the parent's setImageBitmap directly, so images loaded this way
						// skip the one-megapixel scaling in the override below.
						HttpImageView.super.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Scales so that the area is about 1024*1024 while keeping the aspect ratio, e.g. 2048x2048
	 * has four times that area, giving a scale of sqrt(0.25) = 0.5 and a 1024x1024 result. A null
	 * bitmap is ignored and the current image stays.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			double scaleValue = 1;
			int imageHeight = bm.getHeight();
			int imageWidth = bm.getWidth();
			double imageArea = imageHeight * imageWidth;
			double maxArea = 1024 * 1024;

			if (imageArea > maxArea) {
				scaleValue = Math.sqrt ( maxArea / imageArea); 
			}
			
			if (0 < scaleValue && scaleValue < 1) {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, (int)(imageWidth*scaleValue), (int)(imageHeight*scaleValue), false);
				super.setImageBitmap(scaledBitmap);
			} else {
				super.setImageBitmap(bm);
			}
		}
	}

    public void setImageDrawable(String imageUrl) {
        execute(new DefaultImageLoadTask(imageUrl) {
            @Override
            void onLoaded(final Bitmap bitmap) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        HttpImageView.super.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

	/**
	 * The BitmapDrawable is built on the pool thread; only setting it as the background is posted
	 * to the view's thread.
	 */
	public void setBackground(String imageUrl) {
		execute(new DefaultImageLoadTask(imageUrl) {
			@Override
			void onLoaded(final Bitmap bitmap) {
				final Resources res = getResources();
				final BitmapDrawable da = new BitmapDrawable(res, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
                        HttpImageView.this.setBackground(da);
                    }
				});
			}
		});
	}

	abstract static class ImageLoadTask extends Thread {
		protected String url;

		/**
		 * A URL shorter than 5 characters is dropped, leaving url null, so run does nothing and
		 * neither callback fires.
		 */
		public ImageLoadTask(String url) {
			if (url != null && url.length() >= 5) {
				this.url = url;
			}
		}

		/**
		 * LruCache's default size of one per entry makes this a limit of 512 bitmaps; create
		 * returns null, so a miss yields null instead of loading anything.
		 */
		private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap> (1024/2) {
			@Override
			protected Bitmap create(String url) {
				return createBitmap(url);
			}

			protected Bitmap createBitmap(String url) { 
				return null;
			}
		};

		public static synchronized void putCache(String url, Bitmap bitmap) {
			Bitmap b = cache.put(url, bitmap);
		}

		public static synchronized Bitmap getCache(String url) {
			return cache.get(url);
		}

		@Override
		public void run() {
			try {
				if (url!=null) {
					Bitmap bitmap = getCache(url);
					if (bitmap == null) {
						// The URL is registered with SpLogManager for the length of the download
						// and removed afterwards.
						SpLogManager.getInstance().addKey(url);
						bitmap = downloadBitmap(url);
						SpLogManager.getInstance().removeKey(url);
						if (bitmap != null) {
							putCache(url, bitmap);
						}
					}
					
					if (bitmap != null) {
						onLoaded(bitmap);
					} else {
						onError();
					}
					clearUrl();
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError();
				clearUrl();
			}

		}

		abstract void onLoaded(Bitmap bitmap);

		abstract void onError();

		/**
		 * Reads the whole response into memory in 64 KB chunks, then decodes twice: first for the
		 * dimensions only, then for real with options derived from them. It returns null on
		 * IOException or when the bytes do not decode.
		 */
		private static Bitmap downloadBitmap(String url) {
			InputStream in = null;
			try {
				URL imageUrl = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setUseCaches(true);
				String cookie = CookieManager.getInstance().getCookie(url);
				if (cookie != null) {
					connection.setRequestProperty("Cookie", cookie);
				}
				connection.connect();
				in = connection.getInputStream();

				byte[] chunk = new byte[65535];
				int count = 0;

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				while ((count = in.read(chunk, 0, chunk.length)) != -1) {
					byteArrayOutputStream.write(chunk,0,count);
				}
				byte[] bitmap = byteArrayOutputStream.toByteArray();

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, opt);

                opt.inJustDecodeBounds = false;
                int targetSize = opt.outHeight * opt.outWidth;

                if (targetSize > 256*1024/*262144*/) {
                    opt.inScaled = true;
                } else {
                    opt.inScaled = false;
                }

                // Picks the sample size from the pixel count, e.g. 2000x1500 = 3,000,000 is above
                // 1536*1536 and not above 2048*2048, so 4 is used; 256*1024 pixels or fewer keeps
                // the default.
                if (targetSize > 3072*3072) {
                    opt.inSampleSize = 7;
                } else if ( targetSize > 2560*2560 ) {
                    opt.inSampleSize = 6;
                } else if ( targetSize > 2048*2048 ) {
                    opt.inSampleSize = 5;
                } else if ( targetSize > 1536*1536 ) {
                    opt.inSampleSize = 4;
                } else if ( targetSize > 1024*1024 ) {
                    opt.inSampleSize = 3;
                } else if ( targetSize > 256*1024 ) {
                    opt.inSampleSize = 2;
                }

                return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, opt);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private void clearUrl() {
			url = null;
		}
	}

	/**
	 * Inner, not static, so onLoaded overrides can reach the enclosing view and its mainHandler;
	 * onError is left empty, so a failed load leaves the view unchanged.
	 */
	abstract class DefaultImageLoadTask extends ImageLoadTask {
		public DefaultImageLoadTask(String url) {
			super(url);
		}

		@Override
		void onError() {
		}
	}
}
