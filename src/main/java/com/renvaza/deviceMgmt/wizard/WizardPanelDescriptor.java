package com.renvaza.deviceMgmt.wizard;

import java.awt.Component;

/**
 * One page of an {@link AbstractWizard}: its component, its identifier, the identifiers of the pages
 * before and after it, and what it does when it is shown and hidden.
 * <p>
 * A page is registered with the wizard under its identifier
 * ({@link AbstractWizard#registerWizardPanel(Object, WizardPanelDescriptor)}), which gives it its
 * wizard ({@link #getWizard()}).
 */
public abstract class WizardPanelDescriptor {

    /**
     * The identifier a last page names as its next page: Next then finishes the wizard.
     */
    public static final FinishIdentifier FINISH = new FinishIdentifier();

    /**
     * Stays null until the page is registered with a wizard; only code in this package can set it.
     */
    private AbstractWizard wizard;

    private Component panelComponent;

    private Object panelIdentifier;

    /**
     * @return the component the page shows
     */
    public final Component getPanelComponent() {
        return panelComponent;
    }

    /**
     * @param panelComponent the component the page shows
     */
    public final void setPanelComponent(Component panelComponent) {
        this.panelComponent = panelComponent;
    }

    /**
     * @return the identifier of the page
     */
    public final Object getPanelDescriptorIdentifier() {
        return panelIdentifier;
    }

    /**
     * @param id the identifier of the page
     */
    public final void setPanelDescriptorIdentifier(Object id) {
        panelIdentifier = id;
    }

    /**
     * @return the wizard the page is registered with, or <code>null</code> before
     */
    public AbstractWizard getWizard() {
        return wizard;
    }

    /**
     * Package-private, so a page gets its wizard only through registration. A later call replaces
     * the earlier wizard.
     */
    final void setWizard(AbstractWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * @return the title the wizard shows above the page
     */
    public abstract String getPanelHeader();

    /**
     * Called when Next is pressed.
     *
     * @return the identifier of the next page, the page's own identifier to stay on it,
     *         {@link #FINISH} to finish, or <code>null</code> if no page follows (default)
     */
    public Object getNextPanelDescriptor() {
        // The default of null means no page follows this one.
        return null;
    }

    /**
     * Called when Back is pressed.
     *
     * @return the identifier of the page before, or <code>null</code> if there is none (default)
     */
    public Object getBackPanelDescriptor() {
        return null;
    }

    /**
     * Called before the page is shown: fills it and switches the wizard's buttons.
     */
    public void aboutToDisplayPanel() {
    }

    /**
     * Called when the page has been shown.
     */
    public void displayingPanel() {
    }

    /**
     * Called before another page is shown instead of this one.
     */
    public void aboutToHidePanel() {
    }

    /**
     * The type of {@link WizardPanelDescriptor#FINISH}.
     */
    public static final class FinishIdentifier {

        /** the text of the identifier */
        public static final String ID = "FINISH";

        /**
         * The constructor is private and only FINISH is created, so a page can compare the
         * identifier it returns with == against FINISH.
         */
        private FinishIdentifier() {
        }

        /**
         * Returns ID, so the identifier reads as FINISH wherever it is printed.
         */
        @Override
        public String toString() {
            return ID;
        }
    }
}
