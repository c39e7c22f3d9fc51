package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Main menu dialog banner.
 */
public class DialogBanner extends JPanel implements PropertyChangeListener
{
    private final static Font PASSWORD_FONT = new Font("SansSerif", Font.BOLD, 16);
    private final static Color PASSWORD_COLOR = new Color(166,0,0); // dark red
    private final static Font SERVICE_MODE_FONT = new Font("SansSerif", Font.BOLD, 32);
    private final static Color SERVICE_MODE_COLOR = Color.RED;

    private JLabel companyLabel;
    private JLabel annotationLabel = new JLabel();
    private JLabel titleLabel;
    private AgentModel agent;
    private Icon icon;

/**
 * Construct a dialog banner.
 * @param	title
 * Title for the dialog.
 */
public DialogBanner(String title)
{
	super(new BorderLayout());
	setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
	// With BorderLayout the string is the region. The configured positions below must also be
	// region names. If two components share a region, only the last one added is laid out.
	add("Center", annotationLabel);
	
	companyLabel = new JLabel();
	companyLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

	ImageIcon companyBitmapIcon = CompanyDefaults.getImageIcon("GLOBAL_COMPANY_BITMAP");
	if (companyBitmapIcon != null) {
		companyLabel.setIcon(companyBitmapIcon);
	}
	else {
		companyLabel.setVisible(false);
	}

	/* Setup the title. */
	titleLabel = new JLabel();

	titleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
	titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
	titleLabel.setOpaque(false);
	titleLabel.setForeground(CompanyDefaults.getColor("DIALOG_TOP_TITLE_TEXT_COLOR"));
	titleLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
	// titleLabel must exist before this call because setTitle dereferences it.
	setTitle(title);
	
	String layoutPos;
	/* Place the title, by default on the west side of the banner. */
	layoutPos = CompanyDefaults.getString("DIALOG_TOP_TITLE_LABEL_BORDERLAYOUT_POS")==null?"West":CompanyDefaults.getString("DIALOG_TOP_TITLE_LABEL_BORDERLAYOUT_POS");
	add(layoutPos, titleLabel);

	layoutPos = CompanyDefaults.getString("DIALOG_TOP_COMPANY_ICON_BORDERLAYOUT_POS")==null?"East":CompanyDefaults.getString("DIALOG_TOP_COMPANY_ICON_BORDERLAYOUT_POS");
	add(layoutPos, companyLabel);
}

/**
 * Draw the gradient background of the banner.
 * @param	graphics
 * The graphics object to be painted.
 */
public void paintComponent(Graphics graphics)
{
	Rectangle r = getBounds();
	Graphics2D g = (Graphics2D)graphics;
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			 RenderingHints.VALUE_ANTIALIAS_ON);

	/* Setup a gradient between the configured banner colors. */
	GradientPaint redtowhite = new GradientPaint(
				   (int)r.getX(),
				   (int)r.getY(),
				   CompanyDefaults.getColor("DIALOG_TOP_BANNER_LEFT_COLOR"),
				   (int)(r.getX() + r.getWidth()),
				   (int)(r.getX() + r.getHeight()),
				   CompanyDefaults.getColor("DIALOG_TOP_BANNER_RIGHT_COLOR"));
	g.setPaint(redtowhite);
	g.fill(r);
}
public JLabel getCompanyLabel() {
	return companyLabel;
}
/**
 * Set the title of the banner.
 * @param	title
 * Title of the banner to set.
 */
public void setTitle(String title)
{
	// A null title is ignored and the previous text is kept, unlike setBannerText, which sets
	// whatever it is given.
	if (title != null)
	{
		titleLabel.setText(title);
		updateIcon();
	}
}
/**
 * Set the bannerText of the banner.
 * @param	bannerText
 * bannerText of the banner to set.
 */
public void setBannerText(String bannerText)
{
	if (titleLabel != null)
	{
		titleLabel.setText(bannerText);
	}
}
/**
 * get the bannerText of the banner
 */
public String getBannerText()
{
	if (titleLabel != null)
		return titleLabel.getText();
    return "";
}
/**
 * Set the icon of the banner.
 * @param	icon
 * Icon for the banner.
 */
public void setIcon(Icon icon)
{
	this.icon = icon;
	updateIcon();
}
private void updateIcon() {
	// A null icon never clears one already shown.
	if ( icon != null ) {
		titleLabel.setIcon(icon);
	}
}

private void setAnnotationText(String annotationText) {
	if (annotationText != null && annotationText.length()>0) {
		annotationLabel.setText(annotationText);
		annotationLabel.setVisible(true);
	} else {
		annotationLabel.setText("");
		annotationLabel.setVisible(false);
	}
}
private void setAnnotationFont(Font annotationFont) {
	if (annotationFont != null) {
		annotationLabel.setFont(annotationFont);
	}
}
private void setAnnotationColour(Color annotationColour) {
	if (annotationColour != null) {
		annotationLabel.setForeground(annotationColour);
	}
}
public void propertyChange(final PropertyChangeEvent event)
{
	/* Get the object that generated this event. */
	Object source = event.getSource();

	// Only events from the current agent count. After setAgent is called again, the earlier agent
	// stays registered but its events are ignored here. Any of the three registered properties
	// triggers a full refresh.
	if(source.equals(agent))
	{
		updateDisplay();
	}
}
private void updateDisplay() {
	// if default password, display default password annotation
	// else
	//	if in service mode, display service mode annotation
	// else no annotation
	
	Boolean serviceMode = (Boolean)agent.getProperty("serviceMode");
	if (serviceMode == null) serviceMode = false;
	Boolean standardPasswordActive = (Boolean)agent.getProperty("defaultPasswordChanged");
	if (standardPasswordActive == null) standardPasswordActive = false;
	boolean showAnnotation = serviceMode || standardPasswordActive;
	
	// The password annotation takes priority over the service mode annotation.
	if (standardPasswordActive) {
		setAnnotationText(BaseDialogUtilities.getString("dialogBanner.defaultPassword.text"));
		setAnnotationFont(PASSWORD_FONT);
		setAnnotationColour(PASSWORD_COLOR);
	}
	else if (serviceMode) {
		setAnnotationText(BaseDialogUtilities.getString("dialogBanner.serviceMode.text"));
		setAnnotationFont(SERVICE_MODE_FONT);
		setAnnotationColour(SERVICE_MODE_COLOR);
	}
	else {
		setAnnotationText("");
	}
	// This overrides the hiding done by setAnnotationText, so the label is shown whenever a flag
	// is set, even if the resource text is empty.
	annotationLabel.setVisible(showAnnotation);
	updateIcon();
}
/**
 * The agent must be non-null. The display is refreshed at once, without waiting for a property
 * change.
 */
public void setAgent(AgentModel agent) {
	this.agent = agent;
	agent.addPropertyChangeListener("defaultPasswordChanged", this);
	agent.addPropertyChangeListener("serviceMode", this);
	agent.addPropertyChangeListener("configChanged", this);
	updateDisplay();
}
}
