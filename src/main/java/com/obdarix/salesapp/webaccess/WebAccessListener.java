/*
 * Callback that receives a Response once data has been downloaded.
 */
package com.obdarix.salesapp.webaccess;

public interface WebAccessListener {
	
	void dataDownloaded(Response response);

}
