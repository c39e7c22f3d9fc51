package com.renvaza.deviceMgmt.basedialog;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * A container that shows several containers side by side or one above the other, e.g. a record with
 * the global settings above the table of the ports. Each container is placed by its
 * {@link GridBagConstraintsExt}.
 */
public class MultiDataManager extends AbstractMultiDataManager {

    /** the panel holding the components of the containers */
    private final JPanel panel = new JPanel(new GridBagLayout());

    /**
     * Adds a container and places its component by the given constraints.
     *
     * @param container the container
     * @param constraints where and how the component of the container is placed
     */
    public void add(SNMPContainer container, GridBagConstraintsExt constraints) {
        super.add(container);
        panel.add(container.getComponent(), constraints);
    }

    /**
     * Adds a container below the containers added before.
     */
    @Override
    public void add(SNMPContainer container) {
        // The row comes from getMContainerSize() before super.add registers this container, so
        // each call places its component one row below those added before.
        GridBagConstraintsExt constraints = new GridBagConstraintsExt(new Point(0, getMContainerSize()),
                GridBagConstraintsExt.WEIGHTX_ALL, GridBagConstraintsExt.Anchor.north,
                GridBagConstraintsExt.Fill.horizontal);
        add(container, constraints);
    }

    @Override
    public void remove(SNMPContainer container) {
        super.remove(container);
        // Both the container list and the panel drop the container, so the two stay in step.
        panel.remove(container.getComponent());
        // A Swing container does not lay itself out again after a removal; without revalidate and
        // repaint the removed component stays visible.
        panel.revalidate();
        panel.repaint();
    }

    @Override
    public Container getComponent() {
        return panel;
    }
}
