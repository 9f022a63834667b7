package com.obdarix.salesapp.webaccess;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdarix.salesapp.parsers.BaseHandler;

import java.io.ByteArrayInputStream;

/**
 * Posts one request on a background thread, parses the reply with the method's parser and hands
 * the Response to the listener on the UI thread.
 */
public class BaseWA {

	private Context mContext;
	private WebAccessListener listener;

	public BaseWA(Context context, WebAccessListener listener) {
		this.mContext = context;
		this.listener = listener;
	}

	public boolean startDataDownload(final ServiceMethods method, final String body) {
		final String url = ServiceURLs.getRequestedURL(mContext, method);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Response response = download(method, url, body);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.dataDownloaded(response);
					}
				});
			}
		}).start();
		return true;
	}

	/**
	 * A failed request, or a reply whose parser reports status 0, gives an error Response whose
	 * data is the parser's message, or "Not Getting Response" when there is none.
	 */
	private Response download(ServiceMethods method, String url, String body) {
		try {
			String reply = new UrlPost().jsonPost(url, body);
			if (reply != null) {
				BaseHandler parser = BaseHandler.getParser(method,
						new ByteArrayInputStream(reply.getBytes("UTF-8")));
				if (parser != null && parser.getStatus() != 0) {
					return new Response(method, false, parser.getData());
				}
				if (parser != null && parser.getError() instanceof String) {
					return new Response(method, true, parser.getError());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Response(method, true, "Not Getting Response");
	}
}
