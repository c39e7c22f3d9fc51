package com.renvaza.network.http;

import com.renvaza.common.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.swing.JPanel;

/**
 * Static HTTP utilities.
 */
public class HTTPSUtilities 
{
    final static String PARAM_AUTHORIZATION = "Authorization";
    /** Success tokens */
    private final static HashSet < String > OK_TOKENS = new HashSet < String >();
    static
    {
        OK_TOKENS.add( "error_config_none" );
        OK_TOKENS.add( "error_none" );
        OK_TOKENS.add( "HTTP_CONFIG_UPLOAD_DE successful" );
        OK_TOKENS.add( "meta name=\"result\" content=\"success\"" );
        OK_TOKENS.add( "Update erfolgreich beendet" );
        OK_TOKENS.add( "Update der Konfiguration erfolgreich beendet" );
        OK_TOKENS.add( "completed successully" );
        OK_TOKENS.add( "completed successfully" );
        OK_TOKENS.add( "Upload successful" );
    }

    /** regular expressions for success tokens */
    private final static HashSet < String > OK_REG_EXPR = new HashSet < String >();
    static
    {
        // This matches text such as "errortoken  value='upload.Ok'": one or more whitespace
        // characters, an alphanumeric name, then ok, Ok or OK. It does not match "oK".
        OK_REG_EXPR.add( "errortoken\\p{Space}+value='\\p{Alnum}+\\.(ok|Ok|OK)'" );
    }

    /**
     * Get the message type from the HTTP response string.
     * 
     * @param content
     *            the HTTP response string
     * @return 1 on success, 0 otherwise
     */
    public static int getMessageType( final String content )
    {
        // 1 and 0 mirror isResponseOk; there is no third type.
        return isResponseOk( content ) ? 1 : 0;
    }

    /**
     * Check whether response is a success response (not an error).
     * 
     * @param content
     *            the content sent by the device
     * @return true if Response data ok, false otherwise.
     */
    public static boolean isResponseOk( final String content )
    {
        boolean ok = false;
        if ( content != null )
        {
            // check for success tokens
            for ( final String okToken : OK_TOKENS )
            {
                // This is a case-sensitive substring search, so a token anywhere in the body
                // counts as success. Null or empty content yields false.
                if ( content.contains( okToken ) )
                {
                    ok = true;
                    break;
                }
            }
            if ( !ok )
            {
                //check for reg expr success tokens
                for ( final String okRegExpr : OK_REG_EXPR )
                {
                    // Patterns are compiled on every call, and only when no plain token matched.
                    final Pattern pattern = Pattern.compile( okRegExpr );
                    final Matcher matcher = pattern.matcher( content );
                    if ( matcher.find() )
                    {
                        ok = true;
                        break;
                    }
                }
            }
        }
        return ok;
    }

	/**
	 * Determines the language of the default locale,
	 * with the possible values "de" and "en"
	 * @return "de" for German, "en" otherwise
	 */
	static String getLanguage()
	{
		// Every language other than "de", such as "fr", maps to "en".
		String lang = JPanel.getDefaultLocale().getLanguage();
		if( !lang.equals( "de" ) )
			lang = "en";
		return lang;
	}

	/**
	 * Download the content of a <code>URL</code> as <code>byte[]</code>.
	 * 
	 * @param source
	 *            The <code>URL</code> to access.
	 * @param userName
	 *            The optional user name.
	 * @param password
	 *            The optional password.
	 * @return The <code>byte[]</code> representing the content of the URL.
	 * @throws IOException
	 *             If something goes wrong during accessing the URL.
	 */
    public static byte[] downloadFile( final URL source, final String userName, final String password ) throws IOException
	{
   		final URLConnection connection = openConnection( source, userName, password );
   		// Only HTTP(S) connections get the status check; other schemes are read directly.
   		if( connection instanceof HttpURLConnection )
   		{
	        final int responseCode = ((HttpURLConnection)connection).getResponseCode();
	    	// Anything but 200, including 204 and redirects, throws HttpIOException carrying the
	    	// code.
	    	if( HttpURLConnection.HTTP_OK != responseCode )
	    	{
	            throw new HttpIOException( responseCode );
	    	}
   		}
        final InputStream is = connection.getInputStream();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[ 10000 ];
        int i;
        // read returns -1 at end of stream, which ends the loop. It never returns 0 here because
        // the buffer is not empty.
        while( ( i = is.read( buffer ) ) > 0 )
        {
            baos.write( buffer, 0, i );
        }
        return baos.toByteArray();
	}

	/**
	 * Obtain an <code>InputStream</code> for a given <code>URL</code>.
	 * 
	 * @param url
	 *            The <code>URL</code> to access.
	 * @param method
	 *            Defines the HTTP method which has to be used.
	 * @return The {@code InputStream} for reading from the {@code URL}.
	 * @throws IOException
	 *             If something goes during creating of the InputStream.
	 */
	public static InputStream getInputStream( final URL url, final String method ) throws IOException
	{
		return getInputStream( url, method, null, null );
	}

	/**
	 * Obtain an <code>InputStream</code> for a given <code>URL</code>.
	 * 
	 * @param url
	 *            The <code>URL</code> to access.
	 * @param method
	 *            Defines the HTTP method which has to be used.
	 * @param userName
	 *            The user name for authorization.
	 * @param password
	 *            The password for authorization.
	 * @return The {@code InputStream} for reading from the {@code URL}.
	 * @throws IOException
	 *             If something goes during creating of the InputStream.
	 */
    public static InputStream getInputStream( final URL url, final String method, final String userName, final String password ) throws IOException
	{
		// The cast throws ClassCastException for a non-HTTP URL. The call passes no credentials,
		// so the header comes only from the next line.
		final HttpURLConnection connection = ( HttpURLConnection ) openConnection( url );
		connection.setRequestMethod( method );
		setAuthorization( userName, password, connection );
		// All request settings must precede getResponseCode, which opens the connection.
		connection.setUseCaches( false );
		final int responseCode = connection.getResponseCode();
		if( HttpURLConnection.HTTP_OK != responseCode )
		{
			throw new HttpIOException( responseCode );
		}
		return connection.getInputStream();
	}

	/**
	 * Sets the basic authentication when the user name is <code>not</code> <code>null</code>.
	 * 
	 * @param userName
	 *            The optional user name.
	 * @param password
	 *            The optional password.
	 * @param connection
	 *            The HTTP connection to set the properties at.
	 */
	private static void setAuthorization( final String userName, final String password, final HttpURLConnection connection )
	{
		if( userName != null )
		{
			// A null password is concatenated as the text "null". getBytes uses the platform
			// default charset.
			String credentials = userName + ":" + password;
			connection.setRequestProperty( PARAM_AUTHORIZATION, "Basic " + Base64.encodeToString( credentials.getBytes(), true ) );
		}
	}

	/**
	 * Open an URL connection which has to use hostname verification.
	 * 
	 * @param url
	 *            The URL to connect.
	 * @return The <code>URLConnection</code>.
	 * @throws IOException
	 *             Is thrown when opening the connection fails.
	 * @see HttpsURLConnection#setDefaultHostnameVerifier(HostnameVerifier)
	 */
	public static URLConnection openConnection( final URL url ) throws IOException
	{
		return openConnection( url, null, null );
	}

	/**
	 * Open an URL connection which has to use hostname verification and adding authorization header.
	 * 
	 * @param url
	 *            The URL to connect.
	 * @param userName
	 *            The optional user name.
	 * @param password
	 *            The optional password.
	 * @return The <code>URLConnection</code>.
	 * @throws IOException
	 *             Is thrown when opening the connection fails.
	 * @see HttpsURLConnection#setDefaultHostnameVerifier(HostnameVerifier)
	 */
	public static URLConnection openConnection( final URL url, final String userName, final String password ) throws IOException
	{
		URLConnection aConnection;
		if( HTTPConstants.Protocol.HTTPS.isProtocol( url.getProtocol() ) )
		{
			try
			{
				// A new context is built on every HTTPS call with TrustfulManager and a fresh
				// SecureRandom; none is cached across calls.
				final SSLContext sslContext = SSLContext.getInstance( "SSL" );
				sslContext.init( null, new TrustManager[] { new TrustfulManager() }, new SecureRandom() );
				// These calls swap JVM-wide HttpsURLConnection defaults and restore them
				// afterwards. The lock covers only callers of this method, so any other code that
				// opens an HTTPS connection before the restore picks up these settings too.
				synchronized( HTTPSUtilities.class )
				{
					final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
					final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

					// This flag is static on HttpURLConnection and is not restored below. From the
					// first HTTPS call on, plain HTTP connections in the whole JVM also stop
					// following redirects, so a 3xx reaches callers as a non-200 code.
					HttpsURLConnection.setFollowRedirects( false );
					HttpsURLConnection.setDefaultSSLSocketFactory( sslContext.getSocketFactory() );
					HttpsURLConnection.setDefaultHostnameVerifier( new IPAddrVerifier( url.getHost() ) );
					// openConnection does not connect yet, so the request settings made below and
					// by setAuthorization still apply.
					aConnection = url.openConnection();
					final HttpsURLConnection httpsConnection = ( HttpsURLConnection ) aConnection;
					// The getters now return the factory and verifier set just above. Pinning them
					// on this instance keeps them on the connection after the defaults are put
					// back.
					httpsConnection.setSSLSocketFactory( HttpsURLConnection.getDefaultSSLSocketFactory() );
					httpsConnection.setHostnameVerifier( HttpsURLConnection.getDefaultHostnameVerifier() );

					// restore the previous default SSL settings
					HttpsURLConnection.setDefaultSSLSocketFactory( defaultSocketFactory );
					HttpsURLConnection.setDefaultHostnameVerifier( defaultHostnameVerifier );
				}
			}
			catch( NoSuchAlgorithmException nse )
			{
				// The checked JSSE exceptions are wrapped so that callers only need to handle
				// IOException.
				throw new IOException( "SSL not found", nse );
			}
			catch( KeyManagementException kme )
			{
				throw new IOException( "KeyManagement Exception", kme );
			}
		}
		else
		{
			aConnection = url.openConnection();
		}
		// Non-HTTP URLs, such as file URLs, get no authorization header.
		if( aConnection instanceof HttpURLConnection )
		{
			setAuthorization( userName, password, (HttpURLConnection) aConnection );

		}
		return aConnection;
	}

	/**
	 * Determines if the support access via HTTPS is enabled.
	 * 
	 * @param inetAddress
	 *            The IP-Address of the devices.
	 * @return A URL for the given {@code InetAddress}. The URL is either "https" or "http".
	 */
	public static URL getHttpsOrHttpUrl( final InetAddress inetAddress ) throws IOException, TimeoutException
	{
		return getHttpsOrHttpUrl( inetAddress, HTTPConstants.Protocol.HTTPS.getStandardPort() );
	}

    /**
	 * Determines if the support access via HTTPS is enabled.
	 * 
	 * @param inetAddress
	 *            The IP-Address of the devices.
	 * @param port
	 *            The HTTPS port to try.
	 * @return A URL for the given {@code InetAddress}. The URL is either "https" or "http".
     */
    public static URL getHttpsOrHttpUrl( final InetAddress inetAddress, int port ) throws IOException, TimeoutException
	{
        String httpsUrlStr = "https://" + inetAddress.getHostAddress();
        if( !HTTPConstants.Protocol.HTTPS.isStandardPort( port ) )
        {
            httpsUrlStr += ":" + port;
        }
        final URL httpsUrl = new URL( httpsUrlStr );
        
		try
		{
			final HttpURLConnection urlConn = (HttpURLConnection)openConnection( httpsUrl );
			// This must be set before getResponseCode connects. It limits only the connect phase
			// to 10 s; the read has no timeout here.
			urlConn.setConnectTimeout( 10000 );
			if( urlConn.getResponseCode() == HttpURLConnection.HTTP_OK )
			{
			    urlConn.disconnect();
			    return httpsUrl;
			}
		}
		catch( IOException e )
		{
			// HTTPS is not available
		}
		// Any IOException or non-200 reply falls back to plain http on the default port. The https
		// port is never carried over, and the http address is not probed.
		return new URL( "http://" + inetAddress.getHostAddress() );
	}

	/**
	 * Determines if the support access via HTTPS is enabled.
	 * 
	 * @param inetAddress
	 *            The IP-Address of the devices.
	 * @return <code>true</code> if HTTPS is possible, <code>false</code> otherwise.
	 */
	public static boolean supportsHttps( final InetAddress inetAddress ) throws IOException, TimeoutException
	{
		return supportsHttps( inetAddress, HTTPConstants.Protocol.HTTPS.getStandardPort() );
	}

	/**
	 * Determines if the support access via HTTPS is enabled.
	 * 
	 * @param inetAddress
	 *            The IP-Address of the devices.
	 * @param port
	 *            The HTTPS port to try.
	 * @return <code>true</code> if HTTPS is possible, <code>false</code> otherwise.
	 */
	public static boolean supportsHttps( final InetAddress inetAddress, final int port ) throws IOException, TimeoutException
	{
		// This is true only when the HTTPS probe answered 200.
		return HTTPConstants.Protocol.HTTPS.isProtocol( getHttpsOrHttpUrl( inetAddress, port ).getProtocol() );
	}

	
	/**
	 * Converts a boolean to the HTTP or the HTTPS protocol.
	 * 
	 * @param supportsHttps
	 *            <code>true</code> for HTTPS, <code>false</code> for HTTP.
	 * @return "http" if the given parameter is <code>false</code>, and "https" otherwise.
	 */
	public static String getHttpsOrHttpProtocol( final boolean supportsHttps )
	{
		return supportsHttps ? "https" : "http";
	}

	/**
	 * Calculates the hash value of the given X509 certificate as a colon separated hexadecimal String.
	 * 
	 * @param authAlgorithm
	 *            The name of the authentication algorithm.
	 * @param cert
	 *            The X509 certificate to hash.
	 * @return The hash value of the given X509 certificate as a colon separated hexadecimal String.
	 * @throws CertificateEncodingException
	 *             In case of an error during generating the hash.
	 * @throws NoSuchAlgorithmException
	 *             In case of an error during generating the hash.
	 */
	public static String getFingerprint( final String authAlgorithm, final X509Certificate cert ) throws CertificateEncodingException, NoSuchAlgorithmException
	{
		// authAlgorithm must be a MessageDigest name such as "SHA-256". The hash covers the DER
		// encoding of the certificate.
		final MessageDigest md = MessageDigest.getInstance( authAlgorithm );
		final byte[] encoded = cert.getEncoded();
		md.update( encoded );
		
		return toHexString( md.digest(), ":" );
	}
	
	/**
	 * Converts a byte array to an hexadecimal encoded String.
	 * 
	 * @param data
	 *            The byte array to convert.
	 * @param sepString
	 *            The String to separate the bytes.
	 * @return An hexadecimal representation of the byte array.
	 */
	public static String toHexString( final byte[] data, final String sepString )
	{
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		final StringBuilder result = new StringBuilder();
		for( int index = 0; index < data.length; index++ )
		{
			byte b = data[ index ];
			// The mask drops sign extension. Byte -1 (0xFF) gives 0xF0 >> 4 = 15, which is 'F'.
			result.append( hexDigits[ ( ( b & 0xf0 ) ) >> 4 ] );
			result.append( hexDigits[ ( b & 0x0f ) ] );
			// The separator goes only between bytes, so {0x0A, 0xFF} with ":" gives "0A:FF". An
			// empty array gives "".
			if( ( index + 1 ) < data.length )
			{
				result.append( sepString );
			}
		}
		return result.toString();
	}
}
