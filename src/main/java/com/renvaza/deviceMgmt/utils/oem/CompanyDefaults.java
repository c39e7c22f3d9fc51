package com.renvaza.deviceMgmt.utils.oem;

import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Static access to the vendor (OEM) defaults of the client. The program installs the vendor's
 * table once at its start with {@link #setCompanyDefaults(AbstractConstants)}; until then every
 * lookup finds nothing and returns <code>null</code> or the given default.
 */
public final class CompanyDefaults
{
    /**
     * volatile, so a table installed on one thread is seen by lookups on other threads.
     */
    private static volatile AbstractConstants companyDefaults;

    private CompanyDefaults()
    {
    }

    /**
     * Installs the vendor's defaults.
     *
     * @param defaults the table of defaults, <code>null</code> to remove it
     */
    public static void setCompanyDefaults(AbstractConstants defaults)
    {
        companyDefaults = defaults;
    }

    /**
     * @return the installed vendor defaults, <code>null</code> if none are installed
     */
    public static AbstractConstants getCompanyDefaults()
    {
        return companyDefaults;
    }

    /**
     * @param key the key of the entry
     * @return the value of the entry, <code>null</code> if there is none
     */
    public static Object getOEMObject(String key)
    {
        // Read once into a local, so a concurrent setCompanyDefaults(null) between the check and
        // get cannot cause a NullPointerException.
        AbstractConstants defaults = companyDefaults;
        return defaults == null ? null : defaults.get(key);
    }

    /**
     * @param key          the key of the entry
     * @param defaultValue the value returned if there is no entry
     * @return the value of the entry
     */
    public static Object getOEMObject(String key, Object defaultValue)
    {
        Object value = getOEMObject(key);
        return value != null ? value : defaultValue;
    }

    public static String getString(String key)
    {
        Object value = getOEMObject(key);
        return value == null ? null : value.toString();
    }

    public static String getString(String key, String defaultValue)
    {
        String value = getString(key);
        return value != null ? value : defaultValue;
    }

    /**
     * @param key the key of the entry, a {@link Color} or a colour in the form <code>#RRGGBB</code>
     * @return the colour, <code>null</code> if there is none
     */
    public static Color getColor(String key)
    {
        Object value = getOEMObject(key);
        if (value instanceof Color)
        {
            return (Color) value;
        }
        // Color.decode also accepts "0x" and decimal forms; any other text throws
        // NumberFormatException.
        return value == null ? null : Color.decode(value.toString());
    }

    public static boolean getBoolean(String key)
    {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        Object value = getOEMObject(key);
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue();
        }
        // A text entry is true only for "true" in any case. Any other text gives false, not
        // defaultValue.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public static int getInt(String key, int defaultValue)
    {
        Object value = getOEMObject(key);
        if (value instanceof Number)
        {
            return ((Number) value).intValue();
        }
        // A Number is truncated. Text is trimmed first and throws NumberFormatException if it is
        // not an integer.
        return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
    }

    /**
     * @param key the key of the entry, an {@link ImageIcon} or the resource path of an image
     * @return the image, <code>null</code> if there is no entry or no image at its path
     */
    public static ImageIcon getImageIcon(String key)
    {
        Object value = getOEMObject(key);
        if (value instanceof ImageIcon)
        {
            return (ImageIcon) value;
        }
        if (value == null)
        {
            return null;
        }
        // The path is resolved relative to this class's package unless it starts with "/".
        URL url = CompanyDefaults.class.getResource(value.toString());
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * @return the address of the vendor's web site (entry <code>COMPANY_URL</code>)
     */
    public static String getCompanyLink()
    {
        return getString("COMPANY_URL");
    }

    /**
     * Returns the header of the login window for a product: the vendor's own header (entry
     * <code>company.banner</code>) if it has one, else a {@link BannerPanel}.
     *
     * @param productName the product name the header shows
     * @return the header
     */
    public static BannerPanel getHeader(String productName)
    {
        Object banner = getOEMObject("company.banner");
        // A vendor header is one shared instance. Each call overwrites its product name, and
        // adding it to a second container removes it from the first.
        BannerPanel header = banner instanceof BannerPanel ? (BannerPanel) banner : new BannerPanel();
        header.setProductName(productName);
        return header;
    }
}
