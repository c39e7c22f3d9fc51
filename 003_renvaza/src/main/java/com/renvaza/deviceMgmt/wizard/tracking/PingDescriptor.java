/*
 * Builds the wizard page that edits a ping track: a seven-field record (target address, interface,
 * interval, miss, success, timeout, TTL) whose editors are filled either from defaults or from
 * values the TrackingWizard already holds. The constructor lays out the record, prepares the
 * interface choices, seeds values, and wires one document listener to five numeric fields so the
 * wizard's Finish button follows their validity. Package-private getters read the edited values
 * back out of the record editors, converting the interface port ID to an interface index through
 * the IfIndexConverter. Back leads to the selector page and Next stays disabled here.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.ComboBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PingDescriptor extends WizardPanelDescriptor {

    public static final String IDENTIFIER = "PING";
    private static final String HEADER = "pingTitle";
    /**
     * Holds the editors in the order the _POS constants index: address 0, interface 1, interval 2,
     * miss 3, success 4, timeout 5, TTL 6; the elements passed to its constructor must keep that
     * order.
     */
    private RecordContainer pingPanel;
    private IfIndexConverter converter;
    private TrackingWizard trackWiz;
    private static final int PING_ADDRESS_POS = 0;
    private static final int PING_INTERFACE_POS = 1;
    private static final int PING_INTERVAL_POS = 2;
    private static final int PING_MISS_POS = 3;
    private static final int PING_SUCCESS_POS = 4;
    private static final int PING_TIMEOUT_POS = 5;
    private static final int PING_TTL_POS = 6;
    /**
     * Default values used when the wizard has no IP address yet; unlike the _POS constants above,
     * these are field values, not editor positions.
     */
    private static final int PING_INTERVAL = 1;
    private static final int PING_INTERFACE = 0;
    private static final int PING_MISS = 3;
    private static final int PING_SUCCESS = 2;
    private static final int PING_TIMEOUT = 100;
    private static final int PING_TTL = 128;

    public PingDescriptor(IfIndexConverter converter, TrackingWizard trackWiz) {
        this.trackWiz = trackWiz;
        this.converter = converter;
        setPanelDescriptorIdentifier(IDENTIFIER);
        pingPanel = new RecordContainer(Dialog2Utilities.createElement("hmTrackPingIpAddress"), Dialog2Utilities.createElement("hmTrackIfNumber"),
                Dialog2Utilities.createElement("hmTrackPingInterval"), Dialog2Utilities.createElement("hmTrackPingMiss"), Dialog2Utilities.createElement("hmTrackPingSuccess"), Dialog2Utilities.createElement("hmTrackPingTimeout"), Dialog2Utilities.createElement("hmTrackPingTTL"));
        java.util.List<String> intfs = trackWiz.getAllInterfaces(converter);
        // "auto" is put first so it is the leading choice unless a stored interface is moved ahead
        // of it below.
        intfs.add(0, "auto");
        String pingInterface = trackWiz.getPingInterface();
        // A stored value of 65535 is shown as "N/A"; any other non-empty value is treated as an
        // interface index and turned into its port ID, so non-numeric text here throws
        // NumberFormatException.
        if (pingInterface.equals("65535")) {
            pingInterface = "N/A";
        } else if (!pingInterface.equals("")) {
            pingInterface = converter.getPortID(Integer.parseInt(pingInterface));
        }
        // Moves the stored interface to the head of the list, removing an earlier copy so it is
        // not listed twice; an empty value or one containing "0.0" leaves the list as built, with
        // "auto" first.
        if (pingInterface.length() > 0 && !pingInterface.contains("0.0")) {
            intfs.remove(pingInterface);
            intfs.add(0, pingInterface);
        }
        String[] interfaces = new String[intfs.size()];
        for (int i = 0; i < intfs.size(); i++) {
            interfaces[i] = intfs.get(i);
        }
        // The combo editor receives the list itself; the array filled just above is not passed
        // anywhere in this constructor.
        pingPanel.setEditor(PING_INTERFACE_POS, new ComboBoxEditor<String>(intfs));

        String iPAddress = trackWiz.getIPAddress();
        // An empty IP address means no ping values are loaded, so every field except the address
        // gets its default; otherwise the address and numeric fields come from the wizard and the
        // interface editor keeps its combo selection.
        if (iPAddress.equals("")) {
            setValue(PING_INTERVAL, PING_INTERVAL_POS);
            setValue(PING_INTERFACE, PING_INTERFACE_POS);
            setValue(PING_MISS, PING_MISS_POS);
            setValue(PING_SUCCESS, PING_SUCCESS_POS);
            setValue(PING_TIMEOUT, PING_TIMEOUT_POS);
            setValue(PING_TTL, PING_TTL_POS);
        } else {
            try {
                // The first character of the stored address is dropped before resolving; a lookup
                // failure is only logged, and the address field keeps whatever value it had.
                setValue(InetAddress.getByName(iPAddress.substring(1)), PING_ADDRESS_POS);
            } catch (UnknownHostException ex) {
                Logger.getLogger(PingDescriptor.class.getName()).log(Level.SEVERE, null, ex);
            }
            // These parse the wizard's stored strings, so an empty or non-numeric value makes
            // construction throw NumberFormatException.
            setValue(Integer.parseInt(trackWiz.getPingInterval()), PING_INTERVAL_POS);
            setValue(Integer.parseInt(trackWiz.getMiss()), PING_MISS_POS);
            setValue(Integer.parseInt(trackWiz.getSuccess()), PING_SUCCESS_POS);
            setValue(Integer.parseInt(trackWiz.getTimeout()), PING_TIMEOUT_POS);
            setValue(Integer.parseInt(trackWiz.getTTL()), PING_TTL_POS);

        }



        setPanelComponent(pingPanel.getComponent());
        // Focus is requested later on the event thread, so the address editor receives it after
        // this constructor has finished building the panel.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                pingPanel.getEditor(0).getComponent().requestFocusInWindow();
            }
        });

        DocumentListener docList = new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                toggleFinishButton();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                toggleFinishButton();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                toggleFinishButton();
            }

            // Finish is enabled only when all five fields are non-empty integers in range:
            // interval, miss and success 1 to 10, timeout 10 to 10000, TTL 1 to 255. Each
            // isInteger check comes before its parseInt in the && chain, so short-circuiting keeps
            // parseInt away from text that check rejects; for example timeout "5" passes isInteger
            // but fails >= 10, disabling Finish. Address and interface edits do not trigger this
            // check.
            private void toggleFinishButton() {
                getWizard().setFinishButtonEnabled(((JTextField) pingPanel.getEditor(PING_INTERVAL_POS).getComponent()).getText().length() > 0
                        && ((JTextField) pingPanel.getEditor(PING_MISS_POS).getComponent()).getText().length() > 0
                        && ((JTextField) pingPanel.getEditor(PING_SUCCESS_POS).getComponent()).getText().length() > 0
                        && ((JTextField) pingPanel.getEditor(PING_TIMEOUT_POS).getComponent()).getText().length() > 0
                        && ((JTextField) pingPanel.getEditor(PING_TTL_POS).getComponent()).getText().length() > 0 && Utilities.isInteger(((JTextField) pingPanel.getEditor(PING_INTERVAL_POS).getComponent()).getText()) && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_INTERVAL_POS).getComponent()).getText()) >= 1 && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_INTERVAL_POS).getComponent()).getText()) <= 10 && Utilities.isInteger(((JTextField) pingPanel.getEditor(PING_MISS_POS).getComponent()).getText()) && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_MISS_POS).getComponent()).getText()) >= 1 && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_MISS_POS).getComponent()).getText()) <= 10 && Utilities.isInteger(((JTextField) pingPanel.getEditor(PING_SUCCESS_POS).getComponent()).getText()) && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_SUCCESS_POS).getComponent()).getText()) >= 1 && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_SUCCESS_POS).getComponent()).getText()) <= 10 && Utilities.isInteger(((JTextField) pingPanel.getEditor(PING_TIMEOUT_POS).getComponent()).getText()) && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_TIMEOUT_POS).getComponent()).getText()) >= 10 && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_TIMEOUT_POS).getComponent()).getText()) <= 10000 && Utilities.isInteger(((JTextField) pingPanel.getEditor(PING_TTL_POS).getComponent()).getText()) && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_TTL_POS).getComponent()).getText()) >= 1 && Integer.parseInt(((JTextField) pingPanel.getEditor(PING_TTL_POS).getComponent()).getText()) <= 255);
            }
        };
        ((JTextField) pingPanel.getEditor(PING_INTERVAL_POS).getComponent()).getDocument().addDocumentListener(docList);
        ((JTextField) pingPanel.getEditor(PING_MISS_POS).getComponent()).getDocument().addDocumentListener(docList);
        ((JTextField) pingPanel.getEditor(PING_SUCCESS_POS).getComponent()).getDocument().addDocumentListener(docList);
        ((JTextField) pingPanel.getEditor(PING_TIMEOUT_POS).getComponent()).getDocument().addDocumentListener(docList);
        ((JTextField) pingPanel.getEditor(PING_TTL_POS).getComponent()).getDocument().addDocumentListener(docList);
    }

    /**
     * Returns the raw text of the address editor, which can differ from the resolved value that
     * getPingAddress returns.
     */
    String getPingAddressStr() {
        Editor de = pingPanel.getEditor(PING_ADDRESS_POS);
        return ((JTextField) de.getComponent()).getText();
    }

    InetAddress getPingAddress() {
        return (InetAddress) pingPanel.getEditor(PING_ADDRESS_POS).getValue();
    }

    /**
     * Maps the selected port ID back to an interface index through the converter; returns null
     * when the combo has no selection.
     */
    Integer getPingInterface() {
        String portID = (String) pingPanel.getEditor(PING_INTERFACE_POS).getValue();
        if (portID == null) {
            return null;
        }
        return converter.getIfIndex(portID);
    }

    Integer getPingInterval() {

        return (Integer) pingPanel.getEditor(PING_INTERVAL_POS).getValue();
    }

    Integer getPingMiss() {
        return (Integer) pingPanel.getEditor(PING_MISS_POS).getValue();
    }

    Integer getPingSuccess() {
        return (Integer) pingPanel.getEditor(PING_SUCCESS_POS).getValue();
    }

    Integer getPingTimeout() {
        return (Integer) pingPanel.getEditor(PING_TIMEOUT_POS).getValue();
    }

    Integer getPingTTL() {
        return (Integer) pingPanel.getEditor(PING_TTL_POS).getValue();
    }

    @Override
    public String getPanelHeader() {
        return Utilities.getString(HEADER);
    }

    /**
     * The three overloads forward a value to the editor at the given position; the caller picks
     * which position receives which type.
     */
    private void setValue(int val, int pos) {
        pingPanel.getEditor(pos).setValue(val);
    }

    private void setValue(String val, int pos) {
        pingPanel.getEditor(pos).setValue(val);
    }

    private void setValue(InetAddress val, int pos) {
        pingPanel.getEditor(pos).setValue(val);
    }

    @Override
    public Object getBackPanelDescriptor() {
        return TrackingSelectorDescriptor.IDENTIFIER;
    }

    /**
     * Finish starts enabled whenever the page is shown, before any edit; the document listener
     * only re-checks the fields after a change.
     */
    @Override
    public void aboutToDisplayPanel() {
        getWizard().setFinishButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        getWizard().setNextButtonEnabled(false);
    }

    /**
     * Editable combo cell editor over a fixed interface list that turns the chosen text into the
     * stored value.
     */
    class InterfacesCellEditor extends DefaultCellEditor {

        String ifs[];

        public InterfacesCellEditor(String ifs[]) {
            super(new JComboBox(ifs));
            getComboBox().setEditable(true);
            this.ifs = ifs;
        }

        @Override
        public Object getCellEditorValue() {
            return checkIfExist((String) getComboBox().getSelectedItem());
        }

        /**
         * "auto" becomes "0.0", a listed name is returned as it is, and typed text not in the list
         * gives null; equals is called on the selection, so a null selection throws.
         */
        private Object checkIfExist(String selectedItem) {
            if (selectedItem.equals("auto")) {
                return "0.0";
            } else {
                for (int i = 0; i < ifs.length; i++) {
                    if (selectedItem.equals(ifs[i])) {
                        return selectedItem;
                    }
                }
                return null;
            }
        }

        private JComboBox getComboBox() {
            return (JComboBox) getComponent();
        }
    }
}
