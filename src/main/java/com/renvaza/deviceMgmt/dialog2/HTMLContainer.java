/*
 * Shows HTML in an HTMLPanel, either from a stream given at construction or, for a target name,
 * from a page fetched from the managed device or read from local localized resources. Only LOAD
 * actions do any work: doAction1 picks the source, and setContent prepends the subclass's
 * predefined markup and strips everything up to the first body tag. The local path then prunes
 * feature-gated link blocks. Activated hyperlinks are handled here for in-page anchors and
 * forwarded otherwise.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.LocaleExtension;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.HelpWindow;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.dialog.ResourceLoader;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HTMLPanel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.http.HTTPSUtilities;

import java.awt.Container;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class HTMLContainer
        extends AbstractContainer
        implements HyperlinkListener {

    private final HTMLPanel htmlPanel = new HTMLPanel();
    /**
     * Shared by all instances and only ever added to, so each distinct URL (protocol, host, port
     * and localized file name) is downloaded at most once per run.
     */
    private static final Map<String, byte[]> cache = new HashMap<String, byte[]>();
    private InputStream content;
    private String targetName;

    public HTMLContainer(String targetName) {
        this.targetName = targetName;
        init();
    }

    public HTMLContainer(InputStream content) {
        this.content = content;
        init();
    }

    @Override
    public Container getComponent() {
        return htmlPanel;
    }

    @Override
    public void setAgent(AgentModel agent) {
        super.setAgent(agent);
        htmlPanel.setAgent(agent);
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * Does nothing here; DialogTextPanel overrides it to build its sub-section links before
     * calling this.
     */
    @Override
    protected void preAction1(SNMPContainer.Action action) {
    }

    @Override
    protected void doAction1(SNMPContainer.Action action)
            throws Exception {
        // Any other operation is ignored. A supplied stream is decoded as UTF-8 and shown
        // directly, without the predefined prefix or the feature pruning.
        if (action.getOperation().equals(Operation.LOAD)) {
            if (content != null) {
                htmlPanel.setContents(new InputStreamReader(content, Charset.forName("UTF-8")));
            } else {
                if (targetName != null) {
                    // The property is unboxed as a Boolean, so it must be set; true fetches the
                    // page from the device, false reads local localized resources.
                    if ((Boolean) getAgent().getProperty("deviceBasedHtmlFiles")) {
                        int port = Platform5URLBuilder.getPort();
                        String userName = getAgent().getSnmpConfig().getOriginalUserName();
                        String password = getAgent().getSnmpConfig().getAuthenticationPassword();
                        // The page is requested from /content/htmlFiles/ on the agent's host,
                        // using the SNMP user name and authentication password as credentials.
                        URL contentURL = new URL(
                                Platform5URLBuilder.getProtocol(),
                                getAgent().getTransportAddress().getTransportAddress().getHostAddress(),
                                port,
                                "/content/htmlFiles/" + getHelpFileName(targetName));
                        String cacheKey = contentURL.toString();
                        if (cache.containsKey(cacheKey)) {
                            setContent(new StringReader(new String(cache.get(cacheKey),"UTF-8")));
                        }
                        else {
                            // This local byte array shadows the content field; the raw bytes are
                            // cached, and each cache hit is decoded again as UTF-8.
                            byte[] content = HTTPSUtilities.downloadFile(contentURL, userName, password);
                            cache.put(cacheKey, content);
                            setContent(new StringReader(new String(content,"UTF-8")));
                        }
                    }
                    else {
                        setLocalizedHtmlContent(targetName);
                    }
                }
            }
        }
    }

    @Override
    protected void postAction1(SNMPContainer.Action action) {
    }

    /**
     * Initializes the object correctly.
     *
     * @throws RuntimeException if the global style sheet cannot be read.
     */
    private void init()
            throws RuntimeException {
        // The GLOBAL_STYLESHEET company default names a classpath resource loaded relative to this
        // class; a read failure aborts construction. Registering this object routes link clicks to
        // hyperlinkUpdate.
        try {
            htmlPanel.addStylesheet(
                    new InputStreamReader(
                    this.getClass().getResourceAsStream(CompanyDefaults.getString("GLOBAL_STYLESHEET"))));
            htmlPanel.addHyperlinkListener(this);
        }
        catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Markup placed before the loaded page; with the empty default, setContent only strips the
     * page's own head.
     */
    protected String getPredefinedHtmlContent() {
        return "";
    }

    private void setLocalizedHtmlContent(String targetName) {
        InputStream is = ResourceLoader.readLocalizedHTMLContent(targetName, false);
        if (is != null) {
            InputStreamReader reader = new InputStreamReader(is, Charset.forName("UTF-8"));
            try {

                setContent(reader);

                //Remove DIV elements from document, which contains not supported features.
                htmlPanel.setDocument(removeUnsupportedFeatures((HTMLDocument) htmlPanel.getDocument()));
            }
            catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
    }

    /**
     * Copies the reader after the predefined markup, then keeps only what follows the first
     * "<body>". With a prefix starting "<html><body><ul>", that first tag is the prefix's own, so
     * the list and the whole page are kept. If no "<body>" occurs, indexOf gives -1 and the cut
     * starts at index 5.
     */
    private void setContent(Reader reader) throws IOException {
        StringWriter sw = new StringWriter();
        sw.write(getPredefinedHtmlContent());
        int c;
        while ((c = reader.read()) >= 0) {
            sw.write(c);
        }
        htmlPanel.setContents(new StringReader(sw.toString().substring(sw.toString().indexOf("<body>") + "<body>".length())), null);

    }

    private String getHelpFileName(String helpName) {
        Locale locale = JPanel.getDefaultLocale();

        return helpName + LocaleExtension.getLocaleExtension(locale, LocaleExtension.Qualifier.WITH_LANGUAGE) + ".html";
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events count. An anchor such as "#intro" with no URL scrolls this panel
        // to "intro"; other links go to the shared help window and then to this container's
        // listeners.
        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            String description = e.getDescription();
            if ((e.getURL() == null) && (description != null) && description.startsWith("#")) {
                // we scroll to the referenced location by ourselves
                htmlPanel.scrollToReference(description.substring(1));
            }
            else {
                HelpWindow.getInstance().hyperlinkUpdate(e);
                fireHyperlinkUpdate(e);
            }
        }
    }

    public HTMLPanel getHTMLPanel() {
        return htmlPanel;
    }

    public void setHyperlinkResolver(HTMLPanel.HyperlinkResolver hyperlinkResolver) {
        htmlPanel.setHyperlinkResolver(hyperlinkResolver);
    }

    /**
     * Removes DIV elements whose class attribute starts with LINKWRAPPER and is followed by
     * feature ids that the license manager rejects. For class="LINKWRAPPER featA featB", featA and
     * featB are passed together as one array; a bare LINKWRAPPER, or any other class, is kept.
     */
    private HTMLDocument removeUnsupportedFeatures(HTMLDocument d) {
        ElementIterator iterator = new ElementIterator(d);
        Element element;
        while ((element = iterator.next()) != null) {
            AttributeSet attributes = element.getAttributes();

            Object name = attributes.getAttribute(StyleConstants.NameAttribute);
            if (name instanceof HTML.Tag) {
                if (name == HTML.Tag.DIV) {
                    if (element.getAttributes()
                            .getAttribute(HTML.Attribute.CLASS) != null) {
                        String[] featureIds = element.getAttributes()
                                .getAttribute(HTML.Attribute.CLASS)
                                .toString().split(" ");
                        if (featureIds[0].equals("LINKWRAPPER")) {
                            if (featureIds.length > 1) {
                                if (!getAgent().getLicenseManager().isSupported(Arrays.copyOfRange(featureIds, 1, featureIds.length))) {
                                    d.removeElement(element);
                                }
                            }
                        }
                    }
                }
            }
        }

        return d;
    }
}
