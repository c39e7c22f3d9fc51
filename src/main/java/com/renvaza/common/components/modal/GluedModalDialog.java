package com.renvaza.common.components.modal;

import com.renvaza.common.utils.DebugEventQueue;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;

/**
 * Attach a ModalDialog to a component. This may be equal to the parent
 * component if the parent component is an instance of RootPaneContainer.
 * If the parent is a container, it will search for the first child of type
 * RootPaneContainer. The focus will be transfered to the ModalPanel as long
 * as it is visible.
 *
 */
class GluedModalDialog implements ModalDialog {

	/**
	 * the modal dialog
	 */
	private ModalPanel modalDialog;

	/**
	 * the component
	 */
	private JComponent contentPane = new JComponent() {
	};

	/**
	 * the title
	 */
	private String title;

	/**
	 * the parent container
	 */
	private RootPaneContainer rootPane;

	/**
	 * the visible listenere
	 */
	private VisibleListener vl;

	/**
	 * original glass pane
	 */
	private Component orgGlassPane;

	/**
	 * original parent
	 */
	private Component parent;

	/**
	 * Instantiate a modal Dialog and attach it to a component. This can a
	 * component inside a component of RootPaneContainer. You must ensure, that
	 * the component is visible.
	 *
	 * @param parent
	 *            component to where the dialog should be attached.
	 */
	public GluedModalDialog(Component parent) {
		// Rejects null here, at construction, rather than on first use.
		if (parent == null) {
			throw new NullPointerException();
		}

		// Resolved once. It stays null when parent neither is a RootPaneContainer nor contains
		// one.
		rootPane = GluedModalDialog.getRootPaneContainer(parent);
		this.parent = parent;
	}

	/**
	 * Get rootpance container for a given component
	 *
	 * @param c
	 *            the given component
	 * @return the root pane container
	 */
	private static RootPaneContainer
			getRootPaneContainer(final Component c) {
		RootPaneContainer rootPaneContainer = null;
		Component parent = c;
		if (parent instanceof RootPaneContainer) {
			final RootPaneContainer rpc = (RootPaneContainer) parent;
			final JRootPane rootPane = rpc.getRootPane();
			final Component component = rootPane.getContentPane();
			// if the contentPane of the rootPane is a RootPaneContainer use
			// it, otherwise use the given component itself
			if (component instanceof RootPaneContainer)
			{
				rootPaneContainer = (RootPaneContainer) component;
			} else {
				rootPaneContainer = (RootPaneContainer) parent;
			}
		} else {
			// A parent that is not a RootPaneContainer must be a Container, or this cast throws
			// ClassCastException.
			final Container rootPaneContainerChild = (Container) parent;
			rootPaneContainer =
					GluedModalDialog.searchForRootPaneContainer(rootPaneContainerChild);
		}
		return rootPaneContainer;
	}

	/**
	 * recursive searching for a RootPaneContentner
	 *
	 * @param root
	 *            the root to search
	 * @return the found structure
	 */
	private static RootPaneContainer searchForRootPaneContainer(
			final Container root) {
		// Depth-first in child order. The first match wins, and an empty or matchless tree yields
		// null.
		for (final Component c : root.getComponents()) {
			if (c instanceof RootPaneContainer) {
				return (RootPaneContainer) c;
			}
			if (c instanceof Container) {
				final RootPaneContainer rp =
						GluedModalDialog.searchForRootPaneContainer((Container) c);
				if (rp != null) {
					return rp;
				}
			}
		}
		return null;
	}

	/**
	 * Block the current EventThread and dispatch the queued events until the
	 * modal panel is invisible.
	 */
	private void blockEventQueueUntilPanelIsInvisible() {
		// The loop below waits for the user to close the panel, so the parent has to be showing.
		if (!parent.isVisible()) {
			parent.setVisible(true);
		}

		// Captured before the nested loop so focus can go back to it after the panel closes.
		final Component focusOwner =
				KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.getPermanentFocusOwner();

		try {
			final EventQueue theQueue =
					Toolkit.getDefaultToolkit().getSystemEventQueue();

			// Applies only to a DebugEventQueue, and the setting is not restored afterwards.
			if (theQueue instanceof DebugEventQueue) {
				((DebugEventQueue) theQueue).setPrintLongDispatchEvents(false);
			}

			// Nested event pump on the dispatch thread: the UI stays responsive, but
			// setVisible(true) does not return until a handler hides the panel.
			while (modalDialog.isVisible()) {
				final AWTEvent event = theQueue.getNextEvent();
				final Object source = event.getSource();
				// ActiveEvents, such as invokeLater runnables, dispatch themselves.
				if (event instanceof ActiveEvent) {
					((ActiveEvent) event).dispatch();
				} else if (source instanceof Component) {
					((Component) source).dispatchEvent(event);
				} else if (source instanceof MenuComponent) {
					((MenuComponent) source).dispatchEvent(event);
				} else {
					System.err.println("Unable to dispatch: " + event);
				}
			}
		} catch (final InterruptedException e) {
		}

		// Reached both on a normal close and on interruption.
		if (focusOwner != null) {
			focusOwner.requestFocusInWindow();
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Must run on the event dispatch thread. The check applies only when assertions are
		// enabled.
		assert (EventQueue.isDispatchThread());
		if (visible) {
			// The panel is built once, so title or content set after the first show is not picked
			// up.
			if (modalDialog == null) {
				modalDialog = new ModalPanel(contentPane, title);
			}
			// Saved on every show so that hiding can put it back.
			orgGlassPane = rootPane.getGlassPane();
			rootPane.setGlassPane(modalDialog);
			modalDialog.setVisible(true);
			if (rootPane instanceof Component) {
				((Component) rootPane).validate();
			}
			if (vl != null) {
				vl.afterVisible();
			}
			// Blocks until setVisible(false) is called.
			blockEventQueueUntilPanelIsInvisible();
		} else {
			// Hiding the panel ends the event loop in the showing call.
			modalDialog.setVisible(visible);
			rootPane.setGlassPane(orgGlassPane);
			orgGlassPane.setVisible(false);
		}
	}

	@Override
	public void setContentPane(JComponent contentPane) {
		this.contentPane = contentPane;
	}

	@Override
	public JComponent getContentPane() {
		return contentPane;
	}

	@Override
	public JRootPane getRootPane() {
		return rootPane.getRootPane();
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void addVisibleListener(VisibleListener vl) {
		this.vl = vl;
	}

	@Override
	public void pack() {
		// do nothing
	}

	@Override
	public void setLocationRelativeTo(Component c) {
		// do nothing
	}

	@Override
	public void dispose() {
		// Only hides, and the panel and content are kept.
		this.setVisible(false);
	}

	@Override
	public void setPreferredSize(Dimension d) {
		// do nothing
	}

	@Override
	public void validate() {
		// Needs the panel, which exists only after the first show.
		modalDialog.validate();
	}

	@Override
	public void repaint() {
		modalDialog.repaint();
	}

	@Override
	public void addWindowListener(WindowListener wl) {
		// do nothing
	}

	@Override
	public void setResizable(boolean resizeable) {
		// do nothing
	}

	@Override
	public void setDefaultCloseOperation(int op) {
		// do nothing
	}
}
