/*
 * Declares a connection for sending a file or an input stream to a destination URL with a locale
 * and an optional request URI; the write variants return an HTTPMessage, while the sendData
 * variants return nothing.
 */
package com.renvaza.network.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public interface IHttpConnection 
{
	public boolean isSecure();
	
	public HTTPMessage write( final File source, URL destinationUrl, Locale loc ) 
			throws FileNotFoundException, IOException, SocketCreationFailedException;
	public HTTPMessage write( final File source, URL destinationUrl, Locale loc, final String requestUri ) 
			throws FileNotFoundException, IOException, SocketCreationFailedException;
	/**
	 * Takes a stream in place of a file, and the request URI comes before the destination URL
	 * here, unlike the file overload.
	 */
	public HTTPMessage write( final InputStream dataIn, final String requestUri, URL destinationUrl, final Locale loc ) 
			throws FileNotFoundException, IOException, SocketCreationFailedException;
	
	public void sendData( final File source, URL destinationUrl, Locale loc ) 
			throws FileNotFoundException, IOException, SocketCreationFailedException;
	/**
	 * Argument order matches the stream write variant: the request URI precedes the URL.
	 */
	public void sendData( final InputStream dataIn, final String requestUri, URL destinationUrl, final Locale loc ) 
			throws FileNotFoundException, IOException, SocketCreationFailedException;

    /**
     * User name and password are set separately from the send calls.
     */
    public void setPassword( final String password );
    
    public void setUserName( final String userName );
}
