package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.logging14.LogHelper;
import com.renvaza.deviceMgmt.dialog.WebDialogInterface;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HTMLPanel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Deque;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.EventListenerList;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A view of the program: a banner with the title, the containers that show the data of the device
 * (tables, records, ...), and the {@link ButtonArea} with the operations (Load, Write, Create, Remove,
 * ...) and the Help and Wizard buttons.
 * <p>
 * The containers are applied to the panel ({@link #applyModel(SNMPContainer)}); the panel gives them
 * the agent and runs the operations on them ({@link #doOperation(Operation, SNMPContainer.Mode)}): the
 * first phase of an operation on the event dispatch thread, the access to the device in the
 * background while the view is locked ({@link LockPane}, {@link WaitLayer}), the last phase on the
 * event dispatch thread again. Errors are shown by {@link BaseDialogUtilities}. Other work for the view
 * is run in the background by {@link #runInBackground(AbstractBackgroundRunner)}.
 */
@SuppressWarnings("serial")
public class DataPanel extends JPanel implements WebDialogInterface {

    private static final Logger LOGGER = LogHelper.getLogger(DataPanel.class.getPackage().getName());

    /** the bundle of the progress texts */
    private static final String COMMON_RESOURCES = "com.renvaza.common.utils.Resources";

    private final DialogBanner banner;

    private final ButtonArea buttonArea;

    /** locks the containers while an operation runs */
    private final LockPane lockPane = new LockPane();

    /** veils the containers while an operation runs */
    private final WaitLayer<LockPane> waitLayer = new WaitLayer<LockPane>();

    /** holds the components of the containers */
    private final JPanel mainArea = new JPanel(new GridBagLayout());

    /** whether the main components are shown in scroll panes */
    private final boolean scrollable;

    /** the containers of the panel */
    private final List<SNMPContainer> models = new ArrayList<SNMPContainer>();

    private AgentModel agent;

    private String helpName;

    private Class<? extends Window> wizardClass;

    private HTMLPanel.HyperlinkResolver hyperlinkResolver;

    private final List<OperationListener> operationListeners = new CopyOnWriteArrayList<OperationListener>();

    private final EventListenerList hyperlinkListeners = new EventListenerList();

    /** hands the hyperlink events of the containers on to the listeners of the panel */
    private final HyperlinkListener hyperlinkForwarder = new HyperlinkListener() {
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e) {
            fireHyperlinkUpdate(e);
        }
    };

    /** number of the running operations and background runners */
    private int lockCount;

    /** whether an operation is running */
    private volatile boolean operationRunning;

    /** the operations requested while another one was running */
    private final Deque<Operation> pendingOperations = new ConcurrentLinkedDeque<Operation>();

    /** milliseconds between two looks whether a running operation is done */
    private static final long WAIT_FOR_OPERATION = 50;

    /**
     * Only enabledSnapshotMode sets this, and nothing here resets it. While it is set, modifying
     * operations are dropped.
     */
    private boolean snapshotMode;

    /**
     * This is the grid row for the next main component. It only grows, so components stack top to
     * bottom in the order they were added.
     */
    private int mainComponentCount;

    /**
     * Creates a panel with the given operation buttons and no support buttons.
     *
     * @param title the title of the view
     * @param buttonSet the operations (bits by {@link Operation#getId()})
     */
    public DataPanel(String title, BitSet buttonSet) {
        this(title, buttonSet, null, false);
    }

    /**
     * Creates a panel with the given operation and support buttons.
     *
     * @param title the title of the view
     * @param buttonSet the operations (bits by {@link Operation#getId()})
     * @param supportSet the support buttons (bits by {@link ButtonArea.Support#getId()})
     */
    public DataPanel(String title, BitSet buttonSet, BitSet supportSet) {
        this(title, buttonSet, supportSet, false);
    }

    /**
     * Creates a panel with the given operation and support buttons.
     *
     * @param title the title of the view
     * @param buttonSet the operations (bits by {@link Operation#getId()})
     * @param supportSet the support buttons (bits by {@link ButtonArea.Support#getId()}), or
     *            <code>null</code> for none
     * @param scrollable true if the components added by {@link #addMainModelComponent(Component)} are
     *            shown in a scroll pane
     */
    public DataPanel(String title, BitSet buttonSet, BitSet supportSet, boolean scrollable) {
        super(new BorderLayout());
        this.scrollable = scrollable;
        banner = new DialogBanner(title);
        // A null supportSet selects the ButtonArea constructor without support buttons.
        buttonArea = supportSet == null ? new ButtonArea(this, buttonSet) : new ButtonArea(this, buttonSet, supportSet);

        // The containers sit inside lockPane, which the JLayer wraps with waitLayer. Locking
        // therefore covers the containers but not the banner or the buttons, which lock() disables
        // separately.
        lockPane.add(mainArea, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(buttonArea.getMainButtons(), BorderLayout.CENTER);
        buttons.add(buttonArea.getEastButtons(), BorderLayout.EAST);

        add(banner, BorderLayout.NORTH);
        add(new JLayer<LockPane>(lockPane, waitLayer), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    // ------------------------------------------------------------ parts

    /**
     * @return the buttons of the panel
     */
    public ButtonArea getButtonArea() {
        return buttonArea;
    }

    /**
     * @return the banner of the panel
     */
    public DialogBanner getBanner() {
        return banner;
    }

    /**
     * @param icon the icon shown in the banner
     */
    public void setIcon(Icon icon) {
        banner.setIcon(icon);
    }

    /**
     * @param helpName the name of the help page of the view
     */
    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

    /**
     * @return the name of the help page of the view
     */
    public String getHelpName() {
        return helpName;
    }

    /**
     * Sets the wizard the Wizard button opens: a window with a public constructor taking the owner
     * panel (this panel). The view is loaded again when the wizard is closed.
     *
     * @param wizardClass the class of the wizard
     */
    public void setWizard(Class<? extends Window> wizardClass) {
        this.wizardClass = wizardClass;
    }

    // ------------------------------------------------------------ agent

    /**
     * Sets the agent of the device the view works on, for all containers.
     *
     * @param agent the agent
     */
    public void setAgent(AgentModel agent) {
        // The banner is told only about a new, non-null agent. A null agent still replaces
        // this.agent and is passed to the containers.
        if (agent != null && agent != this.agent) {
            banner.setAgent(agent);
        }
        this.agent = agent;
        for (SNMPContainer model : models) {
            model.setAgent(agent);
        }
    }

    /**
     * @return the agent of the device the view works on, or <code>null</code>
     */
    public AgentModel getAgent() {
        return agent;
    }

    // ------------------------------------------------------------ containers

    /**
     * Adds a container to the panel and shows its component, as fits the kind of the container.
     *
     * @param container the container
     */
    public void applyModel(SNMPContainer container) {
        // The first matching kind in this chain decides, so a container that is of several kinds
        // is shown as the earliest one.
        if (container instanceof TableContainer) {
            applyModel((TableContainer) container);
        } else if (container instanceof TabbedPaneManager) {
            applyModel((TabbedPaneManager) container);
        } else if (container instanceof RecordContainer) {
            applyModel((RecordContainer) container);
        } else if (container instanceof MultiDataManager) {
            applyModel((MultiDataManager) container);
        } else {
            setModel(container);
            // Other kinds are put in a scroll pane unless they hold a table, which scrolls itself.
            addMainComponent(container.getComponent(), !containsTable(container));
        }
    }

    /**
     * Adds a table to the panel; the table takes the space of the view and scrolls itself.
     *
     * @param container the table
     */
    public void applyModel(TableContainer container) {
        setModel(container);
        addMainComponent(container.getComponent(), false);
    }

    /**
     * Adds a record to the panel; its fields are shown in a scroll pane.
     *
     * @param container the record
     */
    public void applyModel(RecordContainer container) {
        setModel(container);
        addMainComponent(container.getComponent(), true);
    }

    /**
     * Adds containers shown together to the panel; they are shown in a scroll pane unless they hold a
     * table, which scrolls itself.
     *
     * @param container the containers
     */
    public void applyModel(MultiDataManager container) {
        setModel(container);
        addMainComponent(container.getComponent(), !containsTable(container));
    }

    /**
     * Adds containers shown on tabs to the panel; the tabs take the space of the view.
     *
     * @param container the containers
     */
    public void applyModel(TabbedPaneManager container) {
        setModel(container);
        addMainComponent(container.getComponent(), false);
    }

    private static boolean containsTable(SNMPContainer container) {
        // The search includes nested containers.
        return BaseDialogUtilities.getModel(TableContainer.class, container) != null;
    }

    /**
     * Adds a container to the panel without showing its component (see
     * {@link #addMainModelComponent(Component)}): it gets the agent and takes part in the operations.
     *
     * @param container the container
     */
    public void setModel(SNMPContainer container) {
        if (container == null) {
            throw new IllegalArgumentException("container is null");
        }
        // A container added after setAgent gets the agent here; one added before gets it from
        // setAgent.
        models.add(container);
        if (container instanceof AbstractContainer) {
            ((AbstractContainer) container).setDataPanel(this);
        }
        container.addHyperlinkListener(hyperlinkForwarder);
        if (agent != null) {
            container.setAgent(agent);
        }
    }

    /**
     * Shows a component in the view, below those shown before; in a scroll pane if the panel was
     * created scrollable.
     *
     * @param component the component
     */
    public void addMainModelComponent(Component component) {
        addMainComponent(component, scrollable);
    }

    private void addMainComponent(Component component, boolean inScrollPane) {
        // The scroll pane, not the component, goes into the grid.
        Component c = inScrollPane ? new JScrollPane(component) : component;
        // Each component takes the next row (the first gets y 0), all spare weight, and fills its
        // cell.
        mainArea.add(c, new GridBagConstraintsExt(new Point(0, mainComponentCount++), GridBagConstraintsExt.WEIGHT_ALL,
                GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
        // The panel may already be shown, so the layout is redone.
        mainArea.revalidate();
    }

    /**
     * @param classType a class of containers
     * @return the first container of the panel (or in a container of the panel) of the given class,
     *         or <code>null</code>
     */
    public SNMPContainer getModel(Class<?> classType) {
        for (SNMPContainer model : models) {
            // Containers are searched in the order they were added, each together with its nested
            // containers; the first hit wins.
            SNMPContainer found = BaseDialogUtilities.getModel(classType, model);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ button callbacks

    /** Loads the data of the containers. */
    public void load() {
        doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Writes the changed data of the containers. */
    public void write() {
        doOperation(Operation.WRITE, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Creates an entry. */
    public void create() {
        doOperation(Operation.CREATE, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Removes the selected entries. */
    public void remove() {
        doOperation(Operation.REMOVE, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Shows the next entry. */
    public void next() {
        doOperation(Operation.NEXT, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Shows the previous entry. */
    public void previous() {
        doOperation(Operation.PREVIOUS, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Moves the selected entries up. */
    public void moveup() {
        doOperation(Operation.MOVEUP, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Moves the selected entries down. */
    public void movedown() {
        doOperation(Operation.MOVEDOWN, SNMPContainer.Mode.ASYNCHRON);
    }

    /** Duplicates the selected entries. */
    public void duplicate() {
        doOperation(Operation.DUPLICATE, SNMPContainer.Mode.ASYNCHRON);
    }

    /**
     * Shows the help page of the view.
     */
    public void showHelpWindow() {
        // Without a help name, the Help button does nothing.
        if (helpName == null) {
            return;
        }
        HelpWindow helpWindow = HelpWindow.getInstance();
        helpWindow.setAgent(agent);
        if (hyperlinkResolver != null) {
            helpWindow.setHyperlinkResolver(hyperlinkResolver);
        }
        helpWindow.show(helpName, null);
    }

    /**
     * Opens the wizard of the view (see {@link #setWizard(Class)}); when it is closed, the view is
     * loaded again.
     */
    public void showWizard() {
        if (wizardClass == null) {
            return;
        }
        final Window wizard;
        try {
            // getConstructor matches exact parameter types, so the wizard needs a constructor
            // taking Component. One taking DataPanel or JPanel is not found.
            wizard = wizardClass.getConstructor(Component.class).newInstance(this);
        } catch (InvocationTargetException e) {
            BaseDialogUtilities.showExceptionDialog(this, e.getCause());
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The wizard " + wizardClass.getName()
                    + " has no public constructor taking the owner panel", e);
        }
        // Closing a window may also hide it and fire both events. The flag makes each wizard
        // reload the view only once.
        final class ReloadOnClose extends WindowAdapter {
            private boolean done;

            void reload() {
                if (!done) {
                    done = true;
                    load();
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                reload();
            }
        }
        final ReloadOnClose reloadOnClose = new ReloadOnClose();
        wizard.addWindowListener(reloadOnClose);
        wizard.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                reloadOnClose.reload();
            }
        });
        wizard.setVisible(true);
    }

    // ------------------------------------------------------------ operations

    /**
     * The action of one container for an operation, with the exception of its background phase.
     */
    private static class ModelAction {

        final SNMPContainer container;

        final SNMPContainer.Action action;

        Exception exception;

        ModelAction(SNMPContainer container, Operation operation) {
            this.container = container;
            this.action = new SNMPContainer.Action(operation);
        }
    }

    /**
     * Runs an operation on the containers of the panel.
     * <p>
     * Asynchronously (the normal case) the first phase runs on the event dispatch thread, the access
     * to the device in the background while the view is locked, the last phase on the event dispatch
     * thread again; the method returns at once. An operation requested while another one runs is run
     * after it. Synchronously the method returns when the operation is done; called on another thread
     * than the event dispatch thread, it waits for a running operation to end first.
     *
     * @param operation the operation
     * @param mode synchronous or asynchronous
     */
    public void doOperation(final Operation operation, final SNMPContainer.Mode mode) {
        // This check comes first, so a refused operation is not queued either.
        if (snapshotMode && isModifying(operation)) {
            LOGGER.log(Level.FINE, "Operation {0} refused in snapshot mode", operation);
            return;
        }
        // A synchronous operation bypasses the queue of pending operations.
        if (mode == SNMPContainer.Mode.SYNCHRON) {
            doOperationSynchron(operation);
            return;
        }
        // Asynchronous requests from other threads are re-posted, so the queue and the flags are
        // changed only on the event dispatch thread.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    doOperation(operation, mode);
                }
            });
            return;
        }
        // While an operation runs, each requested operation is queued at most once. Requests LOAD,
        // WRITE, LOAD leave LOAD, WRITE in the queue.
        if (operationRunning) {
            if (!pendingOperations.contains(operation)) {
                pendingOperations.add(operation);
            }
            return;
        }
        startOperation(operation);
    }

    /**
     * @return true if an operation is running or waiting to run
     */
    public boolean isOperationPending() {
        // This may be called from any thread: the flag is volatile and the deque is concurrent.
        return operationRunning || !pendingOperations.isEmpty();
    }

    private static boolean isModifying(Operation operation) {
        // Only LOAD, NEXT and PREVIOUS count as reading. Every other operation, including any
        // added later to Operation, counts as modifying.
        switch (operation) {
        case LOAD:
        case NEXT:
        case PREVIOUS:
            return false;
        default:
            return true;
        }
    }

    private void startOperation(final Operation operation) {
        final List<ModelAction> actions = preActions(operation);
        // If phase one failed (null) or no container takes part, nothing is locked and the next
        // pending operation starts.
        if (!isToBeDone(actions)) {
            runPendingOperation();
            return;
        }
        // The flag is set before the worker starts, so requests arriving meanwhile are queued.
        operationRunning = true;
        lock(getLockText(operation));
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // doActions keeps each container's exception in its ModelAction, so the worker
                // itself does not fail.
                doActions(actions);
                return null;
            }

            @Override
            protected void done() {
                // The view is unlocked and the flag cleared even if the last phase throws, so the
                // view is not left locked.
                try {
                    postActions(actions);
                } finally {
                    unlock();
                    operationRunning = false;
                }
                // Errors are reported after unlocking, so their dialogs appear over a usable view.
                report(actions);
                // The next queued operation starts only when this one is fully done, so operations
                // run one at a time.
                runPendingOperation();
            }
        }.execute();
    }

    private void runPendingOperation() {
        Operation next = pendingOperations.poll();
        if (next != null) {
            startOperation(next);
        }
    }

    private void doOperationSynchron(final Operation operation) {
        // On the event dispatch thread the view is not locked. The thread is blocked until the
        // device access ends, so no input is handled meanwhile.
        if (EventQueue.isDispatchThread()) {
            final List<ModelAction> actions = preActions(operation);
            if (!isToBeDone(actions)) {
                return;
            }
            // the access to the device must not run on the event dispatch thread
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    doActions(actions);
                }
            }, "DataPanel " + operation);
            worker.start();
            boolean interrupted = false;
            // The join is repeated until the worker has really ended, so phase three never runs on
            // an unfinished phase two. An interrupt is remembered and restored afterwards.
            while (worker.isAlive()) {
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            postActions(actions);
            report(actions);
        } else {
            // holder carries phase one's result out of the runnable. While it is empty, another
            // operation was running and the attempt is repeated.
            final List<List<ModelAction>> holder = new ArrayList<List<ModelAction>>();
            // the first phase, as soon as no other operation runs
            while (holder.isEmpty()) {
                invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        // The check and the setting of the flag both happen on the event dispatch
                        // thread, so no other operation can start between them.
                        if (operationRunning) {
                            return;
                        }
                        List<ModelAction> actions = preActions(operation);
                        holder.add(actions);
                        if (isToBeDone(actions)) {
                            operationRunning = true;
                            lock(getLockText(operation));
                        }
                    }
                });
                // This polls every 50 ms until the running operation ends. An interrupt abandons
                // the request before its phase one has run.
                if (holder.isEmpty()) {
                    try {
                        Thread.sleep(WAIT_FOR_OPERATION);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            final List<ModelAction> actions = holder.get(0);
            // No lock was taken in this case, so there is nothing to undo.
            if (!isToBeDone(actions)) {
                return;
            }
            // Phase two runs on the calling thread, not on the event dispatch thread.
            doActions(actions);
            invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        postActions(actions);
                    } finally {
                        unlock();
                        operationRunning = false;
                    }
                    report(actions);
                    // Operations queued meanwhile continue after this synchronous one.
                    runPendingOperation();
                }
            });
        }
    }

    /**
     * The helper unwraps the cause: runtime exceptions and errors are rethrown as they are, and
     * checked causes are wrapped.
     */
    private static void invokeAndWait(Runnable runnable) {
        try {
            EventQueue.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The interrupt flag is restored before throwing.
            throw new IllegalStateException("interrupted while waiting for the event dispatch thread", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /**
     * First phase, on the event dispatch thread. Returns null if the phase failed (the error has been
     * shown).
     */
    private List<ModelAction> preActions(Operation operation) {
        // This assert is checked only when assertions are enabled.
        assert EventQueue.isDispatchThread();
        List<ModelAction> actions = new ArrayList<ModelAction>();
        for (SNMPContainer model : models) {
            ModelAction modelAction = new ModelAction(model, operation);
            try {
                model.preAction(modelAction.action);
            } catch (RuntimeException e) {
                // A failure in one container drops the whole operation: the error is shown, and no
                // container gets the later phases.
                BaseDialogUtilities.showExceptionDialog(this, e);
                return null;
            }
            actions.add(modelAction);
        }
        return actions;
    }

    private static boolean isToBeDone(List<ModelAction> actions) {
        if (actions != null) {
            for (ModelAction modelAction : actions) {
                if (modelAction.action.isDoAction()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Second phase, in the background.
     */
    private static void doActions(List<ModelAction> actions) {
        for (ModelAction modelAction : actions) {
            if (modelAction.action.isDoAction()) {
                try {
                    modelAction.container.doAction(modelAction.action);
                } catch (Exception e) {
                    // The exception is kept per container, so the remaining containers still run.
                    // It is reported later on the event dispatch thread.
                    modelAction.exception = e;
                }
            }
        }
    }

    /**
     * Last phase, on the event dispatch thread; also after a failed second phase, so that the
     * containers show what they hold.
     */
    private static void postActions(List<ModelAction> actions) {
        assert EventQueue.isDispatchThread();
        for (ModelAction modelAction : actions) {
            if (modelAction.action.isDoAction()) {
                try {
                    modelAction.container.postAction(modelAction.action);
                } catch (RuntimeException e) {
                    // An exception from phase two takes precedence; one from phase three after it
                    // is only logged.
                    if (modelAction.exception == null) {
                        modelAction.exception = e;
                    } else {
                        LOGGER.log(Level.FINE, "last phase after a failed operation: " + modelAction.action, e);
                    }
                }
            }
        }
    }

    /**
     * Shows the errors of the operation, or tells the operation listeners that it succeeded.
     */
    private void report(List<ModelAction> actions) {
        boolean failed = false;
        for (ModelAction modelAction : actions) {
            if (modelAction.exception != null) {
                failed = true;
                LOGGER.log(Level.FINE, modelAction.action.toString(), modelAction.exception);
                modelAction.container.backgroundExceptionOccured(modelAction.action, modelAction.exception);
            }
        }
        // Listeners are told only if no container failed, and then once for each container that
        // took part.
        if (!failed) {
            for (ModelAction modelAction : actions) {
                if (modelAction.action.isDoAction()) {
                    fireOperationOccured(modelAction.action);
                }
            }
        }
    }

    private static String getLockText(Operation operation) {
        String token;
        switch (operation) {
        // The keys for MOVEUP and MOVEDOWN are camel case. Other names are lower-cased, so
        // DUPLICATE gives "button.duplicate.text".
        case MOVEUP:
            token = "moveUp";
            break;
        case MOVEDOWN:
            token = "moveDown";
            break;
        default:
            token = operation.name().toLowerCase();
            break;
        }
        // For LOAD, this is the text of "button.load.text" followed by " ...".
        return BaseDialogUtilities.getString("button." + token + ".text") + " ...";
    }

    private void lock(String text) {
        assert EventQueue.isDispatchThread();
        // Locks nest: an operation plus a background runner give a count of 2. Only the first lock
        // changes the view.
        if (lockCount++ == 0) {
            buttonArea.setEnabled(false);
            lockPane.setLocked(true, text == null ? "" : text);
            waitLayer.start();
        }
    }

    private void unlock() {
        assert EventQueue.isDispatchThread();
        // The guard keeps an unpaired unlock from driving the count below 0. Only the last unlock
        // frees the view.
        if (lockCount > 0 && --lockCount == 0) {
            waitLayer.stop();
            lockPane.setLocked(false, "");
            buttonArea.setEnabled(true);
        }
    }

    // ------------------------------------------------------------ background work

    /**
     * Work of a view to be done in the background, e.g. an action on the device started by a button
     * of the view.
     *
     * @param <T> the type of the result of the work
     */
    public static abstract class AbstractBackgroundRunner<T> {

        private final Component parentForMessageDialog;

        /**
         * @param parentForMessageDialog the component the messages of the work are shown over
         */
        public AbstractBackgroundRunner(Component parentForMessageDialog) {
            this.parentForMessageDialog = parentForMessageDialog;
        }

        /**
         * The work, in the background.
         *
         * @return the result
         * @throws Exception if the work fails
         */
        public abstract T doInBackground() throws Exception;

        /**
         * Called on the event dispatch thread when the work succeeded; does nothing by default.
         *
         * @param result the result of the work
         */
        public void done(T result) {
        }

        /**
         * Called on the event dispatch thread when the work failed; shows the exception by default.
         *
         * @param ex the exception
         */
        public void backgroundExceptionOccured(Exception ex) {
            BaseDialogUtilities.showExceptionDialog(getParentForMessageDialog(), ex);
        }

        /**
         * @return the text shown while the work is done
         */
        public String getStartInfo() {
            // The bundle is looked up on every call, with the default locale.
            return ResourceBundle.getBundle(COMMON_RESOURCES, JPanel.getDefaultLocale()).getString(
                    "EndlessProgressBar.dialogTitle");
        }

        /**
         * @return the component the messages of the work are shown over
         */
        public Component getParentForMessageDialog() {
            return parentForMessageDialog;
        }
    }

    /**
     * Runs work in the background while the view is locked. In a window an endless progress bar shows
     * that the work goes on ({@link ProgressSwingWorker}), and the window takes no input until the work
     * is done. The runner is told
     * the result or the exception on the event dispatch thread.
     *
     * @param runner the work
     */
    public <T> void runInBackground(final AbstractBackgroundRunner<T> runner) {
        // Calls from other threads are re-posted, so lock() and the worker start only on the event
        // dispatch thread.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    runInBackground(runner);
                }
            });
            return;
        }
        // The view is locked before the work starts; finish unlocks it.
        lock(runner.getStartInfo());
        // The progress bar needs a window as root. A panel not shown in a window gets a plain
        // worker.
        if (isShowing() && SwingUtilities.getRoot(this) instanceof Window) {
            new ProgressSwingWorker<T, Void>(this) {
                @Override
                protected T doInBackground() throws Exception {
                    return runner.doInBackground();
                }

                @Override
                protected void done() {
                    finish(runner, new Callable<T>() {
                        @Override
                        public T call() throws Exception {
                            // get() rethrows a failure of the work wrapped in an
                            // ExecutionException.
                            return get();
                        }
                    });
                }
            }.execute();
        } else {
            // not shown in a window (yet): no progress bar
            new SwingWorker<T, Void>() {
                @Override
                protected T doInBackground() throws Exception {
                    return runner.doInBackground();
                }

                @Override
                protected void done() {
                    finish(runner, new Callable<T>() {
                        @Override
                        public T call() throws Exception {
                            return get();
                        }
                    });
                }
            }.execute();
        }
    }

    /**
     * Unlocks the view and tells the runner the result or the exception of its work.
     */
    private <T> void finish(AbstractBackgroundRunner<T> runner, Callable<T> result) {
        T value = null;
        Exception failure = null;
        try {
            value = result.call();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // An Exception cause is passed to the runner unwrapped; an Error cause stays inside
            // the ExecutionException.
            failure = cause instanceof Exception ? (Exception) cause : e;
        } catch (InterruptedException e) {
            // The interrupt flag is restored.
            Thread.currentThread().interrupt();
            failure = e;
        } catch (CancellationException e) {
            failure = e;
        } catch (Exception e) {
            failure = e;
        } finally {
            // The view is unlocked in all cases, and before the runner is told, so its dialogs
            // appear over a usable view.
            unlock();
        }
        if (failure == null) {
            runner.done(value);
        } else {
            LOGGER.log(Level.FINE, "background work failed", failure);
            runner.backgroundExceptionOccured(failure);
        }
    }

    // ------------------------------------------------------------ WebDialogInterface

    @Override
    public void setDefaultAgent(AgentModel model) {
        for (SNMPContainer container : models) {
            container.setDefaultAgent(model);
        }
    }

    /**
     * @return true if the data shown do not differ from the default configuration (see
     *         {@link #setDefaultAgent(AgentModel)})
     */
    @Override
    public boolean isEqualToDefaultConfig() {
        // A fresh list is used, so the result depends only on the differences the containers
        // report now.
        List<MibTable.Delta> differences = new ArrayList<MibTable.Delta>();
        getDifference(differences);
        return differences.isEmpty();
    }

    @Override
    public void getDifference(List<MibTable.Delta> list) {
        for (SNMPContainer container : models) {
            container.getDifference(list);
        }
    }

    /**
     * Shows the data as a snapshot: nothing is written to the device any more; the operations that
     * change the device are hidden and refused.
     */
    @Override
    public void enabledSnapshotMode() {
        snapshotMode = true;
        // Nothing here leaves snapshot mode again.
        buttonArea.setReadOnlyMode();
    }

    @Override
    public void selectAttribute(ObjectName objectName, Oid oid, boolean doSelection) {
        for (SNMPContainer container : models) {
            container.selectAttribute(objectName, oid, doSelection);
        }
    }

    @Override
    public void writeSynchron() {
        doOperation(Operation.WRITE, SNMPContainer.Mode.SYNCHRON);
    }

    @Override
    public void loadSynchron() {
        doOperation(Operation.LOAD, SNMPContainer.Mode.SYNCHRON);
    }

    /**
     * Asks the program to show the view of the given name: the hyperlink listeners of the panel are
     * told that the link to the view was followed.
     *
     * @param embeddedWebTargetName the name (id) of the view
     */
    @Override
    public void makeVisible(String embeddedWebTargetName) {
        // The view name is used both to build the URL and as the event's description.
        fireHyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED,
                BaseDialogUtilities.buildDialogURL(embeddedWebTargetName), embeddedWebTargetName));
    }

    /**
     * Sets what resolves the links of the help pages to the texts shown for them.
     */
    @Override
    public void setHyperlinkResolver(HTMLPanel.HyperlinkResolver hyperlinkResolver) {
        this.hyperlinkResolver = hyperlinkResolver;
    }

    /**
     * @return what resolves the links to the texts shown for them, or <code>null</code>
     */
    public HTMLPanel.HyperlinkResolver getHyperlinkResolver() {
        return hyperlinkResolver;
    }

    @Override
    public void addOperationListener(OperationListener operationListener) {
        // A CopyOnWriteArrayList lets a listener remove itself while an event is being fired.
        operationListeners.add(operationListener);
    }

    /**
     * @param operationListener a listener added before
     */
    public void removeOperationListener(OperationListener operationListener) {
        operationListeners.remove(operationListener);
    }

    private void fireOperationOccured(SNMPContainer.Action action) {
        OperationEvent event = new OperationEvent(this, action);
        for (OperationListener listener : operationListeners) {
            listener.operationOccured(event);
        }
    }

    // ------------------------------------------------------------ hyperlinks

    /**
     * Adds a listener told when the user follows a link shown in the view (e.g. to another view).
     *
     * @param listener the listener
     */
    public void addHyperlinkListener(HyperlinkListener listener) {
        hyperlinkListeners.add(HyperlinkListener.class, listener);
    }

    /**
     * @param listener a listener added before
     */
    public void removeHyperlinkListener(HyperlinkListener listener) {
        hyperlinkListeners.remove(HyperlinkListener.class, listener);
    }

    private void fireHyperlinkUpdate(HyperlinkEvent event) {
        // getListeners returns an array copy, so a listener removed during this loop is still told
        // about this event.
        for (HyperlinkListener listener : hyperlinkListeners.getListeners(HyperlinkListener.class)) {
            listener.hyperlinkUpdate(event);
        }
    }
}
