package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.awt.Component;
import java.awt.Container;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.event.EventListenerList;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Basis implementation of a {@link SNMPContainer}.
 * <p>
 * It holds the agent, the {@link DataPanel} (or the container) the container is part of, and the
 * operations the container takes part in ({@link #setButtonSet(BitSet)}). An operation is handled in
 * three phases: {@link #preAction(SNMPContainer.Action)} on the event dispatch thread (e.g. to ask the
 * user or collect the edited values), {@link #doAction(SNMPContainer.Action)} in the background (the
 * SNMP access) and {@link #postAction(SNMPContainer.Action)} on the event dispatch thread again (to
 * show the result). Subclasses do their part of each phase in {@link #preAction1}, {@link #doAction1}
 * and {@link #postAction1}; these are only called for the operations the container takes part in and
 * only as long as the action is to be done.
 */
public abstract class AbstractContainer implements SNMPContainer {

    /** the agent the container reads from and writes to */
    private AgentModel agent;

    /** the panel the container has been applied to, if it is the panel's model */
    private DataPanel dataPanel;

    /** the container this container is part of, if any */
    private AbstractContainer parentContainer;

    /** the operations this container takes part in */
    private BitSet buttonSet = (BitSet) Operation.ALL_OPERATIONS.clone();

    /** the hyperlink listeners */
    private final EventListenerList listenerList = new EventListenerList();

    /** the enabled state of the components before the container was disabled */
    private final Map<Component, Boolean> enabledStates = new WeakHashMap<Component, Boolean>();

    /** whether the container is disabled */
    private boolean disabled;

    protected AbstractContainer() {
    }

    // ------------------------------------------------------------------ agent

    @Override
    public void setAgent(AgentModel agent) {
        this.agent = agent;
    }

    /**
     * @return the agent the container works on, or <code>null</code> if none has been set
     */
    public AgentModel getAgent() {
        return agent;
    }

    /**
     * Sets the agent holding the default configuration, against which the differences are determined.
     * This container holds no data of its own: nothing to do.
     */
    @Override
    public void setDefaultAgent(AgentModel agent) {
    }

    // ------------------------------------------------------------ structure

    /**
     * @return the panel the container (or the container it is part of) has been applied to, or
     *         <code>null</code> if it is not shown in a panel
     */
    public DataPanel getDataPanel() {
        // The container's own panel wins; otherwise the panel is looked up through the parent
        // containers.
        if (dataPanel != null) {
            return dataPanel;
        }
        return parentContainer == null ? null : parentContainer.getDataPanel();
    }

    /**
     * Package-private: only classes of this package link a container to its panel or parent.
     */
    void setDataPanel(DataPanel dataPanel) {
        this.dataPanel = dataPanel;
    }

    /**
     * @return the container this container is part of, or <code>null</code>
     */
    public AbstractContainer getParentContainer() {
        return parentContainer;
    }

    void setParentContainer(AbstractContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    /**
     * Sets the operations this container takes part in; by default all. A record in a panel that
     * removes table rows, for example, takes part in loading and writing only.
     *
     * @param buttonSet the operations (bits by {@link Operation#getId()})
     */
    public void setButtonSet(BitSet buttonSet) {
        // Copied so later changes to the caller's BitSet do not change the operations of this
        // container.
        this.buttonSet = (BitSet) buttonSet.clone();
    }

    /**
     * @return the operations this container takes part in
     */
    public BitSet getButtonSet() {
        // A copy, so callers cannot change the operations by changing the returned set.
        return (BitSet) buttonSet.clone();
    }

    /**
     * @param operation an operation
     * @return true if this container takes part in the operation
     */
    public boolean isOperationSupported(Operation operation) {
        // The bit at the operation's id tells whether the container takes part.
        return buttonSet.get(operation.getId());
    }

    // ------------------------------------------------------------ operations

    /**
     * First phase of an operation, on the event dispatch thread. An operation the container does not
     * take part in is not done.
     */
    @Override
    public void preAction(SNMPContainer.Action action) {
        // An operation the container does not take part in is stopped here, so preAction1 is not
        // called and doAction and postAction see isDoAction false.
        if (!isOperationSupported(action.getOperation())) {
            action.setDoAction(false);
            return;
        }
        preAction1(action);
    }

    /**
     * Second phase of an operation, in the background, if the action is to be done.
     */
    @Override
    public void doAction(SNMPContainer.Action action) throws Exception {
        // preAction1 may have cleared the flag; then the SNMP access is skipped.
        if (action.isDoAction()) {
            doAction1(action);
        }
    }

    /**
     * Last phase of an operation, on the event dispatch thread, if the action is to be done.
     */
    @Override
    public void postAction(SNMPContainer.Action action) {
        if (action.isDoAction()) {
            postAction1(action);
        }
    }

    /**
     * The container's part of the first phase of an operation (event dispatch thread). It may stop the
     * operation for this container by {@link SNMPContainer.Action#setDoAction(boolean)}.
     */
    protected abstract void preAction1(SNMPContainer.Action action);

    /**
     * The container's part of the second phase of an operation (background thread): the access to the
     * agent.
     */
    protected abstract void doAction1(SNMPContainer.Action action) throws Exception;

    /**
     * The container's part of the last phase of an operation (event dispatch thread).
     */
    protected abstract void postAction1(SNMPContainer.Action action);

    /**
     * Tells the user about an exception that occurred in the background while the action was done.
     */
    @Override
    public void backgroundExceptionOccured(SNMPContainer.Action action, Exception e) {
        // Outside a panel, the container's own component is the parent of the dialog.
        Component parent = getDataPanel();
        if (parent == null) {
            parent = getComponent();
        }
        BaseDialogUtilities.showExceptionDialog(parent, e);
    }

    // ------------------------------------------------------------ view

    /**
     * Makes sure the given container (this one or one it contains) is visible, by asking the container
     * this one is part of.
     */
    @Override
    public void assureDisplayed(SNMPContainer container) {
        // The parent is asked to show this container, which holds the given one; without a parent
        // nothing is done.
        if (parentContainer != null) {
            parentContainer.assureDisplayed(this);
        }
    }

    /**
     * This container shows no MIB objects of its own: nothing to select.
     */
    @Override
    public void selectAttribute(ObjectName attributeName, Oid index, boolean enable) {
    }

    /**
     * This container holds no data of its own: no differences.
     */
    @Override
    public void getDifference(List<MibTable.Delta> resultDeltas) {
    }

    /**
     * Enables or disables the component of the container with all its parts. The parts disabled on
     * their own stay disabled when the container is enabled again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Returns when already in the requested state; a second disable would otherwise record
        // every part as disabled and lose the states to restore.
        if (enabled == !disabled) {
            return;
        }
        // The flag changes even when there is no component, so the container counts as disabled
        // without one.
        disabled = !enabled;
        Container component = getComponent();
        if (component == null) {
            return;
        }
        if (!enabled) {
            // States left from an earlier disable are dropped before the current ones are
            // recorded.
            enabledStates.clear();
        }
        setEnabled(component, enabled);
    }

    private void setEnabled(Component component, boolean enabled) {
        if (enabled) {
            // Each saved state is removed as it is restored; a component added while disabled has
            // none and is left as it is.
            Boolean saved = enabledStates.remove(component);
            if (saved != null) {
                component.setEnabled(saved.booleanValue());
            }
        } else {
            // The state is recorded before the component is disabled, parent before children.
            enabledStates.put(component, component.isEnabled());
            component.setEnabled(false);
        }
        // Goes down the whole component tree, so nested parts are disabled and restored too.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setEnabled(child, enabled);
            }
        }
    }

    // ------------------------------------------------------------ hyperlinks

    @Override
    public void addHyperlinkListener(HyperlinkListener listener) {
        listenerList.add(HyperlinkListener.class, listener);
    }

    @Override
    public void removeHyperlinkListener(HyperlinkListener listener) {
        listenerList.remove(HyperlinkListener.class, listener);
    }

    /**
     * Tells the hyperlink listeners that the user followed a link shown by this container.
     *
     * @param event the event of the link
     */
    public void fireHyperlinkUpdate(HyperlinkEvent event) {
        // getListeners returns an array, so a listener may remove itself while being notified.
        for (HyperlinkListener listener : listenerList.getListeners(HyperlinkListener.class)) {
            listener.hyperlinkUpdate(event);
        }
    }
}
