package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A container made of other containers. The agent, the operations and the questions for differences
 * and selections go to all of them; each gets its own {@link SNMPContainer.Action} for an operation,
 * so that each decides on its own whether it takes part and keeps its own data. How the containers are
 * shown is up to the subclass ({@link #getComponent()}).
 */
public abstract class AbstractMultiDataManager extends AbstractContainer {

    /** the containers of this one */
    private final List<SNMPContainer> containers = new ArrayList<SNMPContainer>();

    /** hands the hyperlink events of the containers on to the listeners of this one */
    private final HyperlinkListener hyperlinkForwarder = new HyperlinkListener() {
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e) {
            fireHyperlinkUpdate(e);
        }
    };

    /**
     * The actions of the containers for one operation, kept in the action of the manager.
     */
    static class ContainerActions implements UserData {

        /**
         * The LinkedHashMap keeps the order in which containers were added, so phases two and
         * three run in the same order as phase one.
         */
        final Map<SNMPContainer, SNMPContainer.Action> actions = new LinkedHashMap<SNMPContainer, SNMPContainer.Action>();

        @Override
        public String toString() {
            return actions.values().toString();
        }
    }

    /**
     * Adds a container.
     *
     * @param container the container
     */
    public void add(SNMPContainer container) {
        // A null container is rejected here, so the loops over containers need no null checks.
        if (container == null) {
            throw new IllegalArgumentException("container is null");
        }
        containers.add(container);
        // Only an AbstractContainer learns its parent; other containers just receive the agent and
        // the events.
        if (container instanceof AbstractContainer) {
            ((AbstractContainer) container).setParentContainer(this);
        }
        container.addHyperlinkListener(hyperlinkForwarder);
        // A container added after the agent was set gets it at once. One added before gets it
        // later through setAgent.
        if (getAgent() != null) {
            container.setAgent(getAgent());
        }
    }

    /**
     * Removes a container.
     *
     * @param container the container
     */
    public void remove(SNMPContainer container) {
        if (containers.remove(container)) {
            container.removeHyperlinkListener(hyperlinkForwarder);
            // The parent is cleared only if it is still this manager, so a container that has
            // since moved keeps its new parent.
            if (container instanceof AbstractContainer
                    && ((AbstractContainer) container).getParentContainer() == this) {
                ((AbstractContainer) container).setParentContainer(null);
            }
        }
    }

    /**
     * @param index the position of the container
     * @return the container at the given position
     */
    public SNMPContainer get(int index) {
        return containers.get(index);
    }

    /**
     * @return the number of containers
     */
    public int getMContainerSize() {
        return containers.size();
    }

    @Override
    public void setAgent(AgentModel agent) {
        // The manager takes the agent first, then passes it to each container in order.
        super.setAgent(agent);
        for (SNMPContainer container : containers) {
            container.setAgent(agent);
        }
    }

    @Override
    public void setDefaultAgent(AgentModel agent) {
        for (SNMPContainer container : containers) {
            container.setDefaultAgent(agent);
        }
    }

    @Override
    public void getDifference(List<MibTable.Delta> resultDeltas) {
        // All containers append to the same list, in the order they were added.
        for (SNMPContainer container : containers) {
            container.getDifference(resultDeltas);
        }
    }

    @Override
    public void selectAttribute(ObjectName attributeName, Oid index, boolean enable) {
        for (SNMPContainer container : containers) {
            container.selectAttribute(attributeName, index, enable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (SNMPContainer container : containers) {
            container.setEnabled(enabled);
        }
    }

    /**
     * Gives each container its own action and its first phase. The operation is done if one of the
     * containers takes part in it.
     */
    @Override
    protected void preAction1(SNMPContainer.Action action) {
        ContainerActions containerActions = new ContainerActions();
        boolean doAction = false;
        for (SNMPContainer container : containers) {
            // Each container gets a fresh action, so one container's decision and data do not leak
            // into another's.
            SNMPContainer.Action containerAction = new SNMPContainer.Action(action.getOperation());
            container.preAction(containerAction);
            containerActions.actions.put(container, containerAction);
            // The results are ORed: the manager takes part if any container does. If all
            // containers decline, the manager's action is not done.
            doAction |= containerAction.isDoAction();
        }
        // Phases two and three read this map. Without this first phase they throw
        // IllegalStateException.
        action.setUserData(containerActions);
        action.setDoAction(doAction);
    }

    /**
     * Does the second phase in each container that takes part. The first exception is thrown after all
     * containers have had their turn.
     */
    @Override
    protected void doAction1(SNMPContainer.Action action) throws Exception {
        // Only the first exception is kept; later ones are dropped, and the remaining containers
        // still get their turn.
        Exception first = null;
        for (Map.Entry<SNMPContainer, SNMPContainer.Action> e : getContainerActions(action).entrySet()) {
            // Containers that declined in phase one are skipped.
            if (e.getValue().isDoAction()) {
                try {
                    e.getKey().doAction(e.getValue());
                } catch (Exception ex) {
                    if (first == null) {
                        first = ex;
                    }
                }
            }
        }
        if (first != null) {
            throw first;
        }
    }

    /**
     * Does the last phase in each container that takes part. The first exception is thrown after all
     * containers have had their turn.
     */
    @Override
    protected void postAction1(SNMPContainer.Action action) {
        // Only unchecked exceptions are collected here, since this phase declares no checked ones.
        RuntimeException first = null;
        for (Map.Entry<SNMPContainer, SNMPContainer.Action> e : getContainerActions(action).entrySet()) {
            if (e.getValue().isDoAction()) {
                try {
                    e.getKey().postAction(e.getValue());
                } catch (RuntimeException ex) {
                    if (first == null) {
                        first = ex;
                    }
                }
            }
        }
        if (first != null) {
            throw first;
        }
    }

    private Map<SNMPContainer, SNMPContainer.Action> getContainerActions(SNMPContainer.Action action) {
        UserData userData = action.getUserData();
        if (userData instanceof ContainerActions) {
            return ((ContainerActions) userData).actions;
        }
        throw new IllegalStateException("first phase of the operation not done: " + action);
    }
}
