package com.renvaza.deviceMgmt.products.WebIf;

import com.renvaza.deviceMgmt.basedialog.HelpWindow;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The main window of the management program: the navigation tree of the views on the left, the view chosen
 * in it (or by a link) on the right; see {@link MainWindowModel}.
 */
public class MainWindow extends JFrame {

    private static final long serialVersionUID = 1L;

    private final MainWindowModel model;

    private final JTree tree;

    private final JPanel viewArea = new JPanel(new BorderLayout());

    /**
     * @param productName the name of the product, shown in the vendor's banner if the vendor wants it in the
     *            main window (entry <code>BANNER_IN_MAINWINDOW</code> of {@link CompanyDefaults})
     * @param title the title of the window
     * @param model the tree and the views
     */
    public MainWindow(String productName, String title, MainWindowModel model) {
        super(title);
        this.model = model;
        tree = new JTree(model.getTreeModel());
        // The root holds no view id.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                // The hidden root holds no String, so its default text and icon are kept; a view
                // without an icon keeps the default icon.
                Object id = ((DefaultMutableTreeNode) value).getUserObject();
                if (id instanceof String) {
                    setText(MainWindow.this.model.getLabel((String) id));
                    Icon icon = MainWindow.this.model.getIcon((String) id);
                    if (icon != null) {
                        setIcon(icon);
                    }
                }
                return this;
            }
        });
        tree.addTreeSelectionListener(e -> {
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null) {
                Object id = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                // showView selects the node of the opened view, which calls this listener again.
                // The id check stops that from rebuilding the same view over and over.
                if (id instanceof String && !id.equals(model.getViewId())) {
                    model.open((String) id);
                }
            }
        });
        model.addPropertyChangeListener(e -> showView());
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getTreeModel().getRoot();
        // Only the first level below the root is expanded.
        for (int i = 0; i < root.getChildCount(); i++) {
            tree.expandPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
        }

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewArea);
        split.setDividerLocation(260);
        if (CompanyDefaults.getBoolean("BANNER_IN_MAINWINDOW")) {
            add(CompanyDefaults.getHeader(productName), BorderLayout.NORTH);
        }
        add(split, BorderLayout.CENTER);
        // the button of the help window that leads to the view of the help page
        HelpWindow.getInstance().addHyperlinkListener(model);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1100, 750);
        setLocationRelativeTo(null);
        // Main opens the first view before this window exists, so the listener never saw it; it is
        // shown here.
        if (model.getView() != null) {
            showView();
        }
    }

    private void showView() {
        viewArea.removeAll();
        viewArea.add(model.getView(), BorderLayout.CENTER);
        viewArea.revalidate();
        viewArea.repaint();
        // A view opened by a link may have no node; it is then shown while the tree keeps its old
        // selection.
        DefaultMutableTreeNode node = model.findNode(model.getViewId());
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            tree.setSelectionPath(path);
            tree.expandPath(path);
            tree.scrollPathToVisible(path);
        }
    }
}
