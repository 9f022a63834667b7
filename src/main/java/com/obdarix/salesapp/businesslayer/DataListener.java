package com.obdarix.salesapp.businesslayer;

import com.obdarix.salesapp.webaccess.Response;

/**
 * Interface which is used to communicate between
 * Business Logic layer successesfully triggered 
 */
public interface DataListener{
	/**
	 * Will return webservice response from Business logic layer to
	 * specific presentation layer after success
	 * @param response :HTTPWebResponse
	 */
	public void dataRetreived(Response response);
}
