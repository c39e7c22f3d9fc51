package com.renvaza.common.components.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Base of a TreeTableModel over TreeNodes: the tree part and its events. A subclass supplies
 * the columns (getColumnCount, getColumnName, getValueAt). Column 0 shows the tree.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

    protected Object root;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root) {
        this.root = root;
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((TreeNode) parent).getChildAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((TreeNode) parent).getChildCount();
    }

    @Override
    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public Class getColumnClass(int column) {
        return column == 0 ? TreeTableModel.class : Object.class;
    }

    /** Only the tree column is editable: editing it expands and collapses the nodes. */
    @Override
    public boolean isCellEditable(Object node, int column) {
        return getColumnClass(column) == TreeTableModel.class;
    }

    @Override
    public void setValueAt(Object value, Object node, int column) {
    }

    /**
     * Inserts a node below a parent and tells the listeners.
     */
    public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index) {
        parent.insert(child, index);
        fireTreeNodes(parent, index, child, true);
    }

    /**
     * Removes a node from its parent and tells the listeners.
     */
    public void removeNodeFromParent(MutableTreeNode node) {
        MutableTreeNode parent = (MutableTreeNode) node.getParent();
        int index = parent.getIndex(node);
        parent.remove(index);
        fireTreeNodes(parent, index, node, false);
    }

    private void fireTreeNodes(TreeNode parent, int index, Object child, boolean inserted) {
        TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(parent), new int[] { index }, new Object[] { child });
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                if (inserted) {
                    ((TreeModelListener) listeners[i + 1]).treeNodesInserted(event);
                } else {
                    ((TreeModelListener) listeners[i + 1]).treeNodesRemoved(event);
                }
            }
        }
    }

    private static Object[] getPathToRoot(TreeNode node) {
        int depth = 0;
        for (TreeNode n = node; n != null; n = n.getParent()) {
            depth++;
        }
        Object[] path = new Object[depth];
        for (TreeNode n = node; n != null; n = n.getParent()) {
            path[--depth] = n;
        }
        return path;
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }
}
