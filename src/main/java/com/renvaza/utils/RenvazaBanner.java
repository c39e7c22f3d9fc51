package com.renvaza.utils;

import com.renvaza.deviceMgmt.utils.oem.BannerPanel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Renvaza's header of the login window (entry <code>company.banner</code> of {@link RenvazaDefaults}): the
 * product name on a band that fades from the banner colour on the left to the lighter one on the right, with
 * the company logo on the right.
 */
public class RenvazaBanner extends BannerPanel
{
  private static final long serialVersionUID = 1L;

  /**
   * @throws IOException the company logo (entry <code>COMPANY_BITMAP</code>) cannot be read
   */
  public RenvazaBanner() throws IOException
  {
    // A missing entry and a resource that cannot be found both end in FileNotFoundException. In
    // the first case the message shows "null".
    String path = CompanyDefaults.getString("COMPANY_BITMAP");
    URL url = (path == null) ? null : RenvazaBanner.class.getResource(path);
    if (url == null)
    {
      throw new FileNotFoundException("The company logo is missing: " + path);
    }
    // Any IOException from reading the image leaves the constructor.
    getCompanyLabel().setIcon(new ImageIcon(ImageIO.read(url)));
    // The text is cleared so that only the logo shows.
    getCompanyLabel().setText(null);
    getCompanyLabel().setToolTipText(CompanyDefaults.getCompanyLink());
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    // This draws on a copy of the Graphics and disposes it, so the gradient paint does not carry
    // over into later painting.
    Graphics2D g2 = (Graphics2D) g.create();
    // The gradient is horizontal: both points have y 0. At width 400, x 0 has
    // BANNER_BACKGROUND_COLOR and x 400 has BACKGROUND_BANNER_COLOR.
    g2.setPaint(new GradientPaint(0, 0, CompanyDefaults.getColor("BANNER_BACKGROUND_COLOR"), getWidth(), 0,
        CompanyDefaults.getColor("BACKGROUND_BANNER_COLOR")));
    // Filling the whole area paints the entire background here.
    g2.fillRect(0, 0, getWidth(), getHeight());
    g2.dispose();
  }
}
