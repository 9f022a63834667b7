package com.obdarix.salesapp.webaccess;

/**
 * A parsed service reply: the method it answers, whether it failed, and the parser's data (the
 * message String when it failed).
 */
public class Response {

	public ServiceMethods method;
	public boolean isError;
	public Object data;

	public Response(ServiceMethods method, boolean isError, Object data) {
		this.method = method;
		this.isError = isError;
		this.data = data;
	}
}
