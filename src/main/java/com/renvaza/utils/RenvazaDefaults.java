/*
 * Fills a default-parameter table when the object is constructed, using the inherited put method,
 * with colors, image paths, display names, flags and numeric codes. Three entries hold ActiveValue
 * objects instead of finished values; these build a banner, a name mapper and an OS image panel.
 * All of the work happens in the constructor, and nothing here reads back what was stored.
 */
package com.renvaza.utils;

import com.renvaza.deviceMgmt.dialog.OSImagePanel;
import com.renvaza.deviceMgmt.embeddedConfig.StandardNameMapper;
import com.renvaza.deviceMgmt.utils.oem.AbstractConstants;

import java.io.IOException;

/**
 * DE: Klasse fuer den Zugriff auf die Default-Parameter der Clientanwendung
 */
public class RenvazaDefaults
  extends AbstractConstants
  implements Constants
{
  public RenvazaDefaults()
  {
    // The banner is wrapped in an ActiveValue, so it is built only when createValue is called and
    // not by this constructor.
    Object bannerValue = 
      new ActiveValue()
      {
        public Object createValue()
        {
          try
          {
            return new RenvazaBanner();
          }
          catch (IOException ioe)
          {
            // createValue declares no checked exception, so an IOException from the banner
            // constructor is rethrown unchecked, with the original exception kept as its cause.
            throw new RuntimeException(ioe);
          }
        }
      };

    // Same pattern as the banner: each call to createValue returns a new StandardNameMapper
    // instead of a stored one.
    Object mapperValue = 
      new ActiveValue()
      {
        public Object createValue()
        {
          return new StandardNameMapper();
        }
      };

    // The OS image panel is created in createValue, so this constructor builds no panel object.
    Object osImagePanel = 
      new ActiveValue()
      {
            public Object createValue()
            {
              return new OSImagePanel();
            }
          };
    
    // Values written in upper case come from inherited constants and are not defined in this
    // class; the key names differ from the constant names.
    put("OPENRAIL_PORT_LABEL_COLOR", RENVAZA_PORT_LABEL_COLOR);
    put("MACH100_COLOR", RENVAZA_MACH100_COLOR);
    put("MACH100_TEXT_COLOR", RENVAZA_MACH100_TEXT_COLOR);
    put("MICE_MODULE_COLOR", RENVAZA_MICE_MODULE_COLOR);
    put("MICE_MODULE_SOUTH_COLOR", RENVAZA_MICE_MODULE_SOUTH_COLOR);
    put("OPENRAIL_LOGO_POS", RENVAZA_OPENRAIL_LOGO_POS);
    put("OPENRAIL_LOGO_SIZE", RENVAZA_OPENRAIL_LOGO_SIZE);
    put("MICE_LOGO_POS", RENVAZA_MICE_LOGO_POS);
    put("MICE_LOGO_SIZE", RENVAZA_MICE_LOGO_SIZE);
    put("DEFAULT_LOGIN_PASSWORD", "public");
    put("BACKGROUND_LOGIN_COLOR", RENVAZA_BACKGROUND_LOGIN_COLOR);
    put("BACKGROUND_BANNER_COLOR", RENVAZA_BACKGROUND_BANNER_COLOR);
    put("FOREGROUND_LOGIN_COLOR", RENVAZA_FOREGROUND_LOGIN_COLOR);
    put("BANNER_BACKGROUND_COLOR", RENVAZA_BANNER_BACKGROUND_COLOR);
    put("TITLE_LABEL_FOREGROUND_COLOR", RENVAZA_TITLE_LABEL_FOREGROUND_COLOR);
    put("TEXT_COLOR", RENVAZA_TEXT_COLOR);
    put("FRAME_DEVICE_COLOR", RENVAZA_FRAME_DEVICE_COLOR);
    put("DEVICE_COLOR", RENVAZA_DEVICE_COLOR);
    // Image entries store paths that begin with a slash, and COMPANY_BITMAP and
    // DIALOG_COMPANY_BITMAP point to the same file.
    put("OPENRAIL_COMPANY_BITMAP", "/data/image/renvaza.png");
    put("MICE_COMPANY_BITMAP", RENVAZA_MICE_COMPANY_BITMAP);
    put("COMPANY_BITMAP", "/com/renvaza/image/Renvaza_H50p.png");
    put("DIALOG_COMPANY_BITMAP", "/com/renvaza/image/Renvaza_H50p.png");
    put("ENTERPRISE_OID", "248"); 
    put("COMPANY_NAME", "");
    put("SHOW_PRODUCTVERSION", RENVAZA_SHOW_PRODUCTVERSION);
    put("COMPANY_URL", "http://www.examplecorp.example");
    put("GLOBE_ICON_BITMAP", "/data/image/globe.png");
    put("KEY_ICON_BITMAP", "/data/image/key.png"); 
    put("EAGLE_BACKGROUND", "/data/image/eagle-background.png");
    // Keys that start with "$" map a short token to its display name, for example "$FHR" to "Fast
    // HIPER-Ring".
    put("$ACA", "ACA");
    put("$AutoConfigurationAdapter", "AutoConfiguration Adapter");
    put("$HiDiscovery", "HiDiscovery");
    put("$Company", "Examplecorp");
    put("$FHR", "Fast HIPER-Ring");
    put("$VRRP","HiVRRP");
    
    put("TECHNICAL_SUPPORT", "technicalSupport");

    // Flags and numbers are passed as literals next to the string values, so the table holds
    // values of mixed types.
    put("OPENRAIL_SHOW_LOGO", true);
    put("SHOW_RAILSWITCH_DIPSWITCH", true);
    put("BANNER_IN_MAINWINDOW", false);
    put("EDS_VENDOR_CODE", 634);
    put("EDS_VENDOR_NAME", "Examplecorp");
    put("EDS_HEADER", "$ Examplecorp Web-Interface EDS File Generator V1.0");
    put("MICE_HAS_LABELLINES", true);
    put("SHOW_DATE_AND_LOGO", false);
    // These keys store the ActiveValue wrappers themselves; a reader of the table receives the
    // wrapper and not the banner, mapper or panel.
    put("company.banner", bannerValue);
    put("company.platformNameMapper", mapperValue);
    put("ethernetIP.iconPath", "/com/renvaza/image/ethernetIP");
    put("profinetIO.iconPath", "/com/renvaza/image/profinetIO");
    put("stylesheet", "/com/renvaza/products/resources/styles.css");
    put("company.subdir", ".renvaza");
    put("products.OSImage", osImagePanel);
  }
}
