/*
 * Callback interface whose single no-argument method signals a configuration change.
 */
package com.renvaza.demoAgent;

public interface ConfigChangedListener {
    /**
     * Receives no data, so implementations must fetch new settings themselves.
     */
    public void configChanged();
}
