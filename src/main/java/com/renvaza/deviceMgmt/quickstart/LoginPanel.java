package com.renvaza.deviceMgmt.quickstart;

import com.renvaza.deviceMgmt.utils.oem.BannerPanel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Class LoginPanel defines the user interface of the applets. It shows some information and if need a login area.
 * And the class defines various error messages. 
 */
public class LoginPanel extends JPanel implements ItemListener {
	/** The Constant serialVersionUID. */
	public static final long serialVersionUID = 226901954637797413L;

	/** The Constant INTERNAL_ERROR. */
	public static final String INTERNAL_ERROR = "INTERNAL ERROR";

	/** The german resource. */
	private static final String[][] germanResource = { { "PASSWORD", "Passwort" }, { "LANGUAGE", "Sprache" },
			{ "ACCESS_NOT_ALLOWED", "Zugriff nicht erlaubt oder Agent nicht bereit" },
			{ "LOADING_APPLICATION", "Bitte warten..." } ,
			{ "PLEASE_WAIT_CHECK_ACCESS", "Bitte warten..." } ,
			{ "LAUNCHER_ERROR", "Fehler bei der Instantiierung" },
			{ "CLASS_NOT_FOUND_ERROR", "Fehler bei der Instantiierung (class not found)" },
			{ "INSTANTIATION_ERROR", "Fehler bei der Instantiierung (instantiation error)" },
			{ "ILLEGAL_ACCESS_ERROR", "Fehler bei der Instantiierung (illegal access)" },
			{ "CLASS_NOT_FOUND_BECAUSE_OF_IO_ERROR",
					"Fehler bei der Instantiierung (class not found / io-error)" }, { "LOGOUT", "Abmelden" },
			{ "LOGIN_TYPE", "Login-Typ" }, { "LOGIN_TYPE_ADMINISTRATION", "Administration" },
			{ "LOGIN_TYPE_USERFIREWALL", "Benutzer-Firewall" },
			{ "USER_FIREWALL_RUNNING", "Benutzer-Firewall wurde aktiviert" },
			{ "INTERNAL ERROR", "Interner Fehler" }, { "AUTHENTICATION FAILURE", "Authentifizierungsfehler" },
			{ "USERNAME NEEDED", "Benutzername fehlt" }, { "PASSWORD NEEDED", "Kennwort fehlt" },
			{ "ACTION ID NEEDED", "Operator fehlt" }, { "INVALID ACTION ID", "Illegaler Opperator" },
			{ "NOT LOGGED IN", "Nicht angemeldet" }, { "ALREADY LOGGED IN", "Bereits angemeldet" }, { "OK", "Ok" },
			{ "SOFTWARE VERSION", "Software Version: " } };

	/** The english resource. */
	private static final String[][] englishResource = { { "PASSWORD", "Password" }, { "LANGUAGE", "Language" },
			{ "ACCESS_NOT_ALLOWED", "Access not allowed or agent not ready" },
			{ "LOADING_APPLICATION", "Loading, please wait..." } ,
			{ "PLEASE_WAIT_CHECK_ACCESS", "Please wait..." } ,
			{ "LAUNCHER_ERROR", "Error launching Applet" },
			{ "CLASS_NOT_FOUND_ERROR", "Error launching Applet (class not found)" },
			{ "INSTANTIATION_ERROR", "Error launching Applet (instantiation error)" },
			{ "ILLEGAL_ACCESS_ERROR", "Error launching Applet (illegal access)" },
			{ "CLASS_NOT_FOUND_BECAUSE_OF_IO_ERROR", "Error launching Applet (class not found / io-error)" },
			{ "LOGOUT", "Logout" }, { "LOGIN_TYPE", "Login-Type" },
			{ "LOGIN_TYPE_ADMINISTRATION", "Administration" }, { "LOGIN_TYPE_USERFIREWALL", "User-Firewall" },
			{ "USER_FIREWALL_RUNNING", "User-Firewall activated" }, { "INTERNAL ERROR", "Internal Error" },
			{ "AUTHENTICATION FAILURE", "Authentication Failure" }, { "USERNAME NEEDED", "Username Needed" },
			{ "PASSWORD NEEDED", "Password Needed" }, { "ACTION ID NEEDED", "Action Id Needed" },
			{ "INVALID ACTION ID", "Invalid Action Id" }, { "NOT LOGGED IN", "Not Logged In" },
			{ "ALREADY LOGGED IN", "Already Logged In" }, { "OK", "Ok" },
			{ "SOFTWARE VERSION", "Software Version: " }			 };
	/**
         * A logger for the login panel class.
         */
        private static Logger LOGGER = Logger.getLogger("com.renvaza.deviceMgmt.LoginPanel");

	/** The Constant FONT_SIZE_HEAD. */
	private static final int FONT_SIZE_HEAD = 32;

	/** The Constant BANNER_FONT. */
	private static final Font BANNER_FONT = new Font("Monospaced", Font.PLAIN, 12);

	/** The Constant BANNER_COLS. */
	private static final int BANNER_COLS = 80;

	/** The Constant BANNER_ROWS. */
	private static final int BANNER_ROWS = 4;

	/** The login banner. */
	private String loginBanner;

	/** The with login name. */
	private boolean withLoginName;

	/** The supported languages. */
	private String supportedLang;

	// Gui elements

	/** The banner area. */
	private JTextArea bannerArea;

	/** The login name combo box. */
	JComboBox loginNameComboBox;

	/** The login name label. */
	private JLabel loginNameLabel;

	/** The password field. */
	JPasswordField passwordField;

	/** The pw label. */
	private JLabel pwLabel;

	/** The ok button. */
	JButton okButton;

	/** The logout button. */
	JButton logoutButton;

	/** The language combo box. */
	private JComboBox languageComboBox;

	/** The lang label. */
	private JLabel langLabel;

	/** The logintype combo box. */
	JComboBox logintypeComboBox = null;

	/** The login label. */
	JLabel loginLabel;

	/** The information label. */
	JLabel informationLabel;

	/** The with userfirewall. */
	private boolean withUserfirewall;

	/**
	 * Instantiates a new login panel.
	 *
	 * @param productName
	 *            the product name to show the right header
	 * @param productVersion
	 *            the product version
	 * @param withLoginName
	 *            show login name area
	 * @param loginBanner
	 *            the login banner
	 * @param withUserfirewall
	 *            the with userfirewall
	 */
	public LoginPanel(String productName, String productVersion, boolean withLoginName, String loginBanner,
			boolean withUserfirewall) {

		// An empty banner counts as none: loginBanner stays null and no banner area is built.
		if (loginBanner != null) {
			if (!loginBanner.equals("")) {
				this.loginBanner = loginBanner;
			}
		}

                // backward compatible
                if (CompanyDefaults.getString("company.loginBannerText") != null) {
                    // The company setting, when present, overrides the constructor argument.
                    this.loginBanner = CompanyDefaults.getString("company.loginBannerText");
                }

		// Comma-separated language codes, "en,de" by default. They are split without trimming, so
		// spaces become part of a code.
		supportedLang = CompanyDefaults.getString("SUPPORTED_LANG", "en,de");

		this.withLoginName = withLoginName;
		this.withUserfirewall = withUserfirewall;

		// initGUI reads loginBanner, supportedLang, withLoginName and withUserfirewall, so these
		// must be set before it runs.
		initGUI(productName, productVersion);
	}

	/** The applet context. */
	private AppletContext appletContext;

	/**
	 * Set the application context.
	 *
	 * @param appletContext
	 *            the appletContext
	 */
	void setAppletContext(AppletContext appletContext) {
		this.appletContext = appletContext;
	}

	/**
	 * To say the user the program is loading.
	 */
	void setWaitCursor() {
		if (languageComboBox != null) {
			languageComboBox.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		// okButton and passwordField are always created by initGUI; only the language box is
		// checked.
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		passwordField.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Gets the localized string.
	 *
	 * @param token
	 *            selects the word
	 * @return the string
	 */
	private String getString(String token) {
		// English unless German is chosen. Before the language box exists, the default locale
		// decides. A token with no entry is returned unchanged, so unknown messages are shown
		// verbatim.
		String[][] resource = englishResource;

		if (languageComboBox != null) {
			if (isGerman((PrivateLocale) languageComboBox.getSelectedItem())) {
				resource = germanResource;
			}
		} else {
			if (supportsGerman()) {
				resource = germanResource;
			}
		}

		for (int i = 0; i < resource.length; i++) {
			if (resource[i][0].equals(token)) {
				return resource[i][1];
			}
		}
		return token;
	}

	/**
	 * Checks if the language id is German or not.
	 *
	 * @param locale
	 *            the locale
	 * @return true, if is German
	 */
	private boolean isGerman(PrivateLocale locale) {
		return locale.locale.getLanguage().equals(new Locale("de", "", "").getLanguage());
	}

	/**
	 * Supports the current language German?
	 *
	 * @return true, if support German
	 */
	private boolean supportsGerman() {
		// This is a substring test on the raw list, not a match against the split codes.
		return supportedLang.contains("de") && (Locale.getDefault().getLanguage()
				.equals(new Locale("de", "", "").getLanguage()));
	}

	/**
	 * Shows the access check information.
	 */
	public void showAccessCheckInfo() {
		informationLabel.setText(getString("PLEASE_WAIT_CHECK_ACCESS"));
	}

	/**
	 * Shows not allowed information.
	 */
	public void showAccessNotAllowedInfo() {
		informationLabel.setText(getString("ACCESS_NOT_ALLOWED"));
	}

	/**
	 * Shows the user firewall running.
	 *
	 * @param show
	 *            the show
	 */
	public void showUserFirewallRunning(boolean show) {
                // Leaving firewall mode clears the message; entering it keeps the current one.
                if(show != true){
                    informationLabel.setText("");
                }
		// bannerArea exists only when a banner was configured.
		if (loginBanner != null) {
			bannerArea.setVisible(!show);
		}
		if (withLoginName) {
			loginNameComboBox.setVisible(!show);
			loginNameLabel.setVisible(!show);
		}
		passwordField.setVisible(!show);
		pwLabel.setVisible(!show);
		languageComboBox.setVisible(!show);
		langLabel.setVisible(!show);
		// The login type box, its label and the logout button are created only with
		// withUserfirewall, so this method requires it.
		logintypeComboBox.setVisible(!show);
		loginLabel.setVisible(!show);
		okButton.setVisible(!show);
		logoutButton.setVisible(show);
	}

	/**
	 * Shows the user firewall failure.
	 *
	 * @param message
	 *            the message
	 */
	public void showUserFirewallFailure(String message) {
		informationLabel.setText(getString(message));
	}

	/**
	 * Shows the loading info.
	 */
	public void showLoadingApplicationInfo() {
		informationLabel.setText(getString("LOADING_APPLICATION"));
	}

	/**
	 * Shows the launch error.
	 *
	 * @param token
	 *            the error token
	 */
	void showLauncherError(String token) {
		informationLabel.setText(getString(token));
	}

	/**
	 * Inits the gui.
	 *
	 * @param productName
	 *            the product name
	 * @param productVersion
	 *            the product version
	 */
	private void initGUI(String productName, String productVersion) {
		int yPos = 0;
		JLabel logo;
		Color backGround = CompanyDefaults.getColor("BACKGROUND_LOGIN_COLOR");
		Color textCol = CompanyDefaults.getColor("TEXT_COLOR");

		this.setLayout(new BorderLayout());

		JPanel mPanel = new JPanel(new GridBagLayout());
		mPanel.setBackground(CompanyDefaults.getColor("FOREGROUND_LOGIN_COLOR"));
		JPanel bufPanel = new JPanel(new BorderLayout());
		bufPanel.setBackground(backGround);

		bufPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 8, 10));

		this.add(mPanel, BorderLayout.CENTER);

		// product name
		BannerPanel bannerPanel = CompanyDefaults.getHeader(productName);
		add(bannerPanel, BorderLayout.NORTH);
		JLabel companyLabel = bannerPanel.getCompanyLabel();
		if (companyLabel != null) {
			companyLabel.addMouseListener(new MouseAdapter() {
				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent
				 * )
				 */
				@Override
				public void mouseClicked(MouseEvent event) {
					try {
						// appletContext must have been set through setAppletContext before the
						// first click.
						appletContext.showDocument(new URL(CompanyDefaults.getCompanyLink()), "_blank");
					} catch (MalformedURLException ex) {
						ex.printStackTrace();
					}
				}
			});
		}

		// bufPanel is the only cell of mPanel; with zero weights GridBagLayout keeps it centred.
		placeComponent(mPanel, bufPanel, 0, 0, 1, 1);
		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.setBackground(backGround);

		logo = new JLabel(productName);
		logo.setHorizontalAlignment(JLabel.CENTER);
		logo.setFont(new Font("SansSerif", Font.PLAIN, FONT_SIZE_HEAD));
		logo.setForeground(textCol);

		if (loginBanner != null) {
			// Literal backslash-n and backslash-t sequences in the configured text become a real
			// newline and tab, so the setting can stay on one line.
			loginBanner = loginBanner.replace("\\n", "\n");
			loginBanner = loginBanner.replace("\\t", "\t");
			bannerArea = new JTextArea(BANNER_ROWS, BANNER_COLS);
			bannerArea.setFont(BANNER_FONT);
			bannerArea.setEditable(false);
			bannerArea.setLineWrap(true);
			bannerArea.setText(loginBanner);
			if (CompanyDefaults.getBoolean("loginBannerText.scrollable", true)) {
				JScrollPane scrollPane = new JScrollPane(bannerArea);
				scrollPane.setBackground(backGround);
				scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
						BorderFactory.createLineBorder(Color.BLACK)));

				northPanel.add(scrollPane, BorderLayout.CENTER);
				// The minimum size keeps the scroll pane from shrinking below the 4 x 80 text area
				// it shows.
				scrollPane.setMinimumSize(bannerArea.getPreferredScrollableViewportSize());
			} else {
				bannerArea.setBackground(backGround);
				bannerArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
						BorderFactory.createLineBorder(Color.BLACK)));

				northPanel.add(bannerArea, BorderLayout.CENTER);
			}
		}

		JPanel centerPanel = new JPanel(new GridBagLayout());
		centerPanel.setBackground(backGround);

		loginNameLabel = new JLabel("Login");
		loginNameLabel.setForeground(textCol);
		// The box is built even without withLoginName. It is editable, so names outside the list
		// can be typed. The OEM object must be a String array.
		loginNameComboBox = new JComboBox<String>((String[]) CompanyDefaults.getOEMObject("company.loginNames",
				new String[] { "user", "admin" }));
		loginNameComboBox.setEditable(true);

		pwLabel = new JLabel(getString("PASSWORD"));
		pwLabel.setForeground(textCol);
		passwordField = new JPasswordField(25);
		String defaultPassword = CompanyDefaults.getString("DEFAULT_LOGIN_PASSWORD");
		passwordField.setText(defaultPassword);
		// Selecting the preset password makes the first keystroke replace it.
		passwordField.selectAll();
		JPanel okPanel = new JPanel();
		okPanel.setBackground(backGround);
		okButton = new JButton("OK");
		okButton.setForeground(textCol);
		okButton.setBackground(backGround);
		okPanel.add(okButton);

		// Labels resolved before this line, such as the password label, follow the default locale.
		// Later ones follow the selected language.
		buildLanguageComboBox();

		JLabel company = new JLabel(CompanyDefaults.getString("COMPANY_NAME"));
		company.setHorizontalAlignment(JLabel.CENTER);
		company.setForeground(textCol);
		// Rows run top to bottom: company, version, optional login name, password, language, login
		// type, buttons, message.
		placeComponent(centerPanel, company, 0, yPos++, 2, 1);

                JLabel relInfo = new JLabel("");
                // The empty label is still placed so the later rows keep their numbers.
                if (CompanyDefaults.getBoolean("SHOW_PRODUCTVERSION") && (productVersion != null))
                         relInfo = new JLabel(getString("SOFTWARE VERSION") + productVersion);
                relInfo.setHorizontalAlignment(JLabel.CENTER);
                relInfo.setForeground(textCol);
		placeComponent(centerPanel, relInfo, 0, yPos++, 2, 1);

		if (this.withLoginName) {
			placeComponent(centerPanel, loginNameLabel, 0, yPos, 1, 1);
			placeComponent(centerPanel, loginNameComboBox, 1, yPos++, 1, 1);
		}

		placeComponent(centerPanel, pwLabel, 0, yPos, 1, 1);
		placeComponent(centerPanel, passwordField, 1, yPos++, 1, 1);

		if (languageComboBox != null) {
			langLabel = new JLabel(getString("LANGUAGE"));
			langLabel.setForeground(textCol);
			placeComponent(centerPanel, langLabel, 0, yPos, 3, 1);
			placeComponent(centerPanel, languageComboBox, 1, yPos++, 1, 1);
		}
		if (withUserfirewall) {
			loginLabel = new JLabel(getString("LOGIN_TYPE"));
			loginLabel.setForeground(textCol);
			placeComponent(centerPanel, loginLabel, 0, yPos, 3, 1);
			logintypeComboBox = new JComboBox<String>(
					new String[] { getString("LOGIN_TYPE_ADMINISTRATION"), getString("LOGIN_TYPE_USERFIREWALL") });
			// Administration is the default login type.
			logintypeComboBox.setSelectedIndex(0);
			placeComponent(centerPanel, logintypeComboBox, 1, yPos++, 1, 1);
			logoutButton = new JButton(getString("LOGOUT"));
			logoutButton.setForeground(textCol);
			logoutButton.setBackground(backGround);
			okPanel.add(logoutButton);
			// Hidden until showUserFirewallRunning(true) swaps it with the OK button.
			logoutButton.setVisible(false);
		}

		placeComponent(centerPanel, okPanel, 0, yPos++, 2, 1);

		placeComponent(centerPanel, informationLabel = new JLabel(), 0, yPos++, 2, 1);
		informationLabel.setForeground(textCol);
		informationLabel.setHorizontalAlignment(JLabel.CENTER);
		// A single space keeps the label one text line tall, so the layout does not jump when the
		// first message appears.
		informationLabel.setText(" ");

		bufPanel.add(logo, BorderLayout.NORTH);
		bufPanel.add(northPanel, BorderLayout.CENTER);
		bufPanel.add(centerPanel, BorderLayout.SOUTH);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
		Color backGround = CompanyDefaults.getColor("BACKGROUND_LOGIN_COLOR");
		Color foreGround = CompanyDefaults.getColor("FOREGROUND_LOGIN_COLOR");

		Dimension currSize = this.getSize();

		g.setColor(backGround);
		// The top 115 pixels get the login background and the rest the foreground. With a height
		// of 400, rows 115 to 399 (285 pixels) use the foreground.
		g.fillRect(0, 0, currSize.width, 115);
		g.setColor(foreGround);
		g.fillRect(0, 115, currSize.width, currSize.height - 115);
	}

	/**
	 * The Class PrivateLocale.
	 */
	private class PrivateLocale {

		/** The locale. */
		Locale locale;

		/**
		 * Instantiates a new private locale for the given language.
		 * 
		 * @param iso693Language
		 *            the iso693 language
		 */
		PrivateLocale(String iso693Language) {
			// Language only, with no country, so it compares cleanly with entries from the
			// supported list.
			locale = new Locale(iso693Language, "");
		}

		/**
		 * Instantiates a new private locale.
		 */
		PrivateLocale() {
			locale = Locale.getDefault();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			// German display names only when German is supported and is the default language;
			// otherwise English, such as "German" for "de".
			return supportsGerman() ? locale.getDisplayLanguage() : locale.getDisplayLanguage(Locale.ENGLISH);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object anObject) {
			if (anObject instanceof PrivateLocale) {
				PrivateLocale anotherLocale = (PrivateLocale) anObject;
				// Equality is by language alone. This lets a new PrivateLocale("de"), or the
				// default locale with a country, select the matching list entry.
				return locale.getLanguage().equals(anotherLocale.locale.getLanguage());
			}

			return false;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			int hash = 7;
			hash = 13 * hash + (this.locale != null ? this.locale.hashCode() : 0);
			return hash;
		}

		/**
		 * Gets the Locale.
		 * 
		 * @return the locale 
		 */
		Locale getLocale() {
			if (locale.equals(Locale.ENGLISH)) {
				// English maps to the root locale. Only an exact match to Locale.ENGLISH does, so
				// a locale such as en_US is returned as is.
				return (new Locale("", ""));
			}

			return locale;
		}
	}

	/**
	 * Gets the default locale.
	 * 
	 * @return the private locale
	 */
	PrivateLocale getPrivateLocale() {
		return new PrivateLocale();
	}

	/**
	 * Sets the default language.
	 *
	 * @param iso693LanguageCode
	 *            the new default language
	 */
	void setDefaultLanguage(String iso693LanguageCode) {
		if (iso693LanguageCode != null) {
			// A language that is not in the list leaves the selection unchanged, since the
			// non-editable box only selects items it holds.
			languageComboBox.setSelectedItem(new PrivateLocale(iso693LanguageCode));
		}
	}

	/**
	 * Gets the selected locale.
	 *
	 * @return the selected locale
	 */
	Locale getSelectedLocale() {
		PrivateLocale locale = (PrivateLocale) languageComboBox.getSelectedItem();
		// The list always has at least one entry, because splitting the setting yields at least
		// one code.
		return locale.getLocale();
	}

	/**
	 * Builds the choose a language combo box.
	 */
	private void buildLanguageComboBox() {
		languageComboBox = new JComboBox<>();

		String[] iso693Languages = supportedLang.split(",");

		for (int i = 0; i < iso693Languages.length; i++) {
			languageComboBox.addItem(new PrivateLocale(iso693Languages[i]));
		}

		// The listener is added before the default selection, so that selection already triggers a
		// repaint.
		languageComboBox.addItemListener(this);
		// If the default language is not in the list, the first entry, selected by the first
		// addItem, stays selected.
		languageComboBox.setSelectedItem(getPrivateLocale());
	}

	/**
	 * Place component.
	 *
	 * @param parent
	 *            the parent
	 * @param component
	 *            the component
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param w
	 *            the w
	 * @param h
	 *            the h
	 */
	private static void placeComponent(Container parent, Component component, int x, int y, int w, int h) {
		// parent must use GridBagLayout, or this cast fails. Every cell fills its area with
		// 3-pixel insets and zero weight.
		GridBagLayout layout = (GridBagLayout) parent.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.insets = new Insets(3, 3, 3, 3);
		parent.add(component);
		layout.setConstraints(component, c);
	}

	// Item changed listener for the JComboBox.
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(languageComboBox)) {
			// Only a repaint follows; labels already created keep the text they were given.
			repaint();
		}
	}
}
