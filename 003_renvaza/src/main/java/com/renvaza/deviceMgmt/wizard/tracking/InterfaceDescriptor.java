/*
 * Builds the wizard page that ties a new track to an interface and its link-up and link-down
 * delays. The constructor fills a three-row record container with an interface combo box and two
 * delay fields, then adds a listener to both delay fields. The combo box lists the wizard's
 * interfaces with the wizard's module port placed first. The delays start at zero, or at the
 * wizard's stored values when a module port is set. The listener enables Finish only while both
 * delays are integers from 0 to 255, and the getters read the chosen values back.
 */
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
 * This class is responsible for entering interface specific values for a new
 * track.
 */
class InterfaceDescriptor extends WizardPanelDescriptor
{
    public static final String IDENTIFIER = "INTERFACE";
    private static final String HEADER = "interfaceTitle";
    private RecordContainer interfacePanel;
    private TrackingWizard trackWiz;

    private IfIndexConverter converter;

    /**
     * Row positions in interfacePanel, matching the order of the three elements given to the
     * RecordContainer constructor.
     */
    private static final int IF_POS = 0;
    private static final int LINKUP_POS = 1;
    private static final int LINKDOWN_POS = 2;

    private static final int DEF_VAL_LINK_UP = 0;
    private static final int DEF_VAL_LINK_DOWN = 0;

    public InterfaceDescriptor(IfIndexConverter converter, TrackingWizard trackWiz)
    {
        this.trackWiz = trackWiz;
        this.converter = converter;
        setPanelDescriptorIdentifier(IDENTIFIER);

        interfacePanel = new RecordContainer(Dialog2Utilities.createElement("hmTrackIfNumber"),
            Dialog2Utilities.createElement("hmTrackIfLinkUpDelay"),
            Dialog2Utilities.createElement("hmTrackIfLinkDownDelay"));

        List<String> intfs = trackWiz.getAllInterfaces(converter);

        String modulePort = trackWiz.getModulePort();

        // The module port arrives as a numeric string, with the empty string meaning none; any
        // other value must parse as an int, or parseInt throws, and is replaced by the matching
        // port name.
        if (!modulePort.equals(""))
        {
            modulePort = converter.getPortID(Integer.parseInt(modulePort));
        }

        // Removing before inserting leaves a single copy at the front; for example [a, b, c] with
        // port b becomes [b, a, c], and a port not in the list is still added first.
        if (modulePort.length() > 0)
        {
            intfs.remove(modulePort);
            intfs.add(0, modulePort);
        }

        String[] interfaces = new String[intfs.size()];

        for (int i = 0; i < intfs.size(); i++)
        {
            interfaces[i] = intfs.get(i);
        }

        interfacePanel.setEditor(IF_POS, new ComboBoxEditor<String>(intfs));

        // With no module port both delays start at zero; otherwise the wizard's delay strings are
        // parsed and must hold integers.
        if (modulePort.equals(""))
        {
            setValue(DEF_VAL_LINK_UP, LINKUP_POS);
            setValue(DEF_VAL_LINK_DOWN, LINKDOWN_POS);
        }
        else
        {
            setValue(Integer.parseInt(trackWiz.getLinkUpDelay()), LINKUP_POS);
            setValue(Integer.parseInt(trackWiz.getLinkDownDelay()), LINKDOWN_POS);
        }

        setPanelComponent(interfacePanel.getComponent());

        // One listener serves both delay fields, so an edit in either field re-checks both before
        // setting Finish.
        DocumentListener docList = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                toggleFinishButton();
            }

            public void removeUpdate(DocumentEvent e)
            {
                toggleFinishButton();
            }

            public void insertUpdate(DocumentEvent e)
            {
                toggleFinishButton();
            }

            private void toggleFinishButton()
            {
                // Each field must be non-empty, pass Utilities.isInteger and lie in 0 to 255; for
                // example up "10" with down "300" disables Finish. Because && stops at the first
                // false, parseInt runs only after the length and isInteger checks have passed.
                getWizard().setFinishButtonEnabled(
                    ((JTextField) interfacePanel.getEditor(LINKUP_POS).getComponent()).getText()
                        .length() > 0
                        && ((JTextField) interfacePanel.getEditor(LINKDOWN_POS).getComponent())
                            .getText().length() > 0
                        && Utilities.isInteger(((JTextField) interfacePanel.getEditor(LINKUP_POS)
                            .getComponent()).getText())
                        && Integer.parseInt(((JTextField) interfacePanel.getEditor(LINKUP_POS)
                            .getComponent()).getText()) >= 0
                        && Integer.parseInt(((JTextField) interfacePanel.getEditor(LINKUP_POS)
                            .getComponent()).getText()) <= 255
                        && Utilities.isInteger(((JTextField) interfacePanel.getEditor(LINKDOWN_POS)
                            .getComponent()).getText())
                        && Integer.parseInt(((JTextField) interfacePanel.getEditor(LINKDOWN_POS)
                            .getComponent()).getText()) >= 0
                        && Integer.parseInt(((JTextField) interfacePanel.getEditor(LINKDOWN_POS)
                            .getComponent()).getText()) <= 255);
            }

        };
        ((JTextField) interfacePanel.getEditor(LINKUP_POS).getComponent()).getDocument()
            .addDocumentListener(docList);
        ((JTextField) interfacePanel.getEditor(LINKDOWN_POS).getComponent()).getDocument()
            .addDocumentListener(docList);

    }

    /**
     * Returns null when nothing is selected; otherwise the converter maps the shown name back to
     * its interface index.
     */
    Integer getIfNumber()
    {
        String val = getComboBoxValue();
        if (val == null)
            return null;
        return converter.getIfIndex(val);
    }

    Integer getLinkUpDelay()
    {
        return getValue(LINKUP_POS);
    }

    Integer getLinkDownDelay()
    {
        return getValue(LINKDOWN_POS);
    }

    private String getComboBoxValue()
    {
        return (String) interfacePanel.getEditor(IF_POS).getValue();
    }

    private Integer getValue(int pos)
    {
        Object v = interfacePanel.getEditor(pos).getValue();
        // The cast expects the delay editors to yield Integer values.
        return v == null ? null : (Integer) v;
    }

    private void setValue(int val, int pos)
    {
        interfacePanel.getEditor(pos).setValue(val);
    }

    public String getPanelHeader()
    {
        return Utilities.getString(HEADER);
    }

    /**
     * Back leads to the page registered under "SELECTOR".
     */
    public Object getBackPanelDescriptor()
    {
        return "SELECTOR";
    }

    /**
     * Next is turned off, so the page is left only through Back or Finish.
     */
    public void aboutToDisplayPanel()
    {
        getWizard().setFinishButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        getWizard().setNextButtonEnabled(false);

        // invokeLater defers the focus request until the events already queued, including showing
        // this panel, have run.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                interfacePanel.getEditor(IF_POS).getComponent().requestFocusInWindow();
            }
        });
    }

    /**
     * Combo box cell editor that accepts an entry only when it matches one of the given names; any
     * other entry brings up an error dialog and yields null.
     */
    class InterfacesCellEditor extends DefaultCellEditor
    {
        String[] ifs;

        public InterfacesCellEditor(String[] ifs)
        {
            super(new JComboBox(ifs));
            ((JComboBox) getComponent()).setEditable(true);
            this.ifs = ifs;
        }

        public Object getCellEditorValue()
        {
            return checkIfExist((String) getComboBox().getSelectedItem());
        }

        /**
         * Linear, case-sensitive exact match against the names given to the constructor.
         */
        private Object checkIfExist(String selectedItem)
        {
            for (int i = 0; i < ifs.length; i++)
            {
                if (selectedItem.equals(ifs[i]))
                {
                    return selectedItem;
                }
            }
            JOptionPane.showMessageDialog(getComponent(), Utilities
                .getString("portCellEditor.errorInvalidPort"), Utilities
                .getString("portCellEditor.errorInvalidPortHeader"), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        private JComboBox getComboBox()
        {
            return (JComboBox) getComponent();
        }

    }
}
