/*
 * Adapts an SNMP MIB table to a Swing table model: each column is an MtElement that names the MIB
 * attributes it needs and takes its cell value from a table entry. setAttributes builds the
 * columns and, if no table exists yet, a plain or joined MibTable over the attributes of the
 * columns, the FilterExt filters and the row status. The table name, client tables and filters
 * must therefore be registered before it, and setUpdateOnCallback must be set before the table is.
 * SNMPContainer actions drive the data: preAction drops edits, doAction loads, creates, removes,
 * duplicates or writes, and postAction refreshes the view on the event thread. Edited cells are
 * kept as CellValue objects and sent by a pluggable WriteModel, either cell by cell or row by row
 * with RowStatus transitions.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.table.editable.EditableTableModel;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.common.utils.logging14.LogHelper;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLAGFilter;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLREFilter;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.EntryFilter;
import com.renvaza.network.snmp.table.InitEvent;
import com.renvaza.network.snmp.table.InitListener;
import com.renvaza.network.snmp.table.JoinedMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;
import com.renvaza.network.snmp.table.TableEntryList;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.RowFilter;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Model, hält die Daten einer Tabelle. Die Daten werden vorzugsweise als MibTableEntry direkt von SNMP-Agent zur Verfügung gestellt.
 * Ihre Interpretation wird über mtElements beschrieben.
 */
public class MtTableModel extends AbstractEditableTableModel implements PropertyChangeListener, InitListener, EditableTableModel {

	/* Logger */
	protected static final Logger LOGGER = LogHelper.getLogger(AbstractContainer.class.getPackage().getName());

	public static final long serialVersionUID = -5489948716200045877L;

	/** Flag, ob auf PropertyChange-Events reagiert werden soll */
	private boolean updateOnCallback = false;

	/** MibTabelle */
	private MibTable mibTable;

	/** MibTabelle für die Detektion von geänderten Werten */
	private MibTable diffMibTable;

	/**
	 * Boxed so that it stays null until setRetries is called; loadTables passes it unchanged to
	 * refreshTable on both tables.
	 */
	private Integer retries;

	/**
	 * Like retries, null until setTimeout is called and then passed to every refreshTable call in
	 * loadTables.
	 */
	private Integer timeout;

	/** Liste von Table-Joint-Tabellen */
	private List<JoinedMibTable.ClientTable> clientTables = new ArrayList<JoinedMibTable.ClientTable>();

	/** SNMP-Name der MibTabelle */
	private String mibTableName;

	/** SNMP-Agent der Tabelle */
	private SNMPAgent agent;

	/** Details-Spezifikation (CellBased oder RowBased) */
	private WriteModel writeableEntryModel;
	/**
	 * Creates and removes rows on the agent for CREATE, DUPLICATE and REMOVE; it must be set
	 * through setEntryModel or initEntryModel before those actions run.
	 */
	private SNMPEntryModel entryModel;

	/**
	 * One element per visible column, in column order; it stays empty until setAttributes, so the
	 * model reports zero columns before then.
	 */
	private MtElement[] columns = new MtElement[0];

	// Wenn gesetzt, liefert die Tabelle keine Zeilen.
	private boolean incompleteData;

	// Model, um Zellen maskiert anzuzeigen.
	// gesetzt über "setCellMaskedModel"
	private CellConditionEnabledModel maskedModel;

	/**
	 * While set, getRowCount reports zero rows even though the table keeps its entries.
	 */
	void setIncompleteData(boolean incompleteData) {
		this.incompleteData = incompleteData;
	}

	/**
	 * A null model turns masking off, because isCellMasked then returns false for every cell.
	 */
	public void setCellMaskedModel(CellConditionEnabledModel maskedModel) {
		this.maskedModel = maskedModel;

	}

	@Override
	public boolean isCellMasked(int row, int column) {
		// A cell counts as masked exactly when the masked model says it is not editable.
		return maskedModel == null ? false : !maskedModel.isCellEditable(this, row, column);
	}

	/** the delta entries from modified mib table entries */
	void getDifference(List<MibTable.Delta> diffList) {
		// Compares the live table against the clone made in setTable and adds the changed entries
		// to diffList.
		mibTable.getDifference(diffList, diffMibTable);
	}

	void setDefaultAgent(AgentModel agent) {
		// Only the clone gets this agent; loadTables refreshes the clone only once an agent is set
		// here.
		diffMibTable.setAgent(agent);
	}

	/**
	 * A column with a caption and a class but no MIB attributes; its getValue throws, so a
	 * subclass must override getExtraValueAt to serve these columns.
	 */
	public static class Element extends BaseElement implements MtElement {

		Class<?> classType;

		String id;

		public Element(String text, Class<?> classType) {
			super(null, text);
			this.classType = classType;
		}

		public Element(String text, Class<?> classType, String id) {
			this(text, classType);
			this.id = id;
		}

		@Override
		public Class<?> getElementClass() {
			return classType;
		}

		@Override
		public List<String> getObjectTypeNames() {
			// Returns a fresh empty list, so this column adds nothing to the fetched attributes
			// and never matches a property change.
			return new ArrayList<String>();
		}

		@Override
		public TableEntryList getWriteableList(MibTableEntry entry, Object value) {
			throw new UnsupportedOperationException("Not supported.");
		}

		@Override
		public Object getValue(MibTableEntry entryAtIndex, int row, int column) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getID() {
			return id;
		}
	}

	/**
	 * Liefert einen im Klienten erzeugten Wert des Attributs
	 */
	public static abstract class CombinedAttributeElement implements MtElement, BaseElementInterface {

		/** gibt die Basis-Attribute des neuen Attributs an */
		private List<String> objectTypeNames;

		Class<?> classType;

		/** Überschrift der Spalte */
		private String text;

		/**
		 * @param text
		 *            Überschrift des Attributs
		 * @param objectTypeNames
		 *            Attribute, die für die Kombination notwendig sind
		 * @param classType
		 *            Klasse des kombinierten Werts
		 */
		public CombinedAttributeElement(String text, List<String> objectTypeNames, Class<?> classType) {
			this.text = text;
			this.objectTypeNames = objectTypeNames;
			this.classType = classType;
		}

		protected abstract Object combine(MibTableEntry entry);

		@Override
		public Object getValue(MibTableEntry entry, int row, int column) {
			return combine(entry);
		}

		@Override
		public List<String> getObjectTypeNames() {
			return objectTypeNames;
		}

		@Override
		public TableEntryList getWriteableList(MibTableEntry entry, Object value) {
			throw new UnsupportedOperationException("Not supported.");
		}

		@Override
		public Class<?> getElementClass() {
			return classType;
		}

		@Override
		public String getID() {
			// The ID is the bracketed list of base names, for example "[ifSpeed, ifHighSpeed]" for
			// those two attributes.
			return Arrays.toString(getObjectTypeNames().toArray());
		}

		@Override
		public String getText() {
			return text;
		}
	}

	/**
	 * The standard column for a single MIB attribute; setAttributes creates it for every plain
	 * BaseElement, and getAttribute only returns an ObjectType for this class and its subclasses.
	 */
	private static class AttributeElement extends BaseElement implements MtElement {

		private ObjectType objectType;

		public AttributeElement(ObjectType objectType, String text) {
			super(objectType.getName(), text);

			if (objectType == null) {
				throw new IllegalArgumentException("MibAttribute not found ");
			}

			this.objectType = objectType;
		}

		@Override
		public List<String> getObjectTypeNames() {
			return Arrays.asList(getObjectTypeName());
		}

		@Override
		public TableEntryList getWriteableList(MibTableEntry entry, Object value) {
			TableEntryList list = new TableEntryList();
			// A write of this column sends exactly one name and value pair, the attribute and the
			// new value.
			list.add(getObjectTypeName(), value);
			return list;
		}

		@Override
		public Class<?> getElementClass() {
			// The column class comes from the ASN.1 class of the attribute's syntax, so the
			// renderer chosen by the view follows the MIB definition.
			return objectType.getSyntax().getAsn1Class();
		}

		@Override
		public Object getValue(MibTableEntry entry, int row, int column) {
			// Reads the value from the entry under the attribute name of the column.
			return entry.getValue2(getObjectTypeName());
		}

		@Override
		public String getID() {
			return getObjectTypeName();
		}
	}

	/**
	 * An attribute column that also carries its own renderer and editor for the view; the renderer
	 * is required, the editor may be null.
	 */
	public static class ExtendedAttributeElement extends AttributeElement {

		private TableCellRenderer renderer;

		private DefaultCellEditor editor;

		public ExtendedAttributeElement(String attributeName, String text, TableCellRenderer renderer, DefaultCellEditor editor) {
			super(Mib.getMib().getObjectType(attributeName), text);

			if (renderer == null) {
				throw new IllegalArgumentException("renderer should not be null");
			}

			this.renderer = renderer;
			this.editor = editor;
		}

		public TableCellRenderer getRenderer() {
			return renderer;
		}

		public DefaultCellEditor getEditor() {
			return editor;
		}
	}

	/**
	 * A column whose value is read under an alias name in the entry while it still needs the
	 * listed attributes to be fetched.
	 */
	public static class AliasElement extends AttributeElement {

		String alias;

		List<String> objectTypeNames;

		public AliasElement(String alias, String text, String... attributeNames) {
			// The column's ObjectType, and so its class and write target, comes from the first
			// attribute name; an empty name list fails here with an index error.
			super(Mib.getMib().getObjectType(attributeNames[0]), text);
			this.alias = alias;
			objectTypeNames = Arrays.asList(attributeNames);
		}

		@Override
		public final Object getValue(MibTableEntry entry, int row, int column) {
			// Final, so subclasses cannot go back to reading the attribute itself instead of the
			// alias.
			return entry.getValue2(alias);
		}

		@Override
		public String getID() {
			return alias;
		}

		@Override
		public List<String> getObjectTypeNames() {
			// Returns every listed name, so the table fetches all of them and a property change on
			// any of them maps to this column.
			return objectTypeNames;
		}

	}

	/**
	 * Loaded in registration order at the start of each LOAD action, before the tables are
	 * refreshed.
	 */
	private List<Requestable> requestableList = new ArrayList<Requestable>();

	/**
	 * Their attribute names are only added when setAttributes builds the table, so filters added
	 * later do not widen the fetched attributes.
	 */
	private List<FilterExt> filterExtList = new ArrayList<FilterExt>();

	public void addRequestable(Requestable requestable) {
		requestableList.add(requestable);
	}

	public void addFilterExt(FilterExt filterExt) {
		filterExtList.add(filterExt);
	}

	public SNMPEntryModel getEntryModel() {
		return entryModel;
	}

	public WriteModel getWriteModel() {
		return writeableEntryModel;
	}

	public void setEntryModel(SNMPEntryModel entryModel, WriteModel writeableEntryModel) {
		this.entryModel = entryModel;
		this.writeableEntryModel = writeableEntryModel;
	}

	public void initEntryModel(String rowStatusName) {
		// Rows are then created and removed through the named RowStatus column, and edits are
		// written row by row in the default WriteMode.
		setEntryModel(new RowStatusModel(rowStatusName), new RowBasedWrite());
	}

	public final void addTableModelListenerAtFirstPosition(TableModelListener l) {
		// All listeners are removed and added back after l, which puts l first in the registration
		// list while the others keep their relative order.
		TableModelListener[] listeners = getTableModelListeners();
		for (TableModelListener tl : listeners) {
			removeTableModelListener(tl);
		}
		addTableModelListener(l);
		for (TableModelListener tl : listeners) {
			addTableModelListener(tl);
		}
	}

	public MtTableModel() {
		super();
	}

	public boolean isReadable() {
		return true;
	}

	public MtTableModel(BaseElementInterface... attributeNames) throws IllegalArgumentException {
		// The array of elements is handed on unchanged, so the same rules as in setAttributes
		// apply, including its need for a table name or client tables set beforehand.
		setAttributes(attributeNames);
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setAttributes(BaseElementInterface... baseElementInterfaces) throws IllegalArgumentException {
		if (baseElementInterfaces == null) {
			throw new IllegalArgumentException("attributeNames are null");
		}

		// Element erzeugen
		columns = new MtElement[baseElementInterfaces.length];

		// A read-only default is swapped for the MtCellEnabledModel, while any other model set
		// earlier is kept.
		if (getCellEnabledModel() == CellEnabledModel.READ_ONLY_MODEL)
			setCellEnabledModel(new MtCellEnabledModel());

		for (int i = 0; i < baseElementInterfaces.length; i++) {
			BaseElementInterface baseElementInterface = baseElementInterfaces[i];
			// Only the exact BaseElement class is resolved through the MIB; any other element must
			// already implement MtElement, or the cast below throws a ClassCastException.
			if (baseElementInterface.getClass().equals(BaseElement.class)) {
				ObjectType ot = Mib.getMib().getObjectType(((BaseElement) baseElementInterface).getObjectTypeName());
				if (ot == null) {
					throw new IllegalArgumentException("ObjectType <" + ((BaseElement) baseElementInterface).getObjectTypeName() + "> not found");
				}
				columns[i] = new AttributeElement(ot, baseElementInterface.getText());
			} else {
				columns[i] = (MtElement) baseElementInterface;
			}
		}

		// The first call builds the table; later calls only check that the table already fetches
		// everything the new columns need.
		if (getTable() == null) {
			// Tabelle erzeugen

			// Attribute sammeln
			Collection<String> attributeCollection = getAttributeNames();

			if (attributeCollection.isEmpty()) {
				throw new IllegalStateException("no Attributes");
			}

			String[] attrNames = attributeCollection.toArray(new String[0]);

			MibTable tab = null;

			// Without client tables a plain table over the collected attributes is built; with
			// them the table named by setTableName becomes the main table of a join.
			if (clientTables.isEmpty()) {
				tab = new DefaultMibTable(attrNames);

			} else {
				tab = new JoinedMibTable("", new DefaultMibTable(mibTableName), clientTables.toArray(new JoinedMibTable.ClientTable[0]));
				// zusätzliche Attribute aus dem Join hinzufügen
				HashSet<String> l = new HashSet<String>(Arrays.asList(attrNames));
				// A join needs its own key attributes, so they are merged into the set; the
				// HashSet removes names already present.
				l.addAll(((JoinedMibTable) tab).getRequiredAttributes());
				attrNames = l.toArray(new String[0]);
				((JoinedMibTable) tab).setAttributes(attrNames);
			}

			// setTable clones the table for change detection and, if updateOnCallback is already
			// set, registers the listeners.
			setTable(tab);
		} else {
			// Prüfen, ob die vorhandene Tabelle die Attribute enthält
			List<String> attributes = new ArrayList<String>();
			for (BaseElementInterface baseElementInterface : baseElementInterfaces) {
				if (baseElementInterface instanceof MtElement) {
					MtElement e = (MtElement) baseElementInterface;
					// Only MtElement instances are checked, and plain BaseElements are skipped in
					// this check.
					attributes.addAll(e.getObjectTypeNames());
				}
			}
			if (!Arrays.asList(getTable().getAllAttributeNames()).containsAll(attributes)) {
				throw new IllegalArgumentException("MibTable does not contain required Attributes");
			}
		}

		// Signals that the columns changed, so views rebuild their column layout.
		fireTableStructureChanged();
	}

	/**
	 * Before the table exists, the parent is looked up by the name from setTableName; with
	 * neither, there is no parent and no row status.
	 */
	private MibAttribute getParent() {
		if (getTable() != null) {
			return getTable().getParentAttribute();
		} else if (mibTableName != null) {
			return Mib.getMib().getAttribute(mibTableName);
		} else {
			return null;
		}
	}

	private String getRowStatusAttributeName() {
		MibAttribute parent = getParent();
		if (parent == null) {
			return null;
		}
		return getRowStatusAttributeName(parent);
	}

	private String getRowStatusAttributeName(MibAttribute parent) {
		// Returns the first child whose syntax is RowStatus; each child is cast to ObjectType.
		for (MibAttribute attribute : parent.getChildList()) {
			ObjectType ot = (ObjectType) attribute;
			if (ot.getSyntax().isRowStatus()) {
				return ot.getName();
			}
		}
		return null;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getMtElement(columnIndex).getElementClass();
	}

	protected Collection<String> getAttributeNames() {
		// A set, so an attribute shared by several columns or filters is fetched once.
		HashSet<String> attrNames = new HashSet<String>();
		for (MtElement be : columns) {
			attrNames.addAll(be.getObjectTypeNames());
		}
		for (FilterExt filterExt : filterExtList) {
			attrNames.addAll(filterExt.getAttrNames());
		}

		// The row status is always fetched when the table has one, even without a column for it,
		// because row writes and duplicate need its value.
		String rowStatus = getRowStatusAttributeName();
		if (rowStatus != null) {
			attrNames.add(rowStatus);
		}
		return attrNames;
	}

	public List<MtElement> getElements() {
		return Arrays.asList(columns);
	}

	public void setTableName(String mibTableName) throws IllegalArgumentException {
		if (mibTableName == null) {
			throw new IllegalArgumentException();
		}
		this.mibTableName = mibTableName;
	}

	public void addClientTable(String tableName, String expression) {
		addClientTable(tableName, expression, null);
	}

	public void addClientTable(String tableName, int compare, String expression) throws IllegalArgumentException {
		// The compare value and expression are passed on unchanged to the join; the effect of
		// compare is decided by JoinedMibTable.
		clientTables.add(new JoinedMibTable.ClientTable(new DefaultMibTable(tableName), compare, expression));
	}

	public void addClientTableFromExpression(String tableName, String booleanExpression) {
		// A join client chosen by a boolean expression, with compare fixed to 0 and no key
		// expression.
		clientTables.add(new JoinedMibTable.ClientTable(new DefaultMibTable(tableName), 0, null, booleanExpression));
	}

	public void addClientTable(String tableName, String expression, String attributeNameKey) {
		if (tableName == null) {
			throw new IllegalArgumentException("tableName == null");
		}
		if (expression == null) {
			throw new IllegalArgumentException("expression == null");
		}
		// Without a key attribute name, the join uses only the expression.
		if (attributeNameKey == null) {
			clientTables.add(new JoinedMibTable.ClientTable(new DefaultMibTable(tableName), expression));
		} else {
			clientTables.add(new JoinedMibTable.ClientTable(new DefaultMibTable(tableName), attributeNameKey, expression));
		}
	}

	public SNMPAgent getAgent() {
		return agent;
	}

	public void setAgent(SNMPAgent agent) throws IllegalStateException {
		// The table is only built by setAttributes or setTable, so one of them must run before the
		// agent is set.
		if (getTable() == null) {
			throw new IllegalStateException("No Attributes are set");
		}
		this.agent = agent;
		getTable().setAgent(agent);
	}

	public ObjectType getAttribute(int columnIndex) {
		MtElement mtElement = getMtElement(columnIndex);
		// Only attribute-based columns have an ObjectType; computed and plain Element columns
		// return null, which duplicate and getOriginalValueAt rely on.
		if (mtElement instanceof AttributeElement) {
			return ((AttributeElement) mtElement).objectType;
		} else {
			return null;
		}
	}

	public MtElement getMtElement(int columnIndex) {
		// An index outside the columns yields null instead of an exception.
		try {
			return columns[columnIndex];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	private void loadTables() throws SnmpException, InterruptedException {
		// Either table may still be missing; the clone is only refreshed once setDefaultAgent gave
		// it an agent.
		if (mibTable != null) {
			mibTable.refreshTable(retries, timeout);
		}
		if (diffMibTable != null && diffMibTable.getAgent() != null) {
			diffMibTable.refreshTable(retries, timeout);
		}
	}

	private void duplicate(List<Integer> indices) throws Exception {
		// Runs off the event thread because each row takes several blocking SNMP requests.
		assert !EventQueue.isDispatchThread();
		Oid oid = null;
		try {
			for (int index : indices) {
				// The entry model picks the new row index itself because no index is given.
				oid = entryModel.create(agent, null);
				MibTableEntry entry = getTable().createEntry(oid);
				List<String> propertyList = new ArrayList<String>();
				List<Object> valueList = new ArrayList<Object>();
				String rowStatusName = null;
				for (int i = 0; i < getColumnCount(); i++) {
					ObjectType attribute = getAttribute(i);
					// Only writable attribute columns are copied; computed columns and read-only
					// attributes are left to the agent's defaults.
					if (attribute != null && attribute.isWriteable()) {
						if (attribute.getSyntax().isRowStatus()) {
							rowStatusName = attribute.getName();
						} else {
							propertyList.add(attribute.getName());
							valueList.add(getValueAt(index, i));
						}
					}
				}
				// The new row is put into NOT_IN_SERVICE before its values are written, so the
				// copied values arrive while the row is inactive.
				entry.writeValue(rowStatusName, SNMPv2_TC.RowStatus.NOT_IN_SERVICE);
				entry.writeValue(propertyList, valueList);
			}
		} catch (InterruptedException | SnmpException | NoMoreEntriesAllowedException | MibTableEntryException | AttributeNotDefinedException ex) {
			// Only the row created in the iteration that failed is removed; rows duplicated before
			// it stay on the agent.
			entryModel.remove(agent, oid);
			throw new Exception(ex.getMessage(), ex.getCause());
		}
	}

	private void write() throws Exception {
		writeableEntryModel.write(this);
	}

	/**
	 * Legt fest, ob Änderungen der Einträge per PropertyChange in die Tabelle übernommen werden.
	 *
	 * @param updateOnCallback
	 */
	public void setUpdateOnCallback(boolean updateOnCallback) {
		this.updateOnCallback = updateOnCallback;
	}

	private void addPropertyChangeListenerToAllEntries() {
		// Holds the table lock so that the entry list cannot change while it is walked.
		synchronized (mibTable.getTableLock()) {
			Iterator<MibTableEntry> it = mibTable.getIterator();
			while (it.hasNext()) {
				MibTableEntry entry = it.next();
				// Removing first means repeated calls, such as one per refresh, do not add this
				// model a second time to entries that are already registered.
				entry.removePropertyChangeListener(this);
				entry.addPropertyChangeListener(this);
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// A change in the number of entries redraws the whole table, since rows may have been
		// added or removed.
		if (event.getPropertyName().equals("EntryCount")) {
			fireTableDataChanged();
		} else {
			// Other events on the table itself are ignored; events from an entry update one cell,
			// located by entry and attribute name.
			if (!event.getSource().equals(mibTable)) {
				fireTableCellUpdated(getRowFromPropertyChangeEvent(event), getColumnFromPropertyChangeEvent(event));
			}
		}
	}

	protected int getRowFromPropertyChangeEvent(PropertyChangeEvent event) {
		// Returns the position of the source entry in the table; the source must be a
		// MibTableEntry or the cast fails.
		return mibTable.indexOfEntry((MibTableEntry) event.getSource());
	}

	protected int getColumnFromPropertyChangeEvent(PropertyChangeEvent event) {
		return getColumnIndex(event.getPropertyName());
	}

	private int getColumnIndex(String attributeName) {
		// Returns the first column whose attribute names contain the property name, or -1 when no
		// column shows that attribute.
		for (int i = 0; i < columns.length; i++) {
			MtElement mtElement = getMtElement(i);
			if (mtElement != null) {
				if (mtElement.getObjectTypeNames().contains(attributeName)) {
					return i;
				}
			}
		}
		return -1;
	}

	public void setTable(MibTable mibTable) throws IllegalStateException {
		// The table can be set only once, whether by setAttributes or by a direct call.
		if (this.mibTable != null) {
			throw new IllegalStateException("mibTable is already set");
		}

		this.mibTable = mibTable;

		// The clone is the baseline that getDifference compares the live table against.
		this.diffMibTable = mibTable.cloneTable();

		// Listeners are only registered if updateOnCallback is already true at this point; setting
		// it later has no effect on this table.
		if (updateOnCallback) {
			mibTable.addPropertyChangeListener(this);
			mibTable.addInitListener(this);
			addPropertyChangeListenerToAllEntries();
		}
	}

	public MibTable getTable() {
		return mibTable;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int c) {
		return getMtElement(c).getText();
	}

	public String getAttributeName(int c) {
		ObjectType ot = getAttribute(c);
		// Null for any column that is not backed by a single MIB attribute.
		return ot == null ? null : ot.getName();
	}

	@Override
	public Object getOriginalValueAt(int rowIndex, int columnIndex) {
		// Attribute columns read their own value; all other columns go through getExtraValueAt,
		// which subclasses can override.
		String attrName = getAttributeName(columnIndex);
		// Spalte ist ein MibAttribute
		return (attrName != null) ? getMtElement(columnIndex).getValue(getEntryAtIndex(rowIndex), rowIndex, columnIndex) : getExtraValueAt(rowIndex, columnIndex);
	}

	/**
	 * Liefert einen Wert, der keinem Attribut entspricht.
	 *
	 * @param rowIndex
	 * @param columnIndex
	 * @return der vom Element gelieferte Wert
	 */
	protected Object getExtraValueAt(int rowIndex, int columnIndex) {
		return getMtElement(columnIndex).getValue(getEntryAtIndex(rowIndex), rowIndex, columnIndex);
	}

	@Override
	protected void addModifiedValue(int rowIndex, int colIndex, Object value) {
		// The pending value keeps a reference to the row's entry and the column's element, so it
		// can be written without looking up the row again.
		getModifiedValues().add(new CellValue(rowIndex, colIndex, getEntryAtIndex(rowIndex), getMtElement(colIndex), value));
	}

	@Override
	public void initFailed(InitEvent event) {
		// nix tun
	}

	public void destroy() {
		// Removes this model from every entry and from the table; without a table there is nothing
		// to undo.
		if (mibTable != null) {
			synchronized (mibTable.getTableLock()) {
				Iterator<MibTableEntry> it = mibTable.getIterator();
				while (it.hasNext()) {
					MibTableEntry entry = it.next();
					entry.removePropertyChangeListener(this);
				}
			}
			mibTable.removePropertyChangeListener(this);
			mibTable.removeInitListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		// Incomplete data hides all rows, and a missing table also counts as zero rows.
		if (incompleteData) {
			return 0;
		}
		return mibTable == null ? 0 : mibTable.getNoOfEntries();
	}

	private boolean isDataInitialized() {
		// A newly created table counts as initialized even before it has been loaded.
		return mibTable != null && (mibTable.isReady() || mibTable.isNew());
	}

	@Override
	public void initOk(InitEvent event) {
		// Initialization events before the table is ready or new are ignored.
		if (isDataInitialized()) {
			initCompleteAndStateOkOfMibTable();
		}
	}

	/**
	 * Removes quotes from a string If the start and end of a string is quoted
	 *
	 * @param source
	 * @throws IllegalArgumentException
	 * @return String withour quotes
	 */
	private static String removeQuotes(String source) throws IllegalArgumentException {
		// The source must be at least one character long and start and end with a double quote,
		// otherwise an IllegalArgumentException is thrown; for "\"abc\"" the result is "abc".
		if (source.charAt(0) == '"' && source.charAt(source.length() - 1) == '"') {
			return source.substring(1, source.length() - 1);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public MibTableEntry getEntryAt(int rowIndex) throws MibTableEntryException {
		return mibTable.getEntryAt(rowIndex);
	}

	public MibTableEntry getEntryAtIndex(int rowIndex) throws IndexOutOfBoundsException {
		return mibTable.getEntryAtIndex(rowIndex);
	}

	private void initCompleteAndStateOkOfMibTable() {
		// Must run on the event thread because it fires table events to Swing listeners.
		assert EventQueue.isDispatchThread();
		if (updateOnCallback) {
			// Entries that arrived with the last load get this model as their listener here.
			addPropertyChangeListenerToAllEntries();
		}
		fireTableDataChanged();
	}

	boolean isModified() {
		// True while at least one edited cell is still waiting to be written.
		return !modifiedValues.isEmpty();
	}

	public void preAction(SNMPContainer.Action action) {
		LOGGER.fine(action.toString());
		switch (action.getOperation()) {
		case LOAD:
			// A reload throws away every edit that is still pending, and the view is redrawn only
			// if there were any.
			if (!modifiedValues.isEmpty()) {
				getModifiedValues().clear();
				fireTableDataChanged();
			}
			break;
		}
	}

	public void doAction(SNMPContainer.Action action) throws Exception {
		LOGGER.fine(action.toString());
		// Only table-specific user data is used; any other user data counts as none, which leaves
		// CREATE without an index.
		JTableExt.TableUserData userData = action.getUserData() instanceof JTableExt.TableUserData ? (JTableExt.TableUserData) action.getUserData() : null;
		switch (action.getOperation()) {
		case LOAD:
			// Requestables such as UniqueFilter are reset or reloaded before the rows they filter
			// are refreshed.
			for (Requestable requestable : requestableList) {
				requestable.load(getAgent());
			}
			loadTables();

			// IfX-Konverter nach dem Laden aktualisieren
			if (agent instanceof AgentModel) {
				AgentModel agentModel = (AgentModel) agent;
				IfIndexConverter converter = agentModel.getIfIndexConverter();
				// Only an IfX converter is refreshed after loading; other converters are left as
				// they are.
				if (converter instanceof IfXConverter) {
					((IfXConverter) converter).refresh();
				}
			}
			break;
		case CREATE:
			// The user data index, if given, becomes the index of the new row; the table is then
			// reloaded so the row appears.
			entryModel.create(agent, userData == null ? null : (Oid) userData.index);

			loadTables();

			break;
		case REMOVE:
			// REMOVE needs the selected rows from the table user data.
			removeEntry(userData.selectedRows);
			break;
		case WRITE:
			write();
			break;
		case DUPLICATE:
			// The new rows are only seen after the reload that follows.
			duplicate(userData.selectedRows);
			loadTables();
			break;
		}
	}

	public void postAction(SNMPContainer.Action action) {
		LOGGER.fine(action.toString());
		// a view may keep its own data in the action (only a removal carries the selected rows)
		JTableExt.TableUserData userData = action.getUserData() instanceof JTableExt.TableUserData ? (JTableExt.TableUserData) action.getUserData() : null;
		switch (action.getOperation()) {
		case REMOVE:
			// The deleted range runs from the first to the last listed row in the order the list
			// holds them; an empty selection fires no deletion.
			if (!userData.selectedRows.isEmpty())
				fireTableRowsDeleted(userData.selectedRows.get(0), userData.selectedRows.get(userData.selectedRows.size() - 1));
		// REMOVE falls through to these cases, so a removal also refreshes the listeners and the
		// whole table.
		case LOAD:
		case CREATE:
		case WRITE:
		case DUPLICATE:
			initCompleteAndStateOkOfMibTable();
			break;
		}
	}

	private void removeEntry(List<Integer> indices) throws Exception {
		Integer[] selected = indices.toArray(new Integer[] {});
		// Sorting and then going from the back removes higher rows first, so the indices still to
		// be removed do not shift; a selection of 5, 2 and 7 is removed as 7, 5 and then 2.
		Arrays.sort(selected);
		// von hinten nach vorne entfernen
		for (int i = selected.length - 1; i >= 0; i--) {
			MibTableEntry entry = getEntryAt(selected[i]);
			entryModel.remove(entry);

			// Pending edits of the removed row are dropped as well.
			removeModifiedValues(selected[i]);
		}
	}

	/**
	 * A pending edit: row, column and value together with the entry and element needed to write
	 * it.
	 */
	public static class CellValue extends CValue {

		private MibTableEntry entry;

		private MtElement element;

		public CellValue(int row, int col, MibTableEntry entry, MtElement element, Object value) {
			super(row, col, value);
			this.entry = entry;
			this.element = element;
		}

		public boolean containsObjectTypeName(String objectTypeName) {
			return element.getObjectTypeNames().contains(objectTypeName);
		}

		/**
		 * The element turns the value into name and value pairs; computed and plain Element
		 * columns throw UnsupportedOperationException here.
		 */
		public TableEntryList getWriteableList() {
			return element.getWriteableList(getEntry(), getValue());
		}

		public void write() throws InterruptedException, AttributeNotDefinedException, SnmpException {
			getEntry().writeValue(getWriteableList());
		}

		public MibTableEntry getEntry() {
			return entry;
		}

		public String getPropertyName() {
			// Uses only the first attribute name of the element, so for an alias column it is the
			// first listed attribute.
			return element.getObjectTypeNames().get(0);
		}
	}

	/**
	 * Writes each pending cell as its own request, in the order the edits were made.
	 */
	public static class CellBasedWrite implements WriteModel {

		@Override
		public void write(MtTableModel tableModel) throws InterruptedException, SnmpException {
			try {
				while (tableModel.getModifiedValues().size() > 0) {
					// The cell is removed before it is written, so a failing cell is not retried
					// by the loop.
					CellValue cell = (CellValue) tableModel.getModifiedValues().remove(0);
					cell.write();
				}
			} finally {
				// A failure drops all edits that have not been written yet.
				tableModel.getModifiedValues().clear();
			}
		}
	}

	/**
	 * Schreibt die geänderten Attribute zeilenweise.
	 */
	public static class RowBasedWrite implements WriteModel {

		/**
		 * Shared by every row this writer handles.
		 */
		private WriteMode writeMode = new WriteMode();

		public static class WriteMode {

			private boolean ignoreRowStatusForWriting = false;

			/**
			 * By default one PDU is sent per attribute and the RowStatus controls the write.
			 */
			private boolean onePDUperAttribute = true;

			/**
			 * Schreibt einen PDU pro Attribut.
			 */
			public WriteMode() {
			}

			/**
			 *
			 * @param ignoreRowStatusForWriting
			 *            true, der RowStatus wird zusammen mit den anderen Attributen geschrieben.<br>
			 *            false, das Schreiben wird über Zustandswechsel des RowStatus gesteuert.
			 *
			 * @param onePDUperAttribute
			 *            Schreibt einen PDU pro Attribut
			 */
			public WriteMode(boolean ignoreRowStatusForWriting, boolean onePDUperAttribute) {
				this.ignoreRowStatusForWriting = ignoreRowStatusForWriting;
				this.onePDUperAttribute = onePDUperAttribute;
			}
		}

		public RowBasedWrite() {
		}

		public RowBasedWrite(WriteMode writeMode) {
			this.writeMode = writeMode;
		}

		private void writeEntry(MibTableEntry entry, Object oldRowStatus, Object newRowStatus, TableEntryList entryList, String rowStatusName) throws InterruptedException, SnmpException {

			// Only used on the RowStatus-controlled path; rows written with the status ignored go
			// through writeValue directly.
			assert !writeMode.ignoreRowStatusForWriting;

			Integer rowStart = null;

			Integer rowEnd = null;

			// alter Wert ist active
			if (SNMPv2_TC.RowStatus.ACTIVE.equals(oldRowStatus)) {
				if (SNMPv2_TC.RowStatus.ACTIVE.equals(newRowStatus)) {
					rowStart = SNMPv2_TC.RowStatus.NOT_IN_SERVICE;
					rowEnd = SNMPv2_TC.RowStatus.ACTIVE;
				} else if (SNMPv2_TC.RowStatus.NOT_IN_SERVICE.equals(newRowStatus)) {
					rowStart = SNMPv2_TC.RowStatus.NOT_IN_SERVICE;
				} else if (SNMPv2_TC.RowStatus.NOT_READY.equals(newRowStatus)) {
					rowStart = SNMPv2_TC.RowStatus.NOT_IN_SERVICE;
				}
			} else if (SNMPv2_TC.RowStatus.NOT_IN_SERVICE.equals(oldRowStatus)) {
				if (SNMPv2_TC.RowStatus.ACTIVE.equals(newRowStatus)) {
					rowEnd = SNMPv2_TC.RowStatus.ACTIVE;
				}
			} else if (SNMPv2_TC.RowStatus.NOT_READY.equals(oldRowStatus) || SNMPv2_TC.RowStatus.CREATE_AND_WAIT.equals(oldRowStatus)) {
				// nach dem Schreiben der Attribute aktivieren
				if (SNMPv2_TC.RowStatus.ACTIVE.equals(newRowStatus)) {
					rowEnd = SNMPv2_TC.RowStatus.ACTIVE;
				}
				// dann reicht das Setzen des Status auf NIS
				else if (SNMPv2_TC.RowStatus.NOT_READY.equals(oldRowStatus) || SNMPv2_TC.RowStatus.CREATE_AND_WAIT.equals(oldRowStatus)) {
					if (SNMPv2_TC.RowStatus.NOT_IN_SERVICE.equals(newRowStatus)) {
						rowEnd = SNMPv2_TC.RowStatus.NOT_IN_SERVICE;
					}
				}
			}

			if (rowStart != null) {
				entry.writeValue(rowStatusName, rowStart);
			}

			// The attributes always go in between the two status writes, even when neither status
			// write is needed.
			writeValue(entry, entryList, writeMode.onePDUperAttribute, null);

			if (rowEnd != null) {
				entry.writeValue(rowStatusName, rowEnd);
			}
		}

		private void writeRow(MtTableModel tableModel) throws InterruptedException, SnmpException {
			// Each call handles every pending cell of one row, the row of the first pending cell,
			// and leaves the cells of other rows in the list.
			MibTableEntry entry = null;
			Integer row = null;
			TableEntryList entryList = new TableEntryList();
			Integer newRowStatus = null;

			String rowStatusName = null;

			for (Iterator<CValue> it = tableModel.getModifiedValues().iterator(); it.hasNext();) {
				CellValue cell = (CellValue) it.next();

				// Zeile ermitteln
				if (row == null) {
					row = cell.getRow();
					entry = cell.getEntry();

					// evtl. RowStatus Namen ermitteln
					ObjectType rowStatusObject = entry.getRowStatusAttribute();
					if (rowStatusObject == null) {
						// A table without RowStatus switches the shared mode to write the status
						// together with the values, so writeEntry is not used.
						writeMode.ignoreRowStatusForWriting = true;
					} else {
						rowStatusName = rowStatusObject.getName();
					}
				}

				// Zelle ist nun auch in der Zeile
				if (row == cell.getRow()) {
					// ist es ein Attribut vom rowStatus
					if (cell.containsObjectTypeName(rowStatusName)) {
						newRowStatus = (Integer) cell.getValue();
					} else {
						entryList.add(cell.getWriteableList());
					}
					// Cells of this row are removed from the pending list, so the loop in write
					// ends once every row is done.
					it.remove();
				}
			}

			if (writeMode.ignoreRowStatusForWriting) {
				if (newRowStatus != null) {
					// RowStatus mit den geänderten Werten schreiben
					entryList.add(rowStatusName, newRowStatus);
				}

				writeValue(entry, entryList, writeMode.onePDUperAttribute, row);
			} else {
				// The current status is read from the model's entry at that row; with no status
				// cell edited, old and new are equal, so an ACTIVE row goes to NOT_IN_SERVICE, is
				// written and goes back to ACTIVE.
				Integer oldRowStatus = tableModel.getEntryAtIndex(row).getIntegerValue(rowStatusName);
				if (newRowStatus == null) {
					newRowStatus = oldRowStatus;
				}
				writeEntry(entry, oldRowStatus, newRowStatus, entryList, rowStatusName);
			}
		}

		/**
		 * Schreibt die Werte der Liste in den Eintrag; row wird nicht verwendet.
		 */
		protected void writeValue(MibTableEntry entry, TableEntryList entryList, boolean onePDUperAttribute, Integer row) throws InterruptedException, SnmpException {
			// Subclasses may override this to use the row; here the values go to the entry as one
			// list, split into one PDU per attribute if so requested.
			entry.writeValue(entryList.getNameList(), entryList.getValueList(), onePDUperAttribute);
		}

		@Override
		public void write(MtTableModel tableModel) throws InterruptedException, SnmpException {
			try {
				// Handles one row per call until no pending cells are left; a failure leaves the
				// edits of all later rows unwritten.
				while (tableModel.getModifiedValues().size() > 0) {
					writeRow(tableModel);
				}
			} finally {
				tableModel.getModifiedValues().clear();
			}
		}
	}

	/**
	 * Filter, der nur eindeutige Werte akzeptiert. Die gesammelten Werte werden beim Laden zurückgesetzt.
	 *
	 */
	public static class UniqueFilter extends RowFilter<MtTableModel, Integer> implements Requestable {

		private final String mibAttributeName;

		private final Map<Object, Integer> uniqueValues = new HashMap<Object, Integer>();

		public UniqueFilter(String mibAttributeName) {
			super();
			this.mibAttributeName = mibAttributeName;
		}

		@Override
		public boolean include(Entry<? extends MtTableModel, ? extends Integer> entry) {
			// row ist gleich dem Index in der Entry-Liste, also ist hier keine Umrechnung notwendig

			MibTableEntry mibEntry = entry.getModel().getEntryAtIndex(entry.getIdentifier());
			// For example, with rows 0 and 2 both holding the value 5, the map stores 5 for row 0,
			// so row 2 is hidden.
			Integer owner = uniqueValues.putIfAbsent(mibEntry.getValue2(mibAttributeName), entry.getIdentifier());
			return owner == null || owner.equals(entry.getIdentifier());
		}

		@Override
		public void load(SNMPAgent agent) throws Exception {
			// Forgetting the owners before each load lets the new rows claim their values again.
			uniqueValues.clear();
		}
	}

	/**
	 * Filter anhand eines UPN-Ausdrucks.
	 *
	 */
	public static class UPNEntryFilter extends RowFilter<MtTableModel, Integer> implements FilterExt {

		private final EntryFilter entryFilter;

		public UPNEntryFilter(String filterExpression) {
			super();
			entryFilter = new EntryFilter(filterExpression);
		}

		// ###################################### implements FilterExt ###############################################

		@Override
		public Collection<String> getAttrNames() {
			return entryFilter.getFilterNames();
		}

		// ################################### implements RowFilter ###############################################

		@Override
		public boolean include(Entry<? extends MtTableModel, ? extends Integer> entry) {
			// row ist gleich dem Index in der Entry-Liste, also ist hier keine Umrechnung notwendig
			int row = entry.getIdentifier();

			MibTableEntry mibEntry = entry.getModel().getEntryAtIndex(row);
			try {
				return entryFilter.include(mibEntry);
			} catch (AttributeNotDefinedException | RPNExpression.InvalidRPNException ex) {
				// The checked exceptions of the expression are wrapped together with the row
				// number, since include cannot throw them.
				throw new RuntimeException("Row = " + row, ex);
			}
		}

		public EntryFilter getEntryFilter() {
			return entryFilter;
		}

	}

	/**
	 * Filtert die Zeilen über einen BaseLAGFilter.
	 *
	 *
	 */
	public static class LAGFilter extends RowFilter<MtTableModel, Integer> implements Requestable {

		BaseLAGFilter filter = new BaseLAGFilter();

		@Override
		public void load(SNMPAgent agent) throws Exception {
			filter.load(agent);
		}

		@Override
		public boolean include(Entry<? extends MtTableModel, ? extends Integer> entry) {
			// row ist gleich dem Index in der Entry-Liste, also ist hier keine Umrechnung notwendig
			int row = entry.getIdentifier();

			MibTableEntry mibEntry = entry.getModel().getEntryAtIndex(row);
			return filter.include(mibEntry);
		}

	}

	/**
	 * Filtert die Zeilen über einen BaseLREFilter.
	 *
	 *
	 */
	public static class LREFilter extends RowFilter<MtTableModel, Integer> implements Requestable {

		BaseLREFilter filter = new BaseLREFilter();

		@Override
		public void load(SNMPAgent agent) throws Exception {
			filter.load(agent);
		}

		@Override
		public boolean include(Entry<? extends MtTableModel, ? extends Integer> entry) {
			// row ist gleich dem Index in der Entry-Liste, also ist hier keine Umrechnung notwendig
			int row = entry.getIdentifier();

			MibTableEntry mibEntry = entry.getModel().getEntryAtIndex(row);
			return filter.include(mibEntry);
		}

	}

	public static interface WriteModel {

		/**
		 * Called by doAction for WRITE; the implementations here clear the pending edits even when
		 * a write fails.
		 */
		void write(MtTableModel tableModel) throws InterruptedException, SnmpException;
	}

	public static interface Requestable {

		/**
		 * Called for every registered Requestable at the start of LOAD, with the model's agent.
		 */
		void load(SNMPAgent agent) throws Exception;
	}

	public static interface FilterExt {

		/**
		 * Read only while setAttributes builds the table, to widen the set of fetched attributes.
		 */
		Collection<String> getAttrNames();
	}

	// ################################################ interface #################################################

	public static interface MtElement extends BaseElementInterface {

		/**
		 * Used to identify the column, for example the attribute name or the alias.
		 */
		String getID();

		List<String> getObjectTypeNames();

		String getText();

		/**
		 * Turns an edited value into the name and value pairs that are written to the entry.
		 */
		TableEntryList getWriteableList(MibTableEntry entry, Object value);

		Class<?> getElementClass();

		/**
		 * Receives the entry of the row along with the row and column indices, which computed
		 * columns may use.
		 */
		Object getValue(MibTableEntry entry, int row, int column);
	}
}
