package com.renvaza.common.components.modal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * A modal dialog should block the user from interacting with other user
 * interface parts in the application. This is useful if there must be a user
 * interaction needed to leave a part of the window.
 *
 *
 */
public interface ModalDialog {

	/**
	 * Set the containing dialog visible/active or not
	 *
	 * @param visible
	 *            set visible or not
	 */
	void setVisible(boolean visible);

	/**
	 * Set the containing panel for the dialog
	 *
	 * @param contentPane
	 *            the new content pane component
	 */
	void setContentPane(JComponent contentPane);

	/**
	 * Set the title of the new Dialog
	 *
	 * @param title
	 *            the new title
	 */
	void setTitle(String title);

	/**
	 * Add an listener for being visible
	 *
	 * @param vl
	 *            the listener (called from swing thread AFTER setting the
	 *            dialog visible)
	 */
	void addVisibleListener(VisibleListener vl);

	/**
	 * Set up all sizes
	 */
	void pack();

	/**
	 * set the location for
	 *
	 * @param c
	 *            the parent component
	 */
	void setLocationRelativeTo(Component c);

	/**
	 * Dispose the dialog
	 */
	void dispose();

	/**
	 * set the preferred size of the panel
	 *
	 * @param d
	 *            the dimension
	 */
	void setPreferredSize(Dimension d);

	/**
	 * the validate call is the same like the validate call on an component
	 */
	void validate();

	/**
	 * the repaint call is the same like the repaint call on an component
	 */
	void repaint();

	/**
	 * return the today used container
	 *
	 * @return a container
	 */
	Container getContentPane();

	/**
	 * get the root pane to
	 *
	 * @return the pane
	 */
	JRootPane getRootPane();

	/**
	 * add a window listener if there is a real dialog window
	 *
	 * @param wl
	 *            the window listener
	 */
	void addWindowListener(WindowListener wl);

	/**
	 * Set this window resizeable or not
	 *
	 * @param resizeable
	 *            resizeable or not
	 */
	void setResizable(boolean resizeable);

	/**
	 * set the default close operation
	 *
	 * @param op
	 *            the operation code
	 */
	void setDefaultCloseOperation(int op);

	/**
	 * A listener for saying it: i'm visible
	 *
	 * @see ModalDialog#addVisibleListener(ModalDialog.VisibleListener)
	 *
	 */
	public interface VisibleListener {
		/**
		 * a callback after the dialog was set visible
		 */
		void afterVisible();
	}
}
