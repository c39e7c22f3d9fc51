package com.renvaza.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * The values of Renvaza's client defaults that {@link RenvazaDefaults} puts into its table: the colours
 * of the login window, of the banners and of the drawn devices, and where the logo sits on a drawn device.
 */
public interface Constants
{
  /** the labels of the ports on the drawn devices */
  Color RENVAZA_PORT_LABEL_COLOR = Color.WHITE;

  /**
   * Interface fields are implicitly public static final, so these Color objects are shared by
   * every user.
   */
  Color RENVAZA_MACH100_COLOR = new Color(0xB4B9BE);

  Color RENVAZA_MACH100_TEXT_COLOR = Color.BLACK;

  Color RENVAZA_MICE_MODULE_COLOR = new Color(0x8C9196);

  Color RENVAZA_MICE_MODULE_SOUTH_COLOR = new Color(0x6E7378);

  /** the upper left corner of the logo on a drawn rail device, in pixels from the corner of the device */
  Point RENVAZA_OPENRAIL_LOGO_POS = new Point(10, 8);

  /**
   * This is the size of the logo on a drawn rail device, in pixels. With the position above it
   * covers x 10 to 59 and y 8 to 57.
   */
  Dimension RENVAZA_OPENRAIL_LOGO_SIZE = new Dimension(50, 50);

  Point RENVAZA_MICE_LOGO_POS = new Point(8, 6);

  /**
   * The logo on a drawn MICE device sits at (8, 6) with size 40 × 40, so it covers x 8 to 47 and y
   * 6 to 45.
   */
  Dimension RENVAZA_MICE_LOGO_SIZE = new Dimension(40, 40);

  /** the upper part of the login window, behind the product name and the login fields */
  Color RENVAZA_BACKGROUND_LOGIN_COLOR = Color.WHITE;

  /** the right end of the banners, which fade into it from the left */
  Color RENVAZA_BACKGROUND_BANNER_COLOR = new Color(0x5B8DB8);

  /** the frame of the login window around the login fields */
  Color RENVAZA_FOREGROUND_LOGIN_COLOR = new Color(0xE6E9ED);

  /** the left end of the banners */
  Color RENVAZA_BANNER_BACKGROUND_COLOR = new Color(0x00467F);

  /** the titles on the banners */
  Color RENVAZA_TITLE_LABEL_FOREGROUND_COLOR = Color.WHITE;

  /** the texts of the login window */
  Color RENVAZA_TEXT_COLOR = new Color(0x1E1E1E);

  Color RENVAZA_FRAME_DEVICE_COLOR = new Color(0x4A4F54);

  Color RENVAZA_DEVICE_COLOR = new Color(0x9DA3A8);

  /**
   * The leading slash makes Class.getResource resolve the path from the class-path root, not from
   * the package of the calling class.
   */
  String RENVAZA_MICE_COMPANY_BITMAP = "/com/renvaza/image/Renvaza_H50p.png";

  /** whether the login window shows the software version of the device */
  Boolean RENVAZA_SHOW_PRODUCTVERSION = Boolean.TRUE;
}
