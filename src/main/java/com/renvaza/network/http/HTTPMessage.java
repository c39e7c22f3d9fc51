package com.renvaza.network.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class for both requests and responses: a request has a method, and a response has a status
 * code.
 */
public class HTTPMessage 
{
    private static final String HTTP_VERSION_1_1 = "HTTP/1.1";
    
	public static final String PARAM_TRANSFERENCODING = "Transfer-Encoding";
	public static final String PARAM_CONTENTLENGTH = "Content-Length";
	public static final String PARAM_AUTHORIZATION = "Authorization";
    public static final String PARAM_CONTENT_ENCODING = "Content-Encoding";
    public static final String PARAM_CONTENT_LANGUAGE = "Content-Language";
    public static final String PARAM_CONTENT_TYPE = "Content-Type";
    public static final String PARAM_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String PARAM_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String PARAM_ACCEPT = "Accept";
	
	/**
	 * Ends the start line and every header line. HEADER_SEP is the blank line that ends the header
	 * block.
	 */
	static final String PARAM_SEP = "\r\n";
	private static final String PARAM_SP = " ";
	private static final String HEADER_SEP = "\r\n\r\n";
	
    private byte[] content;
    private final StatusCode statusCode;
    private final Method method;
    private final String requestURI;
    private String httpVersion;
    private String reasonPhrase;

    /** The HTTP status codes known to this class. */
    public static enum StatusCode
    {
        /** The response to the request is (OK), standard response for successful HTTP requests. */
        ST_SUCCESS_OK( 200, "Ok" ),

        /** The response to the request (See Other), the response to the request can be found under another URI using a GET method. */
        ST_REDIRECT_SEE_OTHER( 303 ),

        /** The request could not be understood by the server due to malformed syntax. */
        CT_BAD_REQUEST( 400, "Bad Request" ),
        
        /**
         * The request requires user authentication. The response MUST include a WWW-Authenticate header field containing a challenge applicable to the requested resource.
         */
        CT_UNAUTHORIZED( 401, "Authorization Required" ),
        
        /** The server has not found anything matching the Request-URI. No indication is given of whether the condition is temporary or permanent. */
        CT_NOT_FOUND( 404, "Not Found" ),
        
        /**
         * The method specified in the Request-Line is not allowed for the resource identified by the Request-URI. The response MUST include an Allow header containing a list of valid methods for the
         * requested resource.
         */
        CT_METHOD_NOT_ALLOWED( 405, "Method not allowed" ),
        
        /**
         * The server encountered an unexpected condition which prevented it from fulfilling the request.
         */
        ST_SERV_ERR_INTERNAL_SERVER_ERROR( 500 ),

        /**
         * The server is currently unable to handle the request due to a temporary overloading or maintenance of the server. The implication is that this is a temporary condition which will be
         * alleviated after some delay. If known, the length of the delay MAY be indicated in a Retry-After header. If no Retry-After is given, the client SHOULD handle the response as it would for a
         * 500 response.
         */
        ST_SERV_ERR_SERVICE_UNAVAILABLE( 503 );

        private final int id;
        private final String reasonPhrase;
        
        /**
         * Only the codes listed in this enum are accepted. Any other code, for example 201, throws
         * IllegalArgumentException.
         */
        private static StatusCode fromIntValue( final int statusCode )
        {
            if( statusCode == ST_SUCCESS_OK.id )
            {
                return ST_SUCCESS_OK;
            }
            else if( statusCode == StatusCode.ST_REDIRECT_SEE_OTHER.id )
            {
                return ST_REDIRECT_SEE_OTHER;
            }
            else if( statusCode == CT_BAD_REQUEST.id )
            {
                return CT_BAD_REQUEST;
            }
            else if( statusCode == CT_UNAUTHORIZED.id )
            {
                return CT_UNAUTHORIZED;
            }
            else if( statusCode == CT_NOT_FOUND.id )
            {
                return CT_NOT_FOUND;
            }
            else if( statusCode == CT_METHOD_NOT_ALLOWED.id )
            {
                return CT_METHOD_NOT_ALLOWED;
            }
            else if( statusCode == ST_SERV_ERR_INTERNAL_SERVER_ERROR.id )
            {
                return ST_SERV_ERR_INTERNAL_SERVER_ERROR;
            }
            else if( statusCode == ST_SERV_ERR_SERVICE_UNAVAILABLE.id )
            {
                return StatusCode.ST_SERV_ERR_SERVICE_UNAVAILABLE;
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }

		/**
		 * A private constructor for the enumeration
		 * 
		 * @param id
		 *            The int value of the status enum field.
		 */
        private StatusCode( final int id )
        {
            // These codes carry no reason phrase, so buildHeader writes an empty one, e.g.
            // "HTTP/1.1 303 ".
            this.id = id;
            this.reasonPhrase = null;
        }

        /**
         * A private constructor with a given reason phrase for the enumeration.
         * 
         * @param id
         *            The int value of the status enum field.
         * @param reasonPhrase
         *            The reason phrase of the status.
         */
        private StatusCode( final int id, final String reasonPhrase )
        {
            this.id = id;
            this.reasonPhrase = reasonPhrase;
        }

		/**
		 * 
		 * @return The {@code int} value for the status code.
		 */
        public int intValue()
        {
            return this.id;
        }
        
        public String reasonPhrase()
        {
            return this.reasonPhrase;
        }
    }
    
    /** map which represents the request parameters */
    private Map<String, String> requestMap = new TreeMap<String, String>( String.CASE_INSENSITIVE_ORDER );
    
    /** The HTTP request methods */
    public static enum Method
    {
        /** Represents the OPTIONS method */
        OPTIONS,
        
        /** Represents the GET method */
        GET,
        
        /** Represents the HEAD method */
        HEAD,
        
        /** Represents the POST method */
        POST,
        
        /** Represents the PUT method */
        PUT,
        
        /** Represents the DELETE method */
        DELETE,
        
        /** Represents the TRACE method */
        TRACE,
        
        /** Represents the CONNECT method */
        CONNECT
    }
    
    /**
     * Since this class is used for request as well as for response, only one of both descriptors is set. 
     * If the HTTPMessage is a request, the method describes the method of the request.
     * If the HTTPMessage is a response, the status code describes the status of the response message. 
     * 
     * So to indicate whether the HTTPMessage object describes a request we check for the method value.  
     *
     */
    public HTTPMessage( final InputStream inputStream ) throws IOException
    {
        final StringBuilder header = getHeaderData( inputStream );
        // Only a start line beginning with HTTP/1.1 is taken as a response. Anything else is
        // parsed as a request line.
        if( header.toString().startsWith( HTTP_VERSION_1_1 ) )
        {
            this.method = null;
            this.requestURI = null;
            // Example: "HTTP/1.1 200 Ok\r\n..." gives "1.1 200 Ok". The limit of 3 keeps any
            // spaces inside the reason phrase.
            String statusLine = header.substring( header.indexOf( "HTTP" ) + "HTTP/".length() , header.indexOf( PARAM_SEP ) );
            String[] statusLineParts = statusLine.split( PARAM_SP, 3 );
            this.httpVersion = statusLineParts[0];
            this.statusCode = StatusCode.fromIntValue( Integer.parseInt( statusLineParts[1] ) );
            this.reasonPhrase = statusLineParts[2];
        }
        else
        {
            // Example: "GET /index.html HTTP/1.1\r\n..." gives method "GET" and URI "/index.html".
            // Method.valueOf is case-sensitive and rejects unknown methods.
            String[] s = header.toString().split( PARAM_SP, 3 );
            this.method = Method.valueOf( s[0].trim()  );
            this.requestURI = s[1].trim();
            this.statusCode = null;
        }
        final int sep = header.indexOf( PARAM_SEP );
        // Everything after the start line, still ending in the blank line. With no header lines
        // this is just "\r\n".
        final String headerParameter = header.toString().substring( sep + PARAM_SEP.length() );
        readHeaderParameter( headerParameter );
        if( isRequestMsg() )
        {
            // GET and OPTIONS requests are read without a body. Every other request and every
            // response reads one from the stream.
            if( !getMethod().equals( Method.GET ) && !getMethod().equals( Method.OPTIONS ) )
            {
                readHTTPContent( inputStream );
            }
        }
        else
        {
            readHTTPContent( inputStream );
        }
    }

    /**
     * Neither reasonPhrase nor content is set here; both start as null.
     */
    private HTTPMessage( final Method method, final String requestURI )
    {
        this.method = method;
        this.statusCode = null;
        this.requestURI = requestURI;
    }
    
    private HTTPMessage( final StatusCode statusCode )
    {
        this.statusCode = statusCode;
        this.method = null;
        this.requestURI = null;
        this.reasonPhrase = statusCode.reasonPhrase();
    }
    
    public static HTTPMessage buildRequestMessage( final Method method, final String requestURI )
    {
        return new HTTPMessage( method, requestURI );
    }
    
    public static HTTPMessage buildResponseMessage( final StatusCode statusCode )
    {
        return new HTTPMessage( statusCode );
    }
  
    public static HTTPMessage buildResponseMessage( final StatusCode statusCode, final String reasonPhrase  )
    {
        HTTPMessage m = new HTTPMessage( statusCode );
        // Replaces the enum's default phrase; null makes the status line end in an empty phrase.
        m.reasonPhrase = reasonPhrase;
        return m;
    }
    
    /**
     * Returns the body as stored, still compressed if Content-Encoding is gzip.
     */
    public byte[] getContent()
    {
    	return this.content;
    }

    public byte[] getContentData() throws IOException
    {
        return isGzipped() ? gunzip( this.content ) : this.content;
    }

    /**
     * Checks whether the GZIP compression is used for the content
     * or not.
     *
     * @return true if GZIP compression is used, false otherwise.
     */
    private boolean isGzipped()
    {
        final String contentEncoding = getStringParameterValue( PARAM_CONTENT_ENCODING );

        // The comparison is exact and case-sensitive, so "GZIP" is not recognised.
        return contentEncoding != null && contentEncoding.equals( "gzip" );
    }

    /**
     * Compresses the given data using GZIP.
     *
     * @param data
     *            Input to be compressed
     * @return The compressed data
     */
    private byte[] gzip(final byte[] data)
    {
        try
        {
            try (final ByteArrayOutputStream gzipStream = new ByteArrayOutputStream();
                final GZIPOutputStream gzipOut = new GZIPOutputStream(gzipStream))
            {
                gzipOut.write(data, 0, data.length);
                // finish() writes the gzip trailer. Without it toByteArray would return an
                // incomplete stream.
                gzipOut.finish();

                return gzipStream.toByteArray();
            }
        }
        catch (final IOException ex)
        {
            // All writes go to in-memory streams, so an IOException is reported as unchecked.
            throw new RuntimeException("Program error");
        }
    }

    /**
     * Decompresses the given GZIP data.
     * 
     *
     * @param data
     *            Compressed input data
     * @return The uncompressed content
     * @throws IOException
     *             If an error occurs during uncompressing the content
     */
    private byte[] gunzip(final byte[] data) throws IOException
    {
        try (final ByteArrayInputStream gzipStream = new ByteArrayInputStream(data);
            final GZIPInputStream gzipIn = new GZIPInputStream(gzipStream))
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true)
            {
                final int value = gzipIn.read();
                if (value == -1)
                {
                    break;
                }
                else
                {
                    out.write(value);
                }
            }
            return out.toByteArray();
        }
    }

	public void setRequestProperty( String key, String value )
	{
		this.requestMap.put( key, value );
	}
	
	public StatusCode getStatusCode()
	{
	    return this.statusCode;
	}
	
	private boolean isContentEmpty()
	{
		return this.content == null;
	}
	
	/**
	 * Adds Content-Length to the header map as a side effect. A null body is sent as header plus
	 * blank line with Content-Length 0.
	 */
	public byte[] getCompleteMsg()
	{
		if( isContentEmpty() )
		{
			final StringBuilder s = new StringBuilder();
			setRequestProperty( PARAM_CONTENTLENGTH, Integer.toString( 0 ) );
			return s.append( buildHeader() ).append( PARAM_SEP ).toString().getBytes();
		}
		
		byte[] body = this.content;
		// zip only when the content encoding of this message is gzip
        if (isGzipped())
        {
            body = gzip(body);
        }
        // A Content-Length that is already set stays as it is. Otherwise it is taken from the body
        // after compression, e.g. 1000 bytes compressing to 300 gives "300".
        if (!existsParameter(PARAM_CONTENTLENGTH))
        {
            setRequestProperty(PARAM_CONTENTLENGTH, Integer.toString(body.length));
        }
		final StringBuilder s = new StringBuilder( buildHeader() );
        // buildHeader ends each line with CRLF, so this extra CRLF forms the blank line before the
        // body.
        s.append( PARAM_SEP );
        // The header is encoded with the platform default charset.
        final byte[] completeMsg = new byte[ s.toString().getBytes().length + body.length ];
        System.arraycopy( s.toString().getBytes(), 0, completeMsg, 0, s.toString().getBytes().length );
        System.arraycopy( body, 0, completeMsg, s.toString().getBytes().length, body.length );
		return completeMsg;
	}
	
	public void setContent( final byte[] content )
	{
		this.content = content;
	}
	
    private void readHeaderParameter( String headerParameter ) throws IOException 
    {
        // Consumes one "name: value\r\n" line per pass until only the final "\r\n" of the blank
        // line is left.
        while( !headerParameter.equals( PARAM_SEP ) )
        {
            // The first ':' splits name from value, so a value may contain ':' (e.g. "Host:
            // a:8080"). The name is kept untrimmed.
            final int sep = headerParameter.indexOf( ":" );
            int endIndex = headerParameter.indexOf( PARAM_SEP );
            if( endIndex == -1 )
            {
                endIndex = headerParameter.length();
            }
            final String param = headerParameter.substring( 0, sep );
            final String value = headerParameter.substring( sep + 1, endIndex ).trim();
            this.requestMap.put( param, value );
            headerParameter = headerParameter.substring( endIndex + 2 );
        }
    }

	private void readHTTPContent( final InputStream in ) throws IOException
	{
		if( existsParameter( PARAM_TRANSFERENCODING ) )
		{
			final String transferEncoding = getStringParameterValue( PARAM_TRANSFERENCODING );
			// Only the exact value "chunked" is supported; any other transfer encoding throws
			// IllegalArgumentException.
			if( !transferEncoding.equals( "chunked" ) )
			{
				throw new IllegalArgumentException();
			}
			
			final PushbackInputStream pin = new PushbackInputStream( in );
			final ByteArrayOutputStream streamContent = new ByteArrayOutputStream();
			do
			{
				final int chunkLength = readChunkLength( pin );
				streamContent.write( readChunkData( chunkLength, pin ) );
				// The final zero-length chunk still passes through readChunkData, which consumes
				// the CRLF that ends the body. Trailer headers are not read.
				if( chunkLength == 0 ) break;
			}
			while( true );
			this.content = streamContent.toByteArray();
		}
		else
		{
			if( !existsParameter( HTTPMessage.PARAM_CONTENTLENGTH ) )
			{
				// Without Content-Length a request has no body. A response body runs until the
				// stream ends.
				if( isRequestMsg() )
				{
					this.content = new byte[ 0 ];
					return;
				}
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while( true )
				{
					final int read = in.read();
					if( read == -1 ) break;
					baos.write( read );
				}
				this.content = baos.toByteArray();
				return;
			}
			else
			{
				int contentLength;
				try
				{
					contentLength = getIntParameterValue( HTTPMessage.PARAM_CONTENTLENGTH );
				}
				catch( NumberFormatException e )
				{
					throw new IOException( "Cannot get the value of the content length parameter" );
				}
				this.content = new byte[ contentLength ];
				// A single read may return fewer bytes than requested; the loop below fills the
				// rest one byte at a time.
				int bytesRead = in.read( this.content );
				if( bytesRead == -1 )
				{
					throw new IOException( "Content is missing, content lenth is: " + contentLength );
				}
				for( int i = bytesRead; i < this.content.length; i++ )
				{
					int read = in.read();
					if( read == -1 )
					{
						throw new IOException( "Run out of data for content" );
					}
					this.content[ i ] = (byte)read;
				}
			}
		}
	}
	
	private static byte[] readChunkData( final int chunkLength, final PushbackInputStream pin ) throws IOException
	{
		final byte[] content = new byte[ chunkLength ];
		int bytesRead = pin.read( content );
		// Fills whatever the bulk read left unfilled, then expects the CRLF that follows every
		// chunk.
		for( int i = bytesRead; i < content.length; i++ )
		{
			content[ i ] = (byte) pin.read();
		}
		readSeparator(pin);
		return content;
	}
	
	private static int readChunkLength( final PushbackInputStream in ) throws IOException
	{
		final ByteArrayOutputStream chunkLength = new ByteArrayOutputStream();
		while( true )
		{
			final byte b = (byte) in.read();
			// Accepts hex digits 0-9, a-f and A-F. Example: "1A\r\n" gives 26.
			if( ( b >= 0x30 && b <= 0x39 ) || ( b >= 0x61 && b <= 0x66 ) || ( b >= 0x41 && b <= 0x46 ) )
			{
				chunkLength.write( b );
			}
			else
			{
				// The end of the stream is pushed back as 0xFF, which makes readSeparator throw an
				// IOException.
				in.unread( b ); // should be CR, read as separator next
				break;
			}
		}
		readSeparator(in);
		return Integer.parseInt( chunkLength.toString().toUpperCase(), 16 );
	}
	
	private static void readSeparator( final InputStream in ) throws IOException
	{
		final byte crChar = (byte)in.read();
		final byte lfChar = (byte)in.read();
		// Anything other than exactly CR LF here is an IOException.
		if( crChar != 0x0D || lfChar != 0x0A )
		{
			throw new IOException( "not reading cr lf" );
		}
	}
	
	private int getIntParameterValue( String parameterName ) throws NumberFormatException
	{
		return Integer.parseInt( getStringParameterValue( parameterName ) );
	}
	
	public String getStringParameterValue( String parameterName )
	{
		final String s = this.requestMap.get( parameterName );
		return s == null ? null : s.trim();
	}
		
	public boolean existsParameter( final String parameterName )
	{
		// The lookup ignores case because of the map's comparator.
		return this.requestMap.get( parameterName ) != null;
	}

	public final Method getMethod()
	{
		if( isRequestMsg() )
		{
			return this.method;
		}
		// Responses have no method, so asking for one is an error.
		throw new RuntimeException();
	}
	
    public final String getReasonPhrase()
    {
        return this.reasonPhrase;
    }
	
	private boolean isRequestMsg()
	{
		return this.method != null;
	}
	
	public final String getRequestURI()
	{
		if( isRequestMsg() )
		{
			return this.requestURI;
		}
		else
		{
			throw new RuntimeException( "No HTTP request message" );
		}
	}
	
	private StringBuilder buildHeader()
	{
		StringBuilder header = new StringBuilder();
		if( this.statusCode != null )
		{
            header.append( HTTPMessage.HTTP_VERSION_1_1 ).append( HTTPMessage.PARAM_SP ).append( this.statusCode.intValue() ).append( HTTPMessage.PARAM_SP ).append( this.reasonPhrase == null ? "" : this.reasonPhrase )
                    .append( PARAM_SEP );
		}
		else
		{   
            header.append( this.method ).append( HTTPMessage.PARAM_SP ).append( this.requestURI == null ? "" : this.requestURI ).append( HTTPMessage.PARAM_SP )
                    .append( HTTPMessage.HTTP_VERSION_1_1 ).append( PARAM_SEP );
		}
        // Each line becomes "Key: value\r\n", in the map's case-insensitive sorted order.
        for( String key : this.requestMap.keySet() )
        {
            header.append( key ).append( ":" ).append( HTTPMessage.PARAM_SP ).append( this.requestMap.get( key ) ).append( PARAM_SEP );
        }
        return header;
	}
	
    private StringBuilder getHeaderData( final InputStream in ) throws IOException
    {
        StringBuilder header = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream( 1024 << 1 );
        int read;
        while( true )
        {
            // Reads one byte at a time so that no body byte is taken from the stream before
            // readHTTPContent starts.
            read = in.read();
            if( read == -1 )
            {
                // A stream that ends before the blank line leaves the message without a complete
                // header and is rejected.
                throw new IOException( "End of stream reached" );
            }
            baos.write( read );
            if( baos.toString().endsWith( HEADER_SEP ) )
            {
                header = new StringBuilder( baos.toString() );
                break;
            }
        }
        return header;
    }
    
    @Override
    public String toString()
    {
    	// Gives only the start line and header lines, without the blank line or the body.
    	return buildHeader().toString();
    }
}
