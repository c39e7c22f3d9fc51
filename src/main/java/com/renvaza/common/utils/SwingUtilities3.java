package com.renvaza.common.utils;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing helpers beside javax.swing.SwingUtilities.
 */
public class SwingUtilities3 {

    private SwingUtilities3() {
    }

    /**
     * Searches a container and its children, depth first, for a component of a class.
     * @param clazz the class searched for
     * @param container the container to search
     * @return the first component that is an instance of clazz, or null
     */
    public static Component getComponentOfClass(Class<?> clazz, Container container) {
        // getComponents lists only direct children, and the recursion below walks deeper.
        for (Component component : container.getComponents()) {
            // A matching child is returned before its own children are searched, so the first
            // match in depth-first order wins over a nested one.
            if (clazz.isInstance(component)) {
                return component;
            }
            if (component instanceof Container) {
                Component found = getComponentOfClass(clazz, (Container) component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
