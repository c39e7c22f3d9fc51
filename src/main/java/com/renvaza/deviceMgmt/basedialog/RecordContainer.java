package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.ComboBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.HM2_TC_MIB;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.TableEntryList;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * A form over one instance of a MIB table or of a scalar group: a label and an {@link Editor} per
 * attribute.
 * <p>
 * The data are described as for a table ({@link MtTableModel}): the name of the table or group
 * ({@link #setTableName(String)}), joined client tables ({@link #addClientTable(String, String)}) and the
 * attributes ({@link #setAttributeName(BaseElementInterface...)}); {@link #setInstance(Oid)} tells which
 * entry the form shows (the scalars of a group have the instance 0). Each attribute gets a default
 * editor by its syntax (a check box for enabled/disabled and truth values, a combo box for enumerations,
 * a text field otherwise; read-only attributes are not editable), which {@link #setEditor(int, Editor)}
 * replaces. The fields are laid out by a {@link FrameLayoutManager}.
 * <p>
 * Load reads the table and shows the values of the entry; Write writes the values the user changed
 * since, in one request.
 */
public class RecordContainer extends AbstractContainer {

    /** column of the labels */
    private static final int LABEL_COLUMN = 1;

    /** column of the editors */
    private static final int EDITOR_COLUMN = 2;

    /** describes and reads the data */
    private final MtTableModel model = new MtTableModel();

    /**
     * Never null: the constructor rejects null, and the field is final.
     */
    private final FrameLayoutManager layoutManager;

    /** the index of the shown entry, null for the first entry */
    private Oid instance;

    /**
     * Always as long as the attribute list; setAttributeName replaces both arrays together.
     */
    private Editor[] editors = new Editor[0];

    /**
     * An entry is null for an attribute without text; its editor then spans the label column as
     * well.
     */
    private JLabel[] labels = new JLabel[0];

    /** the values as read, or as last written */
    private Object[] shownValues;

    /** the entry the values were read from */
    private MibTableEntry entry;

    /** whether the fields are placed in the layout */
    private boolean built;

    /**
     * The values of a write, collected from the editors.
     */
    private static class RecordUserData implements UserData {

        final List<Integer> indices = new ArrayList<Integer>();

        final List<Object> values = new ArrayList<Object>();

        /** values read in the background, shown after */
        Object[] readValues;

        MibTableEntry readEntry;

        @Override
        public String toString() {
            return "Indices: " + indices + ", Values: " + values;
        }
    }

    /**
     * Creates a record whose fields are laid out one below the other.
     */
    public RecordContainer() {
        this(new FrameLayoutManager());
    }

    /**
     * Creates a record whose fields are laid out by the given layout.
     *
     * @param layoutManager the layout of the fields
     */
    public RecordContainer(FrameLayoutManager layoutManager) {
        if (layoutManager == null) {
            throw new IllegalArgumentException("layoutManager is null");
        }
        this.layoutManager = layoutManager;
    }

    /**
     * Creates a record over the given attributes, laid out one below the other.
     *
     * @param elements the attributes
     */
    public RecordContainer(BaseElementInterface... elements) {
        this();
        setAttributeName(elements);
    }

    // ------------------------------------------------------------ data description

    /**
     * @param tableName the name of the table (entry) or scalar group the record shows
     * @see MtTableModel#setTableName(String)
     */
    public void setTableName(String tableName) {
        model.setTableName(tableName);
    }

    /**
     * @see MtTableModel#addClientTable(String, String)
     */
    public void addClientTable(String tableName, String expression) {
        model.addClientTable(tableName, expression);
    }

    /**
     * @see MtTableModel#addClientTable(String, String, String)
     */
    public void addClientTable(String tableName, String expression, String attributeNameKey) {
        model.addClientTable(tableName, expression, attributeNameKey);
    }

    /**
     * Sets the table the record reads from, instead of the one made from the table name and the
     * attributes.
     *
     * @param table the table
     * @see MtTableModel#setTable(MibTable)
     */
    public void setTable(MibTable table) {
        model.setTable(table);
        if (getAgent() != null) {
            model.setAgent(getAgent());
        }
    }

    /**
     * @return the table the record reads from, or <code>null</code> if neither it nor the attributes
     *         are set
     */
    public MibTable getTable() {
        return model.getTable();
    }

    /**
     * @return the model describing the data of the record
     */
    public MtTableModel getTableModel() {
        return model;
    }

    /**
     * @param instance the index of the entry the record shows; 0 for the scalars of a group
     */
    public void setInstance(Oid instance) {
        this.instance = instance;
    }

    /**
     * @return the index of the entry the record shows, or <code>null</code> for the first one
     */
    public Oid getInstance() {
        return instance;
    }

    /**
     * Sets the attributes of the record, each with its default editor.
     *
     * @param elements the attributes, in the order of their fields
     * @see MtTableModel#setAttributes(BaseElementInterface...)
     */
    public void setAttributeName(BaseElementInterface... elements) {
        // Unbuild must run while the old arrays are still set, because it removes the old labels
        // and editors by index.
        boolean wasBuilt = built;
        if (built) {
            unbuild();
        }
        // The model gets the agent only here or in setTable, since setAgent passes it on only once
        // a table exists.
        model.setAttributes(elements);
        if (getAgent() != null) {
            model.setAgent(getAgent());
        }
        editors = new Editor[elements.length];
        labels = new JLabel[elements.length];
        for (int i = 0; i < elements.length; i++) {
            editors[i] = createDefaultEditor(i);
            String text = elements[i].getText();
            labels[i] = text == null ? null : new JLabel(text);
        }
        // Old values and the old entry no longer match the new attribute indices, so they are
        // dropped; the next Write then sends every value.
        shownValues = null;
        entry = null;
        if (wasBuilt) {
            build();
        }
    }

    @Override
    public void setAgent(AgentModel agent) {
        super.setAgent(agent);
        // Before a table exists the model gets no agent; setTable and setAttributeName hand it
        // over later.
        if (model.getTable() != null) {
            model.setAgent(agent);
        }
    }

    @Override
    public void setDefaultAgent(AgentModel agent) {
        if (model.getTable() != null) {
            model.setDefaultAgent(agent);
        }
    }

    @Override
    public void getDifference(List<MibTable.Delta> resultDeltas) {
        if (model.getTable() != null) {
            model.getDifference(resultDeltas);
        }
    }

    // ------------------------------------------------------------ editors

    /**
     * @param index the index of an attribute
     * @return the editor of the attribute
     */
    public Editor getEditor(int index) {
        return editors[index];
    }

    /**
     * Replaces the editor of an attribute. The editor of an attribute that cannot be written is not
     * editable.
     *
     * @param index the index of the attribute
     * @param editor the editor
     */
    public void setEditor(int index, Editor editor) {
        if (editor == null) {
            throw new IllegalArgumentException("editor is null");
        }
        Editor old = editors[index];
        editors[index] = editor;
        if (!isWriteable(index)) {
            editor.setEnabled(false);
        }
        // The new editor shows the current value at once instead of staying blank until the next
        // Load.
        if (shownValues != null) {
            showValue(index, shownValues[index]);
        }
        // An unbuilt record puts the new editor in place on its first build, so the layout is
        // touched only once built.
        if (built && old != null) {
            layoutManager.remove(old.getComponent());
            addEditor(index);
        }
    }

    /**
     * @return the layout of the fields
     */
    public FrameLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * @return the entry the shown values were read from, or <code>null</code> if none has been read
     */
    public MibTableEntry getEntry() {
        return entry;
    }

    private boolean isWriteable(int index) {
        ObjectType attribute = model.getAttribute(index);
        return attribute != null && attribute.isWriteable();
    }

    /**
     * Creates the editor of an attribute as a table cell of it is edited.
     */
    private Editor createDefaultEditor(int index) {
        MtTableModel.MtElement element = model.getMtElement(index);
        TableCellEditor cellEditor = null;
        if (element instanceof MtTableModel.ExtendedAttributeElement) {
            cellEditor = ((MtTableModel.ExtendedAttributeElement) element).getEditor();
        }
        ObjectType attribute = model.getAttribute(index);
        Editor editor;
        if (cellEditor == null && attribute == null) {
            // a value combined by the client: shown as text
            editor = new TextFieldEditor<Object>(new TextFieldFormat.AbstractTextFieldFormat<Object>() {
                @Override
                public void setValue(JTextField field, Object value) {
                    field.setText(value == null ? "" : String.valueOf(value));
                }
            });
        } else {
            if (cellEditor == null) {
                Syntax syntax = attribute.getSyntax();
                if (syntax.hasName(HM2_TC_MIB.HM_ENABLED_STATUS) || syntax.isTruthValue()) {
                    cellEditor = CheckBoxCellEditor.getEnabledStatusInstance();
                } else if (syntax.isEnum()) {
                    cellEditor = new ComboBoxCellEditor<Object>(attribute);
                } else {
                    cellEditor = new TextCellEditor<Object>(new TextFieldFormat.MIBFormat(syntax));
                }
            }
            editor = EditorUtilities.morphIntoEditor(cellEditor);
        }
        // Read-only attributes still get an editor so the value is shown, but it cannot be
        // changed.
        if (!isWriteable(index)) {
            editor.setEnabled(false);
        }
        return editor;
    }

    // ------------------------------------------------------------ view

    @Override
    public Container getComponent() {
        // The fields are placed on the first request, so attributes and editors set before that
        // cost no layout work.
        if (!built) {
            build();
        }
        return layoutManager.getPanel();
    }

    private void build() {
        for (int i = 0; i < editors.length; i++) {
            if (labels[i] != null) {
                GridBagConstraintsExt c = new GridBagConstraintsExt(new Point(LABEL_COLUMN, i),
                        GridBagConstraintsExt.STANDARD_INSETS, GridBagConstraintsExt.Anchor.line_start);
                c.index = i;
                layoutManager.add(labels[i], c);
            }
            addEditor(i);
        }
        built = true;
    }

    private void addEditor(int index) {
        GridBagConstraintsExt c;
        if (labels[index] != null) {
            c = new GridBagConstraintsExt(new Point(EDITOR_COLUMN, index), GridBagConstraintsExt.STANDARD_INSETS,
                    GridBagConstraintsExt.Anchor.line_start);
        } else {
            // without label the editor takes the place of both
            c = new GridBagConstraintsExt(new Point(LABEL_COLUMN, index), new Dimension(2, 1),
                    GridBagConstraintsExt.STANDARD_INSETS, GridBagConstraintsExt.Anchor.line_start);
        }
        c.index = index;
        layoutManager.add(editors[index].getComponent(), c);
    }

    private void unbuild() {
        for (int i = 0; i < editors.length; i++) {
            if (labels[i] != null) {
                layoutManager.remove(labels[i]);
            }
            layoutManager.remove(editors[i].getComponent());
        }
        built = false;
    }

    /**
     * Marks the label of the given attribute, if the record shows it (in the given instance).
     */
    @Override
    public void selectAttribute(ObjectName attributeName, Oid index, boolean enable) {
        for (int i = 0; i < editors.length; i++) {
            MtTableModel.MtElement element = model.getMtElement(i);
            if (element.getObjectTypeNames().contains(attributeName.getName())
                    && (index == null || instance == null || index.equals(instance))) {
                if (labels[i] != null) {
                    labels[i].setOpaque(enable);
                    labels[i].setBackground(enable ? Color.red : null);
                    labels[i].repaint();
                }
                if (enable) {
                    // Only marking brings the record into view; unmarking leaves the view as it
                    // is.
                    assureDisplayed(this);
                }
            }
        }
    }

    private void showValue(int index, Object value) {
        // Editors are Swing components and may only be touched on the event dispatch thread.
        assert EventQueue.isDispatchThread();
        Editor editor = editors[index];
        // A null value clears a text field directly rather than being passed to the editor.
        if (value == null && editor.getComponent() instanceof JTextField) {
            ((JTextField) editor.getComponent()).setText("");
        } else {
            editor.setValue(value);
        }
    }

    // ------------------------------------------------------------ operations

    /**
     * Collects the changed values before a write. A value the editor refuses stops the write and is
     * shown to the user. A record takes part in loading and writing only.
     */
    @Override
    protected void preAction1(SNMPContainer.Action action) {
        switch (action.getOperation()) {
        case LOAD:
            action.setUserData(new RecordUserData());
            break;
        case WRITE:
            RecordUserData data = new RecordUserData();
            for (int i = 0; i < editors.length; i++) {
                Editor editor = editors[i];
                // Read-only and disabled editors are skipped, so their values are never written.
                if (!isWriteable(i) || !editor.isEnabled()) {
                    continue;
                }
                Object value;
                try {
                    value = editor.getValue();
                } catch (Editor.InvalidValueException iv) {
                    iv.setSource(getElementWithText(i));
                    // An invalid value cancels the whole write, not only that attribute; the
                    // dialog names the attribute.
                    action.setDoAction(false);
                    BaseDialogUtilities.showExceptionDialog(editor.getComponent(), iv);
                    return;
                }
                // Only values that differ from the shown ones are sent; with no values shown yet
                // every editable value is sent.
                if (shownValues == null || !Objects.equals(value, shownValues[i])) {
                    data.indices.add(i);
                    data.values.add(value);
                }
            }
            action.setUserData(data);
            // With nothing changed no request is made.
            action.setDoAction(!data.indices.isEmpty());
            break;
        default:
            action.setDoAction(false);
            break;
        }
    }

    /**
     * Reads the entry, or writes the changed values into it.
     */
    @Override
    protected void doAction1(SNMPContainer.Action action) throws Exception {
        RecordUserData data = (RecordUserData) action.getUserData();
        switch (action.getOperation()) {
        case LOAD:
            // The values are kept in the user data, not in the fields, and only postAction1 shows
            // them on the event dispatch thread.
            model.doAction(new SNMPContainer.Action(Operation.LOAD));
            MibTableEntry readEntry = findEntry();
            // If no entry is found every value stays null, so the next Load clears the fields.
            Object[] values = new Object[editors.length];
            if (readEntry != null) {
                for (int i = 0; i < values.length; i++) {
                    values[i] = model.getMtElement(i).getValue(readEntry, 0, i);
                }
            }
            data.readEntry = readEntry;
            data.readValues = values;
            break;
        case WRITE:
            MibTableEntry writeEntry = entry;
            if (writeEntry == null) {
                // Without a read entry the entry is created at the instance, or at 0 for a scalar
                // group when no instance is set.
                writeEntry = model.getTable().getOrCreateEntry(instance == null ? new Oid(0) : instance);
            }
            TableEntryList list = new TableEntryList();
            for (int i = 0; i < data.indices.size(); i++) {
                list.add(model.getMtElement(data.indices.get(i)).getWriteableList(writeEntry, data.values.get(i)));
            }
            // All changed values go out in a single request.
            writeEntry.writeValue(list);
            break;
        default:
            break;
        }
    }

    /**
     * Shows the values read, or takes the written values as the shown ones.
     */
    @Override
    protected void postAction1(SNMPContainer.Action action) {
        RecordUserData data = (RecordUserData) action.getUserData();
        switch (action.getOperation()) {
        case LOAD:
            // readValues stays null when the read did not complete, and the values shown before
            // are kept.
            if (data.readValues != null) {
                entry = data.readEntry;
                shownValues = data.readValues;
                for (int i = 0; i < editors.length; i++) {
                    showValue(i, shownValues[i]);
                }
            }
            break;
        case WRITE:
            if (shownValues == null) {
                // Values not written stay null here; e.g. writing only attribute 2 of 4 gives
                // [null, null, v2, null], so a later Write sends the others again.
                shownValues = new Object[editors.length];
            }
            for (int i = 0; i < data.indices.size(); i++) {
                shownValues[data.indices.get(i)] = data.values.get(i);
            }
            break;
        default:
            break;
        }
    }

    /**
     * @return the element of the attribute, named by its object if it has no text, for messages
     */
    private BaseElementInterface getElementWithText(int index) {
        final MtTableModel.MtElement element = model.getMtElement(index);
        // Elements with text, or without an object name to fall back on, are used as they are.
        if (element.getText() != null || element.getObjectTypeNames().isEmpty()) {
            return element;
        }
        return new BaseElementInterface() {
            @Override
            public String getText() {
                // The first object type name stands in for the missing text in messages.
                return element.getObjectTypeNames().get(0);
            }
        };
    }

    /**
     * @return the entry of the instance, the first entry if no instance is set, or <code>null</code>
     */
    private MibTableEntry findEntry() {
        MibTable table = model.getTable();
        // The lookup holds the table lock so the entry count and the entry read stay consistent.
        synchronized (table.getTableLock()) {
            if (instance != null) {
                try {
                    return table.getEntry(instance);
                } catch (MibTableEntryException e) {
                    // An instance missing in the table counts as no entry, and the fields are
                    // cleared.
                    return null;
                }
            }
            // Without a set instance the first entry is shown; an empty table gives null.
            return table.getNoOfEntries() > 0 ? table.getEntryAtIndex(0) : null;
        }
    }
}
