package com.renvaza.deviceMgmt.wizard;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.utils.AgentModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A wizard: a dialog that leads the user through a row of pages and writes what was entered to the
 * device of the view that opened it.
 * <p>
 * Each page is a {@link WizardPanelDescriptor}, registered under an identifier
 * ({@link #registerWizardPanel(Object, WizardPanelDescriptor)}); the page shown is chosen with
 * {@link #setCurrentPanel(Object)}, and Next and Back follow the identifiers the current page names.
 * The pages switch the Back, Next and Finish buttons on and off as their input allows.
 * <p>
 * A subclass fills in the hooks, which run in this order:
 * <ol>
 * <li>{@link #performPreInitialization()}: reads the device's tables, outside the event dispatch
 * thread, when the wizard is made visible;</li>
 * <li>{@link #performPreView()}: builds and registers the pages and chooses the first one, in the
 * event dispatch thread; the wizard is shown afterwards;</li>
 * <li>{@link #performPreWrite()}: checks the input when Finish is pressed, in the event dispatch
 * thread;</li>
 * <li>{@link #writeSynchron()}: writes to the device, outside the event dispatch thread; the wizard
 * closes when it succeeds.</li>
 * </ol>
 * The wizard is constructed with the view ({@link DataPanel}) that opens it, whose agent it uses.
 */
@SuppressWarnings("serial")
public abstract class AbstractWizard extends JDialog {

    /**
     * Resolves to com.renvaza.deviceMgmt.wizard.Resources. The button texts below need their keys
     * there, or construction fails with MissingResourceException.
     */
    private static final String BUNDLE = AbstractWizard.class.getPackage().getName() + ".Resources";

    /** the agent of the device the wizard works on: the one of the view that opened it */
    protected final AgentModel agent;

    /** the view that opened the wizard */
    protected final Container ownerPanel;

    private final WizardModel model = new WizardModel();

    private final JLabel headerLabel = new JLabel();

    private final CardLayout cardLayout = new CardLayout();

    private final JPanel cardPanel = new JPanel(cardLayout);

    private final JButton backButton = new JButton(getString("button.back.text"));

    private final JButton nextButton = new JButton(getString("button.next.text"));

    private final JButton finishButton = new JButton(getString("button.finish.text"));

    private final JButton cancelButton = new JButton(getString("button.cancel.text"));

    /** whether the data has been read and the pages are built */
    private boolean prepared;

    /** whether the data is being read */
    private boolean preparing;

    /**
     * Creates the wizard of a view.
     *
     * @param ownerPanel the view that opens the wizard (a {@link DataPanel} or a component inside one)
     */
    public AbstractWizard(Component ownerPanel) {
        // Application modality blocks all other windows of the program while the wizard is open.
        // Without a window ancestor the dialog has no owner.
        super(SwingUtilities.getWindowAncestor(ownerPanel), ModalityType.APPLICATION_MODAL);
        // A component that is not a Container is replaced by its parent, so the wait cursor is set
        // on a container.
        this.ownerPanel = ownerPanel instanceof Container ? (Container) ownerPanel : ownerPanel.getParent();
        // The opener itself, or its nearest DataPanel ancestor, supplies the agent. The agent is
        // taken only once, at construction.
        DataPanel dataPanel = ownerPanel instanceof DataPanel ? (DataPanel) ownerPanel
                : (DataPanel) SwingUtilities.getAncestorOfClass(DataPanel.class, ownerPanel);
        if (dataPanel == null) {
            throw new IllegalArgumentException("The wizard is not opened from a view: " + ownerPanel);
        }
        agent = dataPanel.getAgent();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        buildDialog();
    }

    private static String getString(String key) {
        return ResourceBundle.getBundle(BUNDLE, JPanel.getDefaultLocale()).getString(key);
    }

    private void buildDialog() {
        headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
        headerLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(headerLabel, BorderLayout.CENTER);
        headerPanel.add(new JSeparator(), BorderLayout.SOUTH);

        cardPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        buttonPanel.add(cancelButton);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(new JSeparator(), BorderLayout.NORTH);
        southPanel.add(buttonPanel, BorderLayout.CENTER);

        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                back();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // All three buttons stay disabled until a page enables them. Cancel is left usable, except
        // while writing.
        setButtonsEnabled(false, false, false);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(headerPanel, BorderLayout.NORTH);
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    }

    // ------------------------------------------------------------ hooks

    /**
     * Reads what the wizard needs from the device. Called outside the event dispatch thread when the
     * wizard is made visible; an exception is shown and the wizard is not opened. Nothing to read by
     * default.
     *
     * @throws Exception if the data cannot be read
     */
    protected void performPreInitialization() throws Exception {
    }

    /**
     * Builds the pages, registers them and chooses the first one ({@link #setCurrentPanel(Object)}).
     * Called in the event dispatch thread after {@link #performPreInitialization()}.
     *
     * @return <code>true</code> to show the wizard, <code>false</code> to close it
     */
    protected abstract boolean performPreView();

    /**
     * Checks the input before it is written. Called in the event dispatch thread when Finish is
     * pressed; the page that is wrong tells the user itself. Accepts everything by default.
     *
     * @return <code>true</code> to write, <code>false</code> to stay on the page
     */
    protected boolean performPreWrite() {
        return true;
    }

    /**
     * Writes the input to the device. Called outside the event dispatch thread after
     * {@link #performPreWrite()}.
     *
     * @return <code>true</code> if the wizard is done and closes, <code>false</code> to stay open
     * @throws Exception if writing fails; it is shown and the wizard stays open
     */
    protected abstract boolean writeSynchron() throws Exception;

    // ------------------------------------------------------------ pages

    /**
     * @return the pages of the wizard and the one shown
     */
    public WizardModel getModel() {
        return model;
    }

    /**
     * Adds a page, or replaces the page registered under the same identifier.
     *
     * @param id the identifier of the page, named by the other pages as their next or back page
     * @param descriptor the page
     */
    public void registerWizardPanel(Object id, WizardPanelDescriptor descriptor) {
        // Set before the page is stored, so the page can reach the wizard in every later callback.
        descriptor.setWizard(this);
        WizardPanelDescriptor replaced = model.panels.put(id, descriptor);
        // A replaced page loses its card. If it was the current page, the new page becomes current
        // without being displayed again.
        if (replaced != null && replaced.getPanelComponent() != null) {
            cardPanel.remove(replaced.getPanelComponent());
        }
        if (replaced != null && replaced == model.current) {
            model.current = descriptor;
        }
        if (descriptor.getPanelComponent() != null) {
            // Cards are named by String.valueOf(id), so ids must differ in their string forms. A
            // page without a component gets no card; CardLayout.show then does nothing, and the
            // previous card stays visible.
            cardPanel.add(descriptor.getPanelComponent(), String.valueOf(id));
        }
    }

    /**
     * Removes registered pages, for a page that chooses which pages follow it.
     *
     * @param keepCurrent <code>true</code> removes all pages but the one shown, <code>false</code> all
     */
    public void unregisterPanel(boolean keepCurrent) {
        // Removing through the iterator avoids ConcurrentModificationException. The record of
        // pages already shown is kept.
        for (Iterator<Map.Entry<Object, WizardPanelDescriptor>> it = model.panels.entrySet().iterator(); it.hasNext();) {
            WizardPanelDescriptor descriptor = it.next().getValue();
            if (!keepCurrent || descriptor != model.current) {
                if (descriptor.getPanelComponent() != null) {
                    cardPanel.remove(descriptor.getPanelComponent());
                }
                it.remove();
            }
        }
        // With no current page, Back and Next do nothing until setCurrentPanel is called.
        if (!keepCurrent) {
            model.current = null;
        }
    }

    /**
     * Shows a registered page: the page shown before is told it is hidden, the new one that it is
     * about to be displayed.
     *
     * @param id the identifier of the page
     * @throws IllegalArgumentException if no page is registered under the identifier
     */
    public void setCurrentPanel(Object id) {
        WizardPanelDescriptor descriptor = model.panels.get(id);
        if (descriptor == null) {
            throw new IllegalArgumentException("No wizard page is registered as " + id);
        }
        WizardPanelDescriptor old = model.current;
        // Showing the current page again skips aboutToHidePanel but runs both display callbacks
        // again.
        if (old != null && old != descriptor) {
            old.aboutToHidePanel();
        }
        model.current = descriptor;
        // Recorded before the display callbacks, so isShown is already true inside them.
        model.shown.add(id);
        descriptor.aboutToDisplayPanel();
        headerLabel.setText(descriptor.getPanelHeader());
        cardLayout.show(cardPanel, String.valueOf(id));
        descriptor.displayingPanel();
    }

    // ------------------------------------------------------------ buttons

    /**
     * @param enabled whether the Back button can be pressed
     */
    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    /**
     * @param enabled whether the Next button can be pressed
     */
    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * @param enabled whether the Finish button can be pressed
     */
    public void setFinishButtonEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    /**
     * Switches the Back, Next and Finish buttons at once.
     */
    public void setButtonsEnabled(boolean back, boolean next, boolean finish) {
        setBackButtonEnabled(back);
        setNextButtonEnabled(next);
        setFinishButtonEnabled(finish);
    }

    /**
     * @return whether the Back button can be pressed
     */
    public boolean isBackButtonEnabled() {
        return backButton.isEnabled();
    }

    /**
     * @return whether the Next button can be pressed
     */
    public boolean isNextButtonEnabled() {
        return nextButton.isEnabled();
    }

    /**
     * @return whether the Finish button can be pressed
     */
    public boolean isFinishButtonEnabled() {
        return finishButton.isEnabled();
    }

    /**
     * What the Back button does: shows the page the current one names as its back page.
     */
    public void back() {
        WizardPanelDescriptor current = model.current;
        if (current == null) {
            return;
        }
        Object id = current.getBackPanelDescriptor();
        // A null back page, or one naming the current page, leaves the wizard where it is.
        if (id != null && !id.equals(current.getPanelDescriptorIdentifier())) {
            setCurrentPanel(id);
        }
    }

    /**
     * What the Next button does: shows the page the current one names as its next page, or
     * finishes if it names {@link WizardPanelDescriptor#FINISH}. A page that names itself (its input
     * is not complete) stays.
     */
    public void next() {
        WizardPanelDescriptor current = model.current;
        if (current == null) {
            return;
        }
        Object id = current.getNextPanelDescriptor();
        // Compared by identity, so the page must return the FINISH constant itself, not an equal
        // object.
        if (id == WizardPanelDescriptor.FINISH) {
            finish();
        } else if (id != null && !id.equals(current.getPanelDescriptorIdentifier())) {
            setCurrentPanel(id);
        }
    }

    /**
     * What the Finish button does: checks the input ({@link #performPreWrite()}) and writes it
     * ({@link #writeSynchron()}) in the background; the wizard closes when the writing succeeds.
     */
    public void finish() {
        // Finish is reached from its button and from next(), both in the event dispatch thread.
        // The check runs only with assertions enabled.
        assert EventQueue.isDispatchThread();
        if (!performPreWrite()) {
            return;
        }
        // Kept so the buttons can be restored if writing fails or the wizard stays open.
        final boolean[] enabled = {backButton.isEnabled(), nextButton.isEnabled(), finishButton.isEnabled()};
        setButtonsEnabled(false, false, false);
        // Cancel is disabled too, so the wizard's own buttons cannot dispose it while the worker
        // writes.
        cancelButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                return writeSynchron();
            }

            @Override
            protected void done() {
                // done runs in the event dispatch thread, so the buttons may be changed here.
                setCursor(Cursor.getDefaultCursor());
                boolean written = false;
                try {
                    written = get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; written stays false, so the buttons come back.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    // The cause is the exception writeSynchron threw. written stays false, and the
                    // wizard stays open.
                    BaseDialogUtilities.showExceptionDialog(AbstractWizard.this, e.getCause());
                }
                if (written) {
                    dispose();
                } else {
                    setButtonsEnabled(enabled[0], enabled[1], enabled[2]);
                    cancelButton.setEnabled(true);
                }
            }
        }.execute();
    }

    /**
     * What the Cancel button does: closes the wizard without writing.
     */
    public void cancel() {
        dispose();
    }

    // ------------------------------------------------------------ showing

    /**
     * Making the wizard visible the first time reads its data in the background
     * ({@link #performPreInitialization()}), builds its pages ({@link #performPreView()}) and then
     * shows it.
     */
    @Override
    public void setVisible(boolean visible) {
        // Hiding, and showing once prepared, go straight to JDialog. The first setVisible(true)
        // returns at once; the dialog appears only after the background read and performPreView.
        if (!visible || prepared) {
            super.setVisible(visible);
            return;
        }
        // A second setVisible(true) during the read is ignored rather than starting another
        // worker.
        if (preparing) {
            return;
        }
        preparing = true;
        if (ownerPanel != null) {
            ownerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                performPreInitialization();
                return null;
            }

            @Override
            protected void done() {
                if (ownerPanel != null) {
                    ownerPanel.setCursor(Cursor.getDefaultCursor());
                }
                try {
                    get();
                    // An exception from performPreView lands in the RuntimeException branch below.
                    // Any failure leaves prepared false, and the wizard is disposed without being
                    // shown.
                    prepared = performPreView();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    BaseDialogUtilities.showExceptionDialog(ownerPanel, e.getCause());
                } catch (RuntimeException e) {
                    BaseDialogUtilities.showExceptionDialog(ownerPanel, e);
                }
                if (prepared) {
                    pack();
                    setLocationRelativeTo(getOwner());
                    // prepared is now true, so this call goes straight to JDialog. Because the
                    // dialog is modal, the call blocks inside done until the wizard closes.
                    setVisible(true);
                } else {
                    dispose();
                }
            }
        }.execute();
    }

    /**
     * Shows an error with the title of the wizard.
     *
     * @param message the text of the error
     */
    public void showErrorMessageDialog(String message) {
        showErrorMessageDialog(message, getTitle());
    }

    /**
     * Shows an error over the wizard; may be called outside the event dispatch thread too (from
     * {@link #writeSynchron()}).
     *
     * @param message the text of the error
     * @param title the title of the message window
     */
    public void showErrorMessageDialog(final String message, final String title) {
        Runnable show = new Runnable() {
            public void run() {
                OptionPane.showMessageDialog(AbstractWizard.this, message, title, JOptionPane.ERROR_MESSAGE);
            }
        };
        // From a background thread, the message is shown in the event dispatch thread, and
        // invokeAndWait blocks the caller until the user closes it.
        if (EventQueue.isDispatchThread()) {
            show.run();
        } else {
            try {
                EventQueue.invokeAndWait(show);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                // An exception from the message dialog itself is passed on unchecked, with its
                // cause.
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /**
     * The pages of a wizard, by identifier, and the one shown.
     */
    public static class WizardModel {

        /**
         * LinkedHashMap keeps registration order for getPanelIdentifiers. The outer class reads
         * and writes these fields directly.
         */
        private final Map<Object, WizardPanelDescriptor> panels = new LinkedHashMap<Object, WizardPanelDescriptor>();

        private WizardPanelDescriptor current;

        private final Set<Object> shown = new HashSet<Object>();

        /**
         * @return the page shown, or <code>null</code> before the first one is chosen
         */
        public WizardPanelDescriptor getCurrentPanelDescriptor() {
            return current;
        }

        /**
         * @param id the identifier of a page
         * @return the page registered under the identifier, or <code>null</code>
         */
        public WizardPanelDescriptor getPanelDescriptor(Object id) {
            return panels.get(id);
        }

        /**
         * @param id the identifier of a page
         * @return whether the page has been shown (its input has been filled in by the user)
         */
        public boolean isShown(Object id) {
            return shown.contains(id);
        }

        /**
         * @return the identifiers of the registered pages, in the order they were registered
         */
        public List<Object> getPanelIdentifiers() {
            // Returns a copy, so callers cannot change the registered pages through it.
            return new ArrayList<Object>(panels.keySet());
        }
    }
}
