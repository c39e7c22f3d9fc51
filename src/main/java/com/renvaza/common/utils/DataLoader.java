package com.renvaza.common.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Loads data files (MIB files, images, localized pages) from the class path.
 */
public class DataLoader {

    private DataLoader() {
    }

    /**
     * @param path absolute resource path, for example "/data/mibdata/rfc1213.mib"
     * @return the stream, or null if there is no such resource
     */
    public static InputStream getResourceAsStream(String path) {
        return DataLoader.class.getResourceAsStream(path);
    }

    /**
     * Opens the most specific localized variant of a resource: path_ll_CC.ext, then path_ll.ext, then path.ext.
     * @param path resource path without locale suffix and extension
     * @param locale the wanted locale
     * @param extension file extension without dot
     * @return the stream, or null if no variant exists
     */
    public static InputStream getLocalizedResourceAsStream(String path, Locale locale, String extension) {
        String[] suffixes = { LocaleExtension.getLocaleExtension(locale, LocaleExtension.Qualifier.WITH_COUNTRY),
                LocaleExtension.getLocaleExtension(locale, LocaleExtension.Qualifier.WITH_LANGUAGE), "" };
        for (String suffix : suffixes) {
            InputStream stream = getResourceAsStream(path + suffix + "." + extension);
            if (stream != null) {
                return stream;
            }
        }
        return null;
    }

    /**
     * @param path absolute resource path of an image
     * @return the image, or null if there is no such resource
     */
    public static ImageIcon getImage(String path) {
        URL url = path == null ? null : DataLoader.class.getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
