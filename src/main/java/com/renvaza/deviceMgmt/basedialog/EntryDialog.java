package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.components.textEditor.IntegerDocument;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Builds modal entry dialogs whose title, label and icon are chosen per Type. Each instance keeps
 * its own texts, so setDialogInfo only affects dialogs shown through that instance.
 */
public class EntryDialog {

    /**
     * Usage of the dialog.
     */
    public enum Type {
        CREATE, REMOVE, EDIT;
    }

    // --------------------------------------------------------------------

    private String[] dialogTitleText = new String[Type.values().length];
    /**
     * All three arrays are indexed by Type.ordinal() and sized from Type.values(), so a new
     * constant gets a slot automatically but starts as null.
     */
    private String[] dialogLabelText = new String[Type.values().length];
    private Icon[] dialogIcon = new Icon[Type.values().length];

    /**
     * Only CREATE and REMOVE get default texts; EDIT keeps a null title and label until
     * setDialogInfo sets them.
     */
    public EntryDialog() {
        dialogTitleText[Type.CREATE.ordinal()] = BaseDialogUtilities.getString("entrydialog.dialog.create.title.text");
        dialogLabelText[Type.CREATE.ordinal()] = BaseDialogUtilities.getString("entrydialog.dialog.create.list.title");
        dialogIcon[Type.CREATE.ordinal()] = null;
        dialogTitleText[Type.REMOVE.ordinal()] = BaseDialogUtilities.getString("entrydialog.dialog.remove.title.text");
        dialogLabelText[Type.REMOVE.ordinal()] = BaseDialogUtilities.getString("entrydialog.dialog.remove.list.title");
        dialogIcon[Type.REMOVE.ordinal()] = null;
    }

    /**
     * Sets the properties of the passed dialog type.
     * 
     * @param type
     *            The dialog type.
     * @param dialogTitle
     *            The title for dialogs of this type or <code>null</code> if the
     *            title should not be set.
     * @param dialogLabel
     *            The label for dialogs of this type or <code>null</code> if the
     *            label should not be set.
     * @param icon
     *            The icon for dialogs of this type or <code>null</code> if the
     *            icon should not be set.
     */
    public void setDialogInfo(Type type, String dialogTitle, String dialogLabel, Icon icon) {
        // A null argument keeps the current value, so this method can never clear a title, label
        // or icon back to null.
        if (dialogTitle != null) {
            dialogTitleText[type.ordinal()] = dialogTitle;
        }
        if (dialogLabel != null) {
            dialogLabelText[type.ordinal()] = dialogLabel;
        }
        if (icon != null) {
            dialogIcon[type.ordinal()] = icon;
        }
    }

    // --------------------------------------------------------------------
    // IMPLEMENTED DIALOGS
    // --------------------------------------------------------------------
    /**
     * Special JComponent to be used to set some input.
     * <p>
     * This component represents infornation to be set.
     * <p>
     * Examples are Lists, Text fields or more complex component combinations.
     * <p>
     * The user is responsible to register listeners and other mechanism for
     * input events before the input component is returned. He has to implement
     * the getInput method to deliver the data from the underlying component.
     * <p>
     * The creator of the dialog based on this input component is responsible to
     * decide, what the data is and how to use it:
     * <p>
     * <li>it can ask the component to deliver data
     * <li>the component can register a listener to get events
     * <li>...
     */
    public static abstract class InputComponent extends JComponent {
        /**
         * Return the input data from the encapculated component.
         * 
         * @return the data.
         */
        public abstract Object getInput();

        public abstract JComponent getComponent();

        public abstract JComponent getInitialFocusComponent();

    }

    /**
     * Special Inputcomponent to set some data from a list.
     * <p>
     * This component represents lists containing data to be set.
     * <p>
     * Tables could be implemented analogously.
     */
    public static class ListComponent extends InputComponent {

        JList list;

        public ListComponent(List<?> entries) {
            // The entries are copied into an array, so later changes to the passed list do not
            // reach the JList.
            list = new JList(entries.toArray());
            list.setFixedCellWidth(100);
        }

        @Override
        public Object getInput() {
            // Gives an empty list, not null, when nothing is selected.
            return list.getSelectedValuesList();
        }

        @Override
        public final JList getComponent() {
            return list;
        }

        @Override
        public JComponent getInitialFocusComponent() {
            return list;
        }
    }

    public static class IntegerTextFieldComponent extends InputComponent {

        JTextField textField = new JTextField(10);

        public IntegerTextFieldComponent() {
            textField.setDocument(new IntegerDocument());
        }

        @Override
        public Object getInput() {
            // The raw text is returned and may be empty; turning it into a number is left to the
            // caller.
            return textField.getText();
        }

        @Override
        public JComponent getComponent() {
            return textField;
        }

        @Override
        public JComponent getInitialFocusComponent() {
            return textField;
        }
    }

    /**
     * Special Inputcomponent to display the style of this dialog based on two
     * lists. One list represents a source list and the other list represents a
     * destination list. It is possible to move data from the source to the
     * destination and vice versa.
     */
    public static class EditorComponent extends InputComponent {

        /**
         * GridBagLayout without constraints puts the added components in one row in add order:
         * possible list, buttons, dedicated list.
         */
        private JPanel panel = new JPanel(new GridBagLayout());
        private JList dedicatedApplicationList;
        private JList possibleApplicationList;

        /**
         * Creates a new application editor panel.
         * 
         * @param dedicatedModel
         *            The model of the dedicated list.
         * @param possibleModel
         *            The model of the possible list.
         * @param dedicatedHeader
         *            The header text for the dedicated list.
         * @param possibleHeader
         *            The header text for the possible list.
         */
        public EditorComponent(final AbstractListModel dedicatedModel, final AbstractListModel possibleModel,

        String dedicatedHeader, String possibleHeader) {

            dedicatedApplicationList = new JList(dedicatedModel);
            possibleApplicationList = new JList(possibleModel);

            JScrollPane scroll = new JScrollPane(possibleApplicationList);
            scroll.setColumnHeaderView(new JLabel(possibleHeader));
            possibleApplicationList.setFixedCellWidth(200);

            JScrollPane scroll2 = new JScrollPane(dedicatedApplicationList);
            scroll2.setColumnHeaderView(new JLabel(dedicatedHeader));
            dedicatedApplicationList.setFixedCellWidth(200);

            JPanel buttonPanel = new JPanel();
            // Four rows and any number of columns stack the four buttons vertically.
            buttonPanel.setLayout(new GridLayout(4, 0));
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            JButton addRightButton = new JButton(">");
            addRightButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // getSelectedValuesList returns a separate list, so removing from the model
                    // inside this loop does not disturb the iteration. Each value is added to the
                    // target before it leaves the source.
                    for (Object o : possibleApplicationList.getSelectedValuesList()) {
                        dedicatedModel.addElement(o);
                        possibleModel.removeElement(o);
                    }
                }
            });

            JButton addAllRightButton = new JButton(">>");
            addAllRightButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    dedicatedModel.replaceValues(possibleModel);
                }
            });

            JButton addLeftButton = new JButton("<");
            addLeftButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // Same move as the right button, in the other direction.
                    for (Object o : dedicatedApplicationList.getSelectedValuesList()) {
                        possibleModel.addElement(o);
                        dedicatedModel.removeElement(o);
                    }
                }
            });

            JButton addAllLeftButton = new JButton("<<");
            addAllLeftButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    possibleModel.replaceValues(dedicatedModel);
                }
            });

            buttonPanel.add(addRightButton);
            buttonPanel.add(addAllRightButton);

            buttonPanel.add(addLeftButton);
            buttonPanel.add(addAllLeftButton);

            panel.add(scroll);
            panel.add(buttonPanel);
            panel.add(scroll2);
        }

        @Override
        public Object getInput() {
            List<Object> list = new ArrayList<Object>();
            // The result is the whole content of the dedicated list at call time, not its
            // selection, in a new list on every call.
            for (int i = 0; i < dedicatedApplicationList.getModel().getSize(); i++) {
                Object value = dedicatedApplicationList.getModel().getElementAt(i);
                list.add(value);
            }
            return list;
        }

        @Override
        public JComponent getComponent() {
            return panel;
        }

        @Override
        public JComponent getInitialFocusComponent() {
            // Focus starts on the source list, from which entries are moved.
            return possibleApplicationList;
        }

        /**
         * Sets cell renderer behaviour for the list.
         * 
         * @param listCellRenderer
         */
        public void setListCellRenderer(ListCellRenderer listCellRenderer) {
            // One renderer instance serves both lists.
            dedicatedApplicationList.setCellRenderer(listCellRenderer);
            possibleApplicationList.setCellRenderer(listCellRenderer);
        }
    }

    // --------------------------------------------------------------------
    // EntryPanel and dialog implementation.
    // --------------------------------------------------------------------
    /**
     * Wrapper class for panel.
     */
    private class EntryPanel extends JPanel {

        InputComponent inputComponent = null;

        /**
         * Creates a new EntryPanel.
         */
        EntryPanel(Type type, InputComponent inputComponent) {
            this.inputComponent = inputComponent;

            // List input gets a scroll pane with the type's label as column header and an always
            // visible vertical bar. Integer input gets the label beside the field. Any other
            // component is added without a label.
            if (inputComponent instanceof ListComponent) {
                JScrollPane scroll = new JScrollPane(inputComponent.getComponent());
                scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                scroll.setColumnHeaderView(new JLabel(dialogLabelText[type.ordinal()]));

                add(scroll);
            } else if (inputComponent instanceof IntegerTextFieldComponent) {
                add(new JLabel(dialogLabelText[type.ordinal()]));
                add(inputComponent.getComponent());
            } else {
                add(inputComponent.getComponent());
            }

            // Whenever the dialog window gains focus, focus is sent to the input's initial focus
            // component.
            inputComponent.getInitialFocusComponent().addHierarchyListener(new HierarchyListener() {

                public void hierarchyChanged(HierarchyEvent e) {
                    final Component c = e.getComponent();

                    // Acts only when the component has just become showing; a showing component
                    // sits in a window, so getWindowAncestor has one to return. Each such change
                    // registers one more focus listener on that window.
                    if (c.isShowing() && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                        Window toplevel = SwingUtilities.getWindowAncestor(c);
                        toplevel.addWindowFocusListener(new WindowAdapter() {

                            @Override
                            public void windowGainedFocus(WindowEvent e) {
                                c.requestFocus();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Returns the user selection of the input component.
         * 
         * @return the user selection.
         */

        Object getUserInput() {
            return inputComponent.getInput();
        }

    }

    private Object showEntryDialog(Type type, Component parent, EntryPanel entryPanel) {

        // The icon is null for a type unless one was set through setDialogInfo.
        int retVal = OptionPane.showOptionDialog(parent, entryPanel, dialogTitleText[type.ordinal()],
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, dialogIcon[type.ordinal()], null, null);
        // Only OK yields the input. Cancel and any other result, such as closing the window, yield
        // null.
        switch (retVal) {
        case JOptionPane.OK_OPTION:
            return entryPanel.getUserInput();
        case JOptionPane.CANCEL_OPTION:
            return null;

        default:
            return null;
        }
    }

    /**
     * Presents a list of entries to the user. The method blocks until the user
     * either confirms or cancels the dialog.
     * <p>
     * <code>Type</code> decides which title, label and icon are used.
     * <p>
     * The passed <i>parent</i> component is used to position the newly created
     * dialog.
     * <p>
     * 
     * @param type
     *            The dialog type.
     * @param parent
     *            The parent component or <code>null</code> if the dialog
     *            represents a top level window.
     * @param component
     *            The list component holding all selectable entries.
     * @return a list of all selected entries or <code>null</code> if the dialog
     *         has been cancelled.
     */
    public List<?> showListDialog(Type type, Component parent, ListComponent component) {
        // The cast holds because ListComponent.getInput returns a List. An empty selection
        // confirmed with OK gives an empty list, not null.
        return (List<?>) showEntryDialog(type, parent, new EntryPanel(type, component));
    }

    /**
     * Presents a input to the user. The method blocks until the user either
     * confirms or cancels the dialog.
     * <p>
     * <code>Type</code> decides which title, label and icon are used.
     * <p>
     * The passed <i>parent</i> component is used to position the newly created
     * dialog.
     * <p>
     * 
     * @param type
     *            The dialog type.
     * @param parent
     *            The parent component or <code>null</code> if the dialog
     *            represents a top level window.
     * @return the entered text or <code>null</code> if the dialog has been
     *         cancelled.
     */
    public String showIntegerTextDialog(Type type, Component parent) {
        // The text may be empty when the user confirms without typing.
        return (String) showEntryDialog(type, parent, new EntryPanel(type, new IntegerTextFieldComponent()));
    }

    /**
     * Presents a input to the user. The method blocks until the user either
     * confirms or cancels the dialog.
     * <p>
     * <code>Type</code> decides which title, label and icon are used.
     * <p>
     * The passed <i>parent</i> component is used to position the newly created
     * dialog.
     * <p>
     * 
     * @param type
     *            The dialog type.
     * @param parent
     *            The parent component or <code>null</code> if the dialog
     *            represents a top level window.
     * @return the input of the passed component or <code>null</code> if the
     *         dialog has been cancelled.
     */
    public Object showOwnDialog(Type type, Component parent, InputComponent component) {
        // The input is returned only on OK. A component whose getInput returns null cannot be told
        // apart from a cancel.
        return showEntryDialog(type, parent, new EntryPanel(type, component));
    }

    /**
     * Presents an error message in case an entry exists already.
     * <p>
     */
    public void showEntryExistsError(Component parent) {
        OptionPane.showMessageDialog(parent, BaseDialogUtilities.getString("entrydialog.dialog.entryexists.text"),
                BaseDialogUtilities.getString("errorDialog.title.text"), JOptionPane.ERROR_MESSAGE);
    }

}
