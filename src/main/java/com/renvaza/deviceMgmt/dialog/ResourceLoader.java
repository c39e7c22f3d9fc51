/*
 * Looks up a localized HTML resource under the shared jarPath directory for the default Swing
 * locale. It returns the stream, or null when nothing is found, and can log a warning in that
 * case.
 */
package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.DataLoader;
import com.renvaza.common.utils.logging14.LogHelper;

import java.io.InputStream;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ResourceLoader {

    private static final Logger LOGGER = LogHelper.getLogger(ResourceLoader.class.getPackage().getName());
    private static final String HTML_FILE_EXTENSION = "html";
    /**
     * Must be set before any lookup, because it prefixes every resource path, as in jarPath + "/"
     * + target.
     */
    public static String jarPath;

    private ResourceLoader() {
    }

    public static InputStream readLocalizedHTMLContent(String tocTarget, boolean loggerOutputIfResourceNotFound) {

        Locale locale = JPanel.getDefaultLocale();
        InputStream is = null;
        if (is == null) {
            is = DataLoader.getLocalizedResourceAsStream(jarPath + "/" + tocTarget, locale, HTML_FILE_EXTENSION);
        }
        if (is == null && loggerOutputIfResourceNotFound) {
            LOGGER.log(Level.WARNING, "Resource {0} not found  in path {1}", new Object[]{tocTarget, jarPath});
        }

        return is;
    }
}
