package com.renvaza.deviceMgmt.products.WebIf;

import com.renvaza.common.utils.ViewUtils;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.dialog2.DialogTextPanel;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HTMLPanel;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The model of the main window: the navigation tree of the view ids and the view of the chosen id.
 * <p>
 * The tree is read from the product's navigation file ({@link #readNavigation(InputStream, WebInterfaceMode)}).
 * The label and the icon of a view id are those of its view in the bundle of the views
 * (<code>dialog.&lt;name&gt;.tree</code> and <code>.icon</code>, see {@link #getViewName(String)}).
 * {@link #open(String)} builds the view of an id with the product's {@link ViewResource}: a {@link DataPanel}
 * gets the agent and is loaded, a {@link DialogTextPanel} (a section page) gets the views below it in the tree
 * as its sub-sections. A link to a view (<code>http://0.0.0.1/&lt;id&gt;</code>, see
 * {@link BaseDialogUtilities#buildDialogURL(String)}) followed in a view opens that view. A view that cannot
 * be built is shown as the message of its failure. The listeners of the property
 * {@link #VIEW_PROPERTY} are told when another view is shown. The views are built on the event dispatch thread.
 */
public class MainWindowModel implements HyperlinkListener, HTMLPanel.HyperlinkResolver {

    /** the property whose listeners are told that another view is shown */
    public static final String VIEW_PROPERTY = "view";

    private static final Logger LOGGER = Logger.getLogger(MainWindowModel.class.getName());

    private final AgentModel agent;

    private final ViewResource views;

    private final DefaultTreeModel treeModel;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private String viewId;

    private Component view;

    /**
     * @param agent the agent of the device (or of the configuration file) the views work on
     * @param views the views of the product
     * @param treeModel the navigation tree: its nodes below the root hold the view ids
     */
    public MainWindowModel(AgentModel agent, ViewResource views, DefaultTreeModel treeModel) {
        this.agent = agent;
        this.views = views;
        this.treeModel = treeModel;
    }

    /**
     * Reads a navigation tree from a navigation file: an XML file whose root element holds one element per
     * mode (<code>online</code>, <code>offline</code>) with the tree of that mode, written as nested
     * <code>&lt;view id="..."/&gt;</code> elements; the views nested in a view are those below it in the tree.
     *
     * @param in the navigation file
     * @param mode the mode whose tree is read
     * @return the tree; its root holds no id, its other nodes hold the view ids
     * @throws IOException the file cannot be read or has no tree of that mode
     */
    public static DefaultTreeModel readNavigation(InputStream in, WebInterfaceMode mode) throws IOException {
        NodeList trees;
        try {
            // getElementsByTagName searches all descendants, not only the root's children; the
            // first element of the mode's name in document order is taken.
            trees = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagName(mode.name());
        } catch (ParserConfigurationException | SAXException e) {
            // Parser failures are wrapped so that callers handle only IOException.
            throw new IOException("The navigation file cannot be read", e);
        }
        if (trees.getLength() == 0) {
            throw new IOException("The navigation file has no " + mode + " tree");
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        addViews(root, (Element) trees.item(0));
        return new DefaultTreeModel(root);
    }

    private static void addViews(DefaultMutableTreeNode parent, Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only child elements named "view" become nodes. Other elements, with any views nested
            // in them, and text are skipped.
            if (child instanceof Element && ((Element) child).getTagName().equals("view")) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(((Element) child).getAttribute("id"));
                parent.add(node);
                addViews(node, (Element) child);
            }
        }
    }

    /**
     * @param id a view id, e.g. <code>o_qosPriorityPort.L3EP</code>
     * @return the name of its view, which its texts are found by: the id without a leading <code>o_</code>
     *         (offline mode) and without a suffix after a dot (the variant), e.g. <code>qosPriorityPort</code>
     */
    public static String getViewName(String id) {
        // E.g. "o_qosPriorityPort.L3EP" gives "qosPriorityPort.L3EP", whose dot at index 15 cuts
        // it to "qosPriorityPort". Only the first dot counts: "a.b.c" gives "a".
        String name = id.startsWith("o_") ? id.substring(2) : id;
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * @return the navigation tree
     */
    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * @return the agent the views work on
     */
    public AgentModel getAgent() {
        return agent;
    }

    /**
     * Finds the node of a view in the tree: the node of that id, else the first node whose view has that name
     * (so that a link to <code>sntp</code> finds <code>o_sntp</code> offline).
     *
     * @param idOrName a view id or the name of a view
     * @return the node, or <code>null</code> if the tree has no such view
     */
    public DefaultMutableTreeNode findNode(String idOrName) {
        DefaultMutableTreeNode byName = null;
        // Preorder, so the node found by name is the first one in the navigation file. An exact id
        // match still wins even if it comes later. The root is skipped by its null id.
        Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            Object id = node.getUserObject();
            if (id == null) {
                continue;
            }
            if (id.equals(idOrName)) {
                return node;
            }
            if (byName == null && getViewName((String) id).equals(idOrName)) {
                byName = node;
            }
        }
        return byName;
    }

    /**
     * @param id a view id
     * @return the label of the view in the tree, the id if the view has no label
     */
    public String getLabel(String id) {
        // A view without a tree text in the bundle shows its raw id.
        try {
            return Dialog2Utilities.getTreeString(getViewName(id));
        } catch (MissingResourceException e) {
            return id;
        }
    }

    /**
     * @param id a view id
     * @return the icon of the view, <code>null</code> if it has none
     */
    public Icon getIcon(String id) {
        try {
            return ViewUtils.getImage(Dialog2Utilities.getIconString(getViewName(id)));
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * @return the id of the view shown, <code>null</code> before the first one
     */
    public String getViewId() {
        return viewId;
    }

    /**
     * @return the view shown, <code>null</code> before the first one
     */
    public Component getView() {
        return view;
    }

    /**
     * Builds the view of an id and shows it.
     *
     * @param id the view id
     */
    public void open(String id) {
        // Both viewId and view must be set before the event, because listeners read them back
        // through getViewId and getView.
        Component old = view;
        viewId = id;
        view = buildView(id);
        changes.firePropertyChange(VIEW_PROPERTY, old, view);
    }

    private Component buildView(String id) {
        Component built;
        try {
            built = views.getView(id);
        } catch (RuntimeException e) {
            String message = getFailureMessage(id, e);
            LOGGER.log(Level.WARNING, message, e);
            return new JLabel(message, JLabel.CENTER);
        }
        // A missing view is shown as a label, and the listeners are still told.
        if (built == null) {
            return new JLabel("The program has no view " + id, JLabel.CENTER);
        }
        if (built instanceof DialogTextPanel) {
            ((DialogTextPanel) built).setSubSection(getSubSections(id));
        }
        if (built instanceof DataPanel) {
            DataPanel panel = (DataPanel) built;
            panel.setAgent(agent);
            panel.setHyperlinkResolver(this);
            panel.addHyperlinkListener(this);
            // The agent, resolver and listener are set before load so that the loaded view can use
            // them.
            panel.load();
        }
        return built;
    }

    /**
     * @return the message of the failure: its first cause
     */
    private static String getFailureMessage(String id, Throwable failure) {
        Throwable cause = failure;
        // The innermost cause is reported, e.g. the exception that a wrapping RuntimeException
        // carries.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return "The view " + id + " cannot be built: " + cause;
    }

    /**
     * @return the names of the views below a view in the tree
     */
    private String[] getSubSections(String id) {
        DefaultMutableTreeNode node = findNode(id);
        // A view with no node in the tree, e.g. one opened by a link, gets no sub-sections. The
        // sub-sections are names, e.g. child "o_sntp" gives "sntp".
        String[] names = new String[node == null ? 0 : node.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getViewName((String) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject());
        }
        return names;
    }

    /**
     * Opens the view a followed link names (a link built by {@link BaseDialogUtilities#buildDialogURL(String)}).
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        URL url = e.getURL();
        // Only clicks are handled; ENTERED and EXITED events of hovering are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && url != null
                && BaseDialogUtilities.isDialogLink(url)) {
            String target = BaseDialogUtilities.getFileName(url);
            DefaultMutableTreeNode node = findNode(target);
            // A target that is not in the tree is opened under its raw name; if the product has no
            // such view, a "no view" label is shown.
            open(node == null ? target : (String) node.getUserObject());
        }
    }

    /**
     * @return the title of the view a link to a view leads to, shown as the tip of the link; <code>null</code>
     *         for other links
     */
    @Override
    public String resolve(URL url) {
        if (!BaseDialogUtilities.isDialogLink(url)) {
            return null;
        }
        try {
            return Dialog2Utilities.getTitleString(getViewName(BaseDialogUtilities.getFileName(url)));
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * @param listener told when another view is shown (property {@link #VIEW_PROPERTY})
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The listener is registered for VIEW_PROPERTY only.
        changes.addPropertyChangeListener(VIEW_PROPERTY, listener);
    }
}
