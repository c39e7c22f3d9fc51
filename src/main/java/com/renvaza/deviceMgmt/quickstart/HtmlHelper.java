/*
 * Fetches one page from a host over HTTPS or plain HTTP and returns its body as a single string.
 * The constructor fixes the host, the scheme choice and the port. readPage builds the URL from
 * these plus the page path. For HTTPS it first installs an SSL context that uses the nested trust
 * manager, and a verifier that matches only the configured host name. If that SSL setup throws,
 * the same call falls back to HTTP.
 */
package com.renvaza.deviceMgmt.quickstart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JPanel;

/**
 * The class HtmlHelper reads a HTML source from the agent.
 */
public class HtmlHelper {
    private final String host;
    private final boolean secure;
    /**
     * Zero or a negative value selects the scheme's default port: 443 for HTTPS, 80 for HTTP.
     */
    private final int port;

    private static class TrustfulManager implements X509TrustManager {
        public X509Certificate[] getAcceptedIssuers(){
            return new X509Certificate[0];
        }
        public void checkClientTrusted( X509Certificate[] certs, String authType ){
            // Everything is trusted.
        }
        public void checkServerTrusted( X509Certificate[] certs, String authType ){
            // Everything is trusted.
        }
    }

    private static class MyHostnameVerifier implements HostnameVerifier {
        private String hostName;

        public MyHostnameVerifier( String hostName )
        {
            if( hostName != null && hostName.length() > 1 && hostName.charAt( 0 ) == '/' )
                this.hostName = hostName.substring( 1 );
            else
                this.hostName = hostName;
        }

        public boolean verify( String hostName, SSLSession session ) {
            // Passes only when the requested name equals the stored one exactly; a null stored
            // name throws here.
            return this.hostName.equals( hostName );
        }
    };

    private static final TrustManager[] trustAllCerts = new TrustManager[]{new TrustfulManager()};

    /**
     * Instantiates a new html helper.
     *
     * @param host
     *            the host
     * @param secure
     *            the secure
     * @param port
     *            the port
     */
    public HtmlHelper(String host, boolean secure, int port) {
        this.host = host;
        this.port = port;
        this.secure = secure;
    }

    /**
     * read html source of a specific page
     * @param pagename is empty or something like "/index.html"
     * @return html source
     * @throws IOException
     */

    public String readPage(String pagename) throws IOException {
        StringBuffer content = new StringBuffer();
        URL url;
        String line;
        HttpURLConnection httpcon = null;

        // A local copy lets a failed SSL setup switch this call to HTTP without touching the
        // secure field.
        boolean useSsl = secure;
        String lang = JPanel.getDefaultLocale().getLanguage();
        if (lang.equals("")) {
            lang = "en";
        }

        if(useSsl) {
            try {
                url = new URL("https://" + host + ":"
                        + Integer.toString(port > 0?port:443) + pagename);
                SSLContext sslContext = SSLContext.getInstance( "SSL" );
                sslContext.init( null, trustAllCerts, new SecureRandom() );
                // These setters change process-wide defaults for every later connection, not just
                // this one. Since redirects are not followed, a 3xx status lands in the non-200
                // branch.
                HttpsURLConnection.setFollowRedirects(false);
                HttpsURLConnection.setDefaultSSLSocketFactory( sslContext.getSocketFactory() );
                HttpsURLConnection.setDefaultHostnameVerifier( new MyHostnameVerifier( host ) );
                httpcon = (HttpsURLConnection)url.openConnection();
            } catch (NoSuchAlgorithmException nsae) {
                useSsl = false;
            } catch (KeyManagementException kme) {
                useSsl = false;
            }
        }
        if (!useSsl){
            url = new URL("http://" + host + ":"
                    + Integer.toString(port > 0?port:80) + pagename);
            httpcon = (HttpURLConnection)url.openConnection();
        }
        httpcon.setUseCaches(false);

        // getResponseCode sends the request; on any status other than 200 the body is never read
        // and only the status message is returned.
        if (httpcon.getResponseCode() != 200) {
            content.append("HTML-Responsecode: " + httpcon.getResponseMessage());
        } else {
            // Decodes with the platform default charset.
            BufferedReader input = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
            while ((line = input.readLine()) != null)
                content.append(line);
            input.close();
        }
        return(content.toString());
    }
}
