package com.renvaza.deviceMgmt.utils.oem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header of the login window: the product name on the left and the company logo on the right.
 * A vendor may provide its own header as the entry {@code company.banner} of its defaults
 * (see {@link CompanyDefaults#getHeader(String)}).
 */
public class BannerPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JLabel productLabel = new JLabel();

    private final JLabel companyLabel = new JLabel();

    public BannerPanel()
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        // Without a vendor colour the panel keeps the look-and-feel background. The title
        // foreground below follows the same rule.
        Color background = CompanyDefaults.getColor("BANNER_BACKGROUND_COLOR");
        if (background != null)
        {
            setBackground(background);
        }
        productLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        Color foreground = CompanyDefaults.getColor("TITLE_LABEL_FOREGROUND_COLOR");
        if (foreground != null)
        {
            productLabel.setForeground(foreground);
        }
        // GLOBAL_COMPANY_BITMAP resolves to COMPANY_BITMAP. When it is missing or its path holds
        // no image, the company name is shown as text instead; that text is null when no defaults
        // are installed.
        ImageIcon logo = CompanyDefaults.getImageIcon("GLOBAL_COMPANY_BITMAP");
        if (logo != null)
        {
            companyLabel.setIcon(logo);
        }
        else
        {
            companyLabel.setText(CompanyDefaults.getString("COMPANY_NAME"));
        }
        // The hand cursor only signals a link; this class attaches no listener to the label.
        companyLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(productLabel, BorderLayout.WEST);
        add(companyLabel, BorderLayout.EAST);
    }

    /**
     * @param productName the product name the header shows
     */
    public void setProductName(String productName)
    {
        productLabel.setText(productName);
    }

    /**
     * @return the label with the company logo, which leads to the company's web site
     */
    public JLabel getCompanyLabel()
    {
        return companyLabel;
    }
}
