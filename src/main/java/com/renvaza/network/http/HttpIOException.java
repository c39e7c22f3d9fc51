package com.renvaza.network.http;

import java.io.IOException;

/**
 * Holds the response code of a HTTP request, so that not successful responses can be evaluated.
 */
public class HttpIOException extends IOException 
{
	private Integer responseCode;
	
	public HttpIOException( Integer responseCode ) 
	{
		this.responseCode = responseCode;
	}

	public Integer getResponseCode() 
	{
		return responseCode;
	}

	/**
	 * The message is built from the code, for example "Response Code: 404", so it is never null.
	 */
	@Override
	public String getMessage() 
	{
		return "Response Code: " + getResponseCode();
	}

}
