package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.ComboBoxEditor;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Description of tracking interface wizard step InterfaceDescriptor is responsible to fill the
 * tracking object
 */
@SuppressWarnings("serial")
class InterfaceDescriptor extends WizardPanelDescriptor {
    /**
     * Key under which the wizard registers and switches to this step.
     */
    public static final String IDENTIFIER = "INTERFACE";
    
    private static final String HEADER = "interfaceTitle";
    
    private RecordContainer interfacePanel;
    
    private TrackingWizard trackWiz;
    
    private IfIndexConverter converter;
    
    /**
     * Editor positions follow the order of the elements passed to the RecordContainer below: port,
     * link up delay, link down delay.
     */
    private static final int IF_POS = 0;
    
    private static final int LINKUP_POS = 1;
    
    private static final int LINKDOWN_POS = 2;
    
    private static final int DEF_VAL_LINK_UP = 0;
    
    private static final int DEF_VAL_LINK_DOWN = 0;
    
    /**
     * Builds the interface panel with the port combo box and the link up / link down delay fields.
     * 
     * @param converter
     *            converts between port ids and interface indexes
     * @param trackWiz
     *            the tracking wizard providing the interfaces and preset values
     */
    public InterfaceDescriptor(IfIndexConverter converter, TrackingWizard trackWiz) {
        this.trackWiz = trackWiz;
        this.converter = converter;
        setPanelDescriptorIdentifier(IDENTIFIER);
        
        // The element order here fixes the editor indexes IF_POS, LINKUP_POS and LINKDOWN_POS;
        // reordering it requires changing those constants.
        interfacePanel = new RecordContainer(Dialog2Utilities.createElement("hmTrackIfNumber"),
                Dialog2Utilities.createElement("hmTrackIfLinkUpDelay"),
                Dialog2Utilities.createElement("hmTrackIfLinkDownDelay"));
        
        // The list is changed below, so the preselected port can be moved to the front.
        List<String> ports = trackWiz.getAllInterfaces(converter);
        String preselectedPort = trackWiz.getModulePort();
        
        // The module port is held as an interface index in text form, and an empty string means no
        // port is preselected. A non-numeric value makes parseInt throw NumberFormatException.
        if (!preselectedPort.equals("")) {
            preselectedPort = converter.getPortID(Integer.parseInt(preselectedPort));
        }
        
        // Removing before inserting keeps the port from being listed twice. A port missing from
        // the list is still inserted at index 0.
        if (preselectedPort.length() > 0) {
            ports.remove(preselectedPort);
            ports.add(0, preselectedPort);
        }
        
        String[] tmp;
        tmp = new String[ports.size()];
        
        for (int i = 0; i < ports.size(); i++) {
            tmp[i] = ports.get(i);
        }
        ComboBoxEditor cbe = new ComboBoxEditor(ports);

        interfacePanel.setEditor(IF_POS, cbe);

        // With no preselected port both delays start at 0. Otherwise the wizard's stored delays
        // are parsed, and these must be numeric.
        if (preselectedPort.equals("")) {
            setValue(DEF_VAL_LINK_UP, LINKUP_POS);
            setValue(DEF_VAL_LINK_DOWN, LINKDOWN_POS);
        } else {
            setValue(Integer.parseInt(trackWiz.getLinkUpDelay()), LINKUP_POS);
            setValue(Integer.parseInt(trackWiz.getLinkDownDelay()), LINKDOWN_POS);
        }
        
        setPanelComponent(interfacePanel.getComponent());

        // needed to be able to disable the finish button
        DocumentListener listener = new DocumentListener() {

            /** {@inheritDoc} */
            @Override
            public void changedUpdate(DocumentEvent event) {
                toggleFinishButton();
            }

            /** {@inheritDoc} */
            @Override
            public void removeUpdate(DocumentEvent event) {
                toggleFinishButton();
            }

            /** {@inheritDoc} */
            @Override
            public void insertUpdate(DocumentEvent event) {
                toggleFinishButton();
            }

            /**
             * Validates the parameter and enables or disables accordingly the finish button.
             * 
             * This method has been called by all the interface listener methods.
             */
            private void toggleFinishButton() {
                // Both delays must be non-empty integers in the range 0..255
                getWizard().setFinishButtonEnabled(
                        ((JTextField) interfacePanel.getEditor(LINKUP_POS).getComponent()).getText()
                                .length() > 0
                                && ((JTextField) interfacePanel.getEditor(LINKDOWN_POS)
                                        .getComponent()).getText().length() > 0

                                && Utilities.isInteger(((JTextField) interfacePanel.getEditor(
                                        LINKUP_POS).getComponent()).getText())
                                && Integer.parseInt(((JTextField) interfacePanel.getEditor(
                                        LINKUP_POS).getComponent()).getText()) >= 0
                                && Integer.parseInt(((JTextField) interfacePanel.getEditor(
                                        LINKUP_POS).getComponent()).getText()) <= 255

                                && Utilities.isInteger(((JTextField) interfacePanel.getEditor(
                                        LINKDOWN_POS).getComponent()).getText())
                                && Integer.parseInt(((JTextField) interfacePanel.getEditor(
                                        LINKDOWN_POS).getComponent()).getText()) >= 0
                                && Integer.parseInt(((JTextField) interfacePanel.getEditor(
                                        LINKDOWN_POS).getComponent()).getText()) <= 255);
            }
        };

        ((JTextField) interfacePanel.getEditor(LINKUP_POS).getComponent()).getDocument()
                .addDocumentListener(listener);
        ((JTextField) interfacePanel.getEditor(LINKDOWN_POS).getComponent()).getDocument()
                .addDocumentListener(listener);
    }
    
    /**
     * Get interface
     * 
     * @return the interface index or null if no entry is selected in the combo box
     */
    Integer getIfNumber() {
        // Returns null when nothing is selected, so callers must handle a missing interface.
        String value = getComboBoxValue();
        if (value == null) {
            return null;
        }
        
        // Converts the port id shown in the combo box back to an interface index.
        return converter.getIfIndex(value);
    }
    
    /**
     * Get link up delay
     * 
     * @return Linkupdelay
     */
    Integer getLinkUpDelay() {
        return getValue(LINKUP_POS);
    }
    
    /**
     * Get link down delay
     * 
     * @return Link down delay
     */
    Integer getLinkDownDelay() {
        return getValue(LINKDOWN_POS);
    }
    
    /** @return the value of the selected entry of the port combobox on this component **/
    private String getComboBoxValue() {
        return (String) interfacePanel.getEditor(IF_POS).getValue();
    }
    
    /* returns the value of the editor in position pos */
    private Integer getValue(int pos) {
        Object value = interfacePanel.getEditor(pos).getValue();
        // Assumes the delay editors hold Integer values; any other type throws ClassCastException.
        return value == null ? null : (Integer) value;
    }
    
    /* sets the value of the editor in position pos to val */
    private void setValue(int val, int pos) {
        // The value comes first and the position second, which is the reverse of getValue.
        interfacePanel.getEditor(pos).setValue(val);
    }
    
    @Override
    public String getPanelHeader() {
        return Utilities.getString(HEADER);
    }
    
    @Override
    public Object getBackPanelDescriptor() {
        return "SELECTOR";
    }
    
    @Override
    public void aboutToDisplayPanel() {
        // Finish is enabled on entry without checking the delays. The document listener re-checks
        // them only after the next edit of a delay field.
        getWizard().setFinishButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        // This is a last step, so Next stays disabled.
        getWizard().setNextButtonEnabled(false);

        // The focus request is deferred until the panel has been laid out and shown; requesting it
        // earlier could fail.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                interfacePanel.getEditor(IF_POS).getComponent().requestFocusInWindow();
            }
        });
    }
    
    /**
     * An editable port combo box whose value is accepted only when it exactly matches one of the
     * given interfaces.
     */
    class InterfacesCellEditor extends DefaultCellEditor {
        String[] ifs;
        
        public InterfacesCellEditor(String[] interfaces) {
            super(new JComboBox(interfaces));
            getComboBox().setEditable(true);
            this.ifs = interfaces;
        }
        
        /*
         * es wird überprüft ob ein Eintrag eines gültigen Ports aus der Liste vorliegt
         */
        @Override
        public Object getCellEditorValue() {
            // Because the combo box is editable, the selected item may be free text typed by the
            // user.
            return checkIfExist((String) getComboBox().getSelectedItem());
        }
        
        /**
         * The match is exact and case-sensitive. An unknown port shows an error dialog and yields
         * null.
         */
        private Object checkIfExist(String val) {
            for (int i = 0; i < ifs.length; i++) {
                if (val.equals(ifs[i])) {
                    return val;
                }
            }
            JOptionPane.showMessageDialog(getComponent(), Utilities
                    .getString("portCellEditor.errorInvalidPort"), Utilities
                    .getString("portCellEditor.errorInvalidPortHeader"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        private JComboBox getComboBox() {
            return (JComboBox) getComponent();
        }
    }
}
