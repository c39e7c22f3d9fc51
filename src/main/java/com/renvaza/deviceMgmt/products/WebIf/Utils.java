package com.renvaza.deviceMgmt.products.WebIf;

import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.network.http.HTTPSUtilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * File transfers with the web server of a device.
 */
public final class Utils {

    /**
     * Static methods only; no instances.
     */
    private Utils() {
    }

    /**
     * Opens the download of a configuration stored on the device, over the
     * protocol and port set in {@link Platform5URLBuilder}
     * (<code>/download.html?filetype=config&amp;source=...</code>).
     *
     * @param host
     *            the address of the device
     * @param user
     *            the user name of the login (none if null)
     * @param password
     *            the password of the login
     * @param location
     *            where the configuration is stored on the device, e.g.
     *            {@link Platform5URLBuilder.Location#DEFAULT_CONFIG}
     * @return the configuration (OCF) as the device sends it
     * @throws IOException
     *             the device cannot be reached or answers with an HTTP error
     *             ({@link com.renvaza.network.http.HttpIOException})
     */
    public static InputStream openConfigStream(String host, String user, String password,
            Platform5URLBuilder.Location location) throws IOException {
        // The protocol and port are the ones Main set from the device URL after the HTTP(S) login.
        // The login name and password are sent with the GET request.
        return HTTPSUtilities.getInputStream(Platform5URLBuilder.buildPlatform5DownloadURL(host,
                Platform5URLBuilder.getPort(), Platform5URLBuilder.FileType.CONFIG, location, null),
                "GET", user, password);
    }
}
