package com.obdarix.salesapp.businesslayer;

import android.content.Context;

import com.obdarix.salesapp.webaccess.Response;
import com.obdarix.salesapp.webaccess.WebAccessListener;

/**
 * Receives each downloaded Response and passes it on to the presentation layer's DataListener.
 */
public class BaseBL implements WebAccessListener {

	protected Context mContext;
	private DataListener listener;

	public BaseBL(Context context, DataListener listener) {
		this.mContext = context;
		this.listener = listener;
	}

	@Override
	public void dataDownloaded(Response response) {
		listener.dataRetreived(response);
	}
}
