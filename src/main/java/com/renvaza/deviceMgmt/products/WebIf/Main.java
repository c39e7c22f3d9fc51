package com.renvaza.deviceMgmt.products.WebIf;

import com.renvaza.apps.xmlconfig.SNMPStreamHandler;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.dialog.ResourceLoader;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.quickstart.LoginWindow;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.MIBUtils;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The start of the management program of a product. The product's main class extends this class in the
 * package of the product, calls {@link #init(String[])} from its <code>main</code> and sets up the vendor (OEM)
 * version of the program in {@link #initOemVersion()}. The package of the main class holds the product's
 * views (the class <code>ResourceView</code>, a {@link ViewResource}) and its navigation file
 * (<code>navigation.xml</code>, see {@link MainWindowModel#readNavigation(java.io.InputStream, WebInterfaceMode)}).
 */
public abstract class Main {

    /** where the pages of the section views and the help pages are, as resources */
    public static final String HTML_PATH = "/data/html";

    private static final String USAGE = "usage: <device URL> | <device configuration file (OCF)>\n"
            + "  snmpv1://host:port/?community=public, snmpv2c://host:port/?community=private,\n"
            + "  snmpv3://host:port/?username=admin&auth=SHA&authPassword=private&priv=AES128&privPassword=private,\n"
            + "  http://host:port/ or https://host:port/ (with the login window)";

    /** the features a device lists for each file transfer type (see {@link ProductDefaults}), by ordinal */
    private static final String[] FILE_TRANSFER_FEATURES = { null, "HMFID_SW_FT_001", "HMFID_SW_FT_002",
            "HMFID_SW_FT_003", "HMFID_SW_FT_007" };

    /** the agent of the device, or of the configuration file offline */
    protected AgentModel agent;

    private MainWindowModel model;

    private MainWindow window;

    /**
     * Sets up the vendor (OEM) version of the program: installs the vendor's client defaults
     * ({@link CompanyDefaults}). Called once {@link #agent} is created, before the MIBs are loaded and the
     * login window is shown.
     */
    public abstract void initOemVersion();

    /**
     * Starts the program with one argument: the URL of a device in the syntax of
     * {@link com.renvaza.network.snmp.table.SNMPAgent#SNMPAgent(URL)} (<code>snmpv1://</code>,
     * <code>snmpv2c://</code>, <code>snmpv3://</code> with their query keys, or <code>http(s)://host:port/</code>,
     * for which the login window asks for login name and password), or the path of a device configuration
     * file (OCF), which the program works on offline, served in-process by the demo agent.
     * <p>
     * Creates the agent, sets up the vendor version ({@link #initOemVersion()}), the enterprise OID and the
     * MIBs, logs in over HTTP(S), sets what the views read from the agent (the properties
     * <code>deviceBasedHtmlFiles</code> and <code>supportedFileTransferTypes</code>, the
     * {@link IfXConverter}) and the language, and opens the main window with the product's navigation
     * tree of the mode (online or offline) and its first view. Without a screen only the model of the main
     * window is made.
     *
     * @param args the arguments of the program
     * @throws Exception the device or the file cannot be read
     */
    public void init(String[] args) throws Exception {
        // Exactly one argument is accepted; otherwise only the usage is printed and no agent is
        // created.
        if (args.length != 1) {
            System.err.println(USAGE);
            return;
        }
        URL url = toDeviceURL(args[0]);
        File file = new File(args[0]);
        RenvazaDaemon offlineDevice = null;
        if (url != null) {
            // over HTTP(S) the agent logged in with the login and password of the login window replaces it
            agent = new AgentModel(url);
        } else {
            offlineDevice = new RenvazaDaemon();
            offlineDevice.setAccessControlEnabled(false);
            agent = new AgentModel(offlineDevice, true);
        }
        // This must run before getSupportedLocale, which reads the vendor's SUPPORTED_LANG from
        // CompanyDefaults, and before the MIBs are set up.
        initOemVersion();
        MIBUtils.setEnterpriseOID();
        MIBUtils.initMib();
        ResourceLoader.jarPath = HTML_PATH;

        Locale locale = getSupportedLocale(Locale.getDefault());
        if (offlineDevice != null) {
            // The file is read only after the MIBs are loaded; a missing file ends init with a
            // FileNotFoundException.
            try (InputStream in = new FileInputStream(file)) {
                offlineDevice.init(in, null);
            }
        } else if (url.getProtocol().startsWith("http")) {
            LoginWindow login = new LoginWindow(getProductName(), url);
            AgentModel loggedIn = login.waitForLogin();
            // The login window was closed: no model and no window are made.
            if (loggedIn == null) {
                return;
            }
            agent = loggedIn;
            locale = login.getSelectedLocale();
            // files from the PC go to the device's web server the program is logged in at
            Platform5URLBuilder.setProtocol(url.getProtocol());
            Platform5URLBuilder.setPort(url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
        }
        JComponent.setDefaultLocale(locale);

        // These are set on the agent that is finally used; set before the login, they would go to
        // the replaced agent.
        agent.addProperty("deviceBasedHtmlFiles", Boolean.FALSE);
        agent.addProperty("supportedFileTransferTypes", getSupportedFileTransferTypes());
        IfXConverter converter = new IfXConverter();
        converter.load(agent);
        agent.setIfIndexConverter(converter);

        WebInterfaceMode mode = (offlineDevice != null) ? WebInterfaceMode.offline : WebInterfaceMode.online;
        // The class must be named ResourceView, lie in the package of the subclass, implement
        // ViewResource and have a no-argument constructor; otherwise init throws.
        ViewResource views = (ViewResource) Class.forName(getClass().getPackage().getName() + ".ResourceView")
                .getDeclaredConstructor().newInstance();
        // A relative resource name resolves against the package of the subclass. A missing file
        // gives a null stream, which the XML parser rejects.
        try (InputStream in = getClass().getResourceAsStream("navigation.xml")) {
            model = new MainWindowModel(agent, views, MainWindowModel.readNavigation(in, mode));
        }
        final String title = getProductName() + " - "
                + (mode.isOffline() ? file.getName() + " (offline)" : url.getAuthority());
        // The first view is built on the event dispatch thread, and init returns only once it is
        // open. getFirstChild throws NoSuchElementException if the tree of the mode has no view.
        EventQueue.invokeAndWait(() -> {
            model.open((String) ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) model.getTreeModel().getRoot())
                    .getFirstChild()).getUserObject());
            // Headless, the model and its first view exist but no window is made.
            if (!GraphicsEnvironment.isHeadless()) {
                window = new MainWindow(getProductName(), title, model);
                window.setVisible(true);
            }
        });
    }

    /**
     * @return the model of the main window, <code>null</code> before {@link #init(String[])} has opened it
     */
    public MainWindowModel getMainWindowModel() {
        return model;
    }

    /**
     * @return the main window, <code>null</code> before {@link #init(String[])} has opened it or without a screen
     */
    public MainWindow getMainWindow() {
        return window;
    }

    /**
     * @return the name of the product: the last part of the package name of its main class
     */
    private String getProductName() {
        String packageName = getClass().getPackage().getName();
        // E.g. package "a.b.xyz" gives "xyz"; a package without a dot gives its whole name.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * @return the device URL an argument names, <code>null</code> if it names a file
     */
    private static URL toDeviceURL(String argument) throws Exception {
        int end = argument.indexOf("://");
        if (end < 0) {
            return null;
        }
        String protocol = argument.substring(0, end);
        if (protocol.equals("snmpv1") || protocol.equals("snmpv2c") || protocol.equals("snmpv3")) {
            // The JDK has no handler for the snmpv* schemes, so new URL(String) would throw
            // MalformedURLException; the SNMP handler is passed instead.
            return new URL(null, argument, new SNMPStreamHandler());
        }
        if (protocol.equals("http") || protocol.equals("https")) {
            return new URL(argument);
        }
        throw new IllegalArgumentException("Unknown protocol " + protocol + "\n" + USAGE);
    }

    /**
     * @return the language of the program for a locale: its language if the vendor supports it (entry
     *         <code>SUPPORTED_LANG</code>), else English, the program's own texts (the root locale)
     */
    private static Locale getSupportedLocale(Locale locale) {
        // "en,de" applies when the vendor sets no list; entries are trimmed, so "en, de" works
        // too.
        for (String language : CompanyDefaults.getString("SUPPORTED_LANG", "en,de").split(",")) {
            // English never gets its own locale: it maps to ROOT. E.g. de_AT gives "de" without
            // the country, en_US gives ROOT, and fr under the default list gives ROOT.
            if (language.trim().equals(locale.getLanguage()) && !language.trim().equals("en")) {
                return new Locale(locale.getLanguage());
            }
        }
        return Locale.ROOT;
    }

    /**
     * @return the file transfer types of the device: a file of the program always, the others if the device
     *         lists their features, as {@link ProductDefaults#setupAgent} sets them
     */
    private List<ProductDefaults.FileTransferType> getSupportedFileTransferTypes() {
        List<ProductDefaults.FileTransferType> types = new ArrayList<ProductDefaults.FileTransferType>();
        for (ProductDefaults.FileTransferType type : ProductDefaults.FileTransferType.values()) {
            // Indexed by ordinal: FILE_TRANSFER_FEATURES needs one entry per FileTransferType
            // constant, in declaration order. A constant without an entry throws
            // ArrayIndexOutOfBoundsException; a null entry means the type is always offered.
            String feature = FILE_TRANSFER_FEATURES[type.ordinal()];
            if (feature == null || agent.getLicenseManager().isSupported(feature)) {
                types.add(type);
            }
        }
        return types;
    }
}
