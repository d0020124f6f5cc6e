/*
 * Takes WebView download requests and enqueues each one with the system DownloadManager. Each file
 * goes to the public Downloads folder with the page's User-Agent and cookies, and shows a
 * notification that stays after completion. A file name is chosen first, and the MIME type comes
 * from its extension, falling back to the type the WebView reported. Any exception is printed and
 * that download is dropped.
 */
package org.alvalix.mooc.mobile.network;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EDDownloadListener implements DownloadListener {
	public EDDownloadListener(Context context) {
		this.context = context;
	}

	/**
	 * Matches only an attachment disposition that ends with the filename parameter. For example,
	 * attachment; filename="a b.pdf" yields a b.pdf as group 2, and the backreference requires a
	 * closing quote whenever an opening one is present.
	 */
	private static final Pattern CONTENT_DISPOSITION_PATTERN =
			Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
					Pattern.CASE_INSENSITIVE);
	Context context;

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
								String mimetype, long contentLength) {
		try {
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);

			String fileName;
			// Above API 28 the name comes from resolveFileName, which trusts the header or URL
			// without adding an extension, or from URLUtil.guessFileName when it finds none;
			// older versions use URLUtil.guessFileName.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				fileName = resolveFileName(url, contentDisposition);
				if (fileName == null) {
					fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
				}
			} else {
				fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
			}
			// Takes the lowercased text after the last dot, so Report.PDF gives pdf. A name with
			// no dot uses the whole name.
			String ext = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
			String mimetypeNew = mimeTypeMap.getMimeTypeFromExtension(ext);
			if (mimetypeNew == null) {
				mimetypeNew = mimetype;
			}

			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(fileName);
			request.setDescription(url);
			request.setMimeType(mimetypeNew);
			request.addRequestHeader("User-Agent", userAgent);
			request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
			// Creates the Downloads folder if needed before it is set as the destination.
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			downloadManager.enqueue(request);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String resolveFileName(String url, String contentDisposition){
		String filename = null;
		//우선 contentDisposition 에서 해석.
		if ( null != contentDisposition ){
			filename = parseContentDispositionFileName(contentDisposition);
			if ( null != filename ){
				// Keeps only the part after the last slash, so docs/a.pdf gives a.pdf.
				int lastSlash = filename.lastIndexOf( '/' ) + 1;
				if ( lastSlash > 0 ){
					filename = filename.substring( lastSlash );
				}
			}
		}

		//아니면.. 마지막 url segment 에서 해석
		if ( null == filename ){
			String decodedUrl = Uri.decode( url );
			if ( null != decodedUrl ){
				int queryIndex = decodedUrl.indexOf( '?' );
				//skip param
				if ( queryIndex > 0 ){
					decodedUrl = decodedUrl.substring( 0, queryIndex );
				}
				if ( !decodedUrl.endsWith( "/" ) ){
					int lastSlash = decodedUrl.lastIndexOf( '/' ) + 1;
					if ( lastSlash > 0 ){
						filename = decodedUrl.substring( lastSlash );
					}
				}
			}
		}

		return filename;
	}

	private String parseContentDispositionFileName(String contentDisposition){
		try{
			Matcher m = CONTENT_DISPOSITION_PATTERN.matcher( contentDisposition );
			if ( m.find() ){
				return m.group( 2 );
			}
		} catch ( IllegalStateException ex ) { /* ignore */ }

		return null;
	}
}
