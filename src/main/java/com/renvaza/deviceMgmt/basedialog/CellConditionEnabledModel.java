package com.renvaza.deviceMgmt.basedialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * The {@code CellConditionEnabledModel} class supports "cell editable
 * conditions" for table cells whose editability depends on the value of
 * other cells in the same row.
 *
 */
public class CellConditionEnabledModel extends MtCellEnabledModel
{

    /**
     * This class represent a condition:
     *
     * If the value of the source cell equals any of the defined values, the
     * destination cell is editable
     */
    public static class Condition
    {

	/**
	 * Rule for this class: at most one condition, of either kind, per destination column.
	 */
	int sourceColumn;
	Object[] sourceValues;
	int destinationColumn;

	/**
	 * Constructor
	 *
	 * if value contains sourceVal, make destination cell editable
	 *
	 * @param sourceColumn
	 * @param sourceValues array of objects
	 * @param destinationColumn
	 */
	public Condition(int sourceColumn, Object sourceValues[], int destinationColumn)
	{
	    this.sourceColumn = sourceColumn;
	    // The array is copied, so later changes to the caller's array do not affect the condition.
	    this.sourceValues = Arrays.copyOf(sourceValues, sourceValues.length);
	    this.destinationColumn = destinationColumn;
	}

	/**
	 *
	 * @return destination column
	 */
	public int getDestinationColumn()
	{
	    return destinationColumn;
	}

	/**
	 *
	 * @return source column
	 */
	public int getSourceColumn()
	{
	    return sourceColumn;
	}

	/**
	 * return true if one source value is equal to value
	 *
	 * @param value
	 * @return
	 */
	public boolean containsValue(Object value)
	{
	    // Elements must be non-null because equals is called on them. A null cell value matches
	    // nothing.
	    for (int i = 0; i < sourceValues.length; i++)
	    {
		if (sourceValues[i].equals(value))
		{
		    return true;
		}
	    }
	    return false;
	}

	/**
	 * Evaluates the condition for the table model
	 *
	 * @param tableModel
	 * @param rowIndex
	 */
	protected boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    return containsValue(tableModel.getValueAt(rowIndex, sourceColumn));
	}
    }

    protected List<Condition> conditionList = new Vector<Condition>();

    /**
     * Add a new condition
     *
     * @param condition
     */
    public void addCondition(Condition condition)
    {
	// check for duplicate destination column
	checkDestinationColumn(condition.getDestinationColumn());
	conditionList.add(condition);
    }
    // conditions set via setCondition, keyed by destination column
    protected Map<Integer, BaseCondition> conditionMap = new HashMap<Integer, BaseCondition>();

    /**
     * All columns are validated before any is stored, so a rejected call leaves the map unchanged.
     * The same column repeated within one call is not rejected; it is simply stored twice.
     */
    public void setCondition(BaseCondition baseCondition, Integer... destinationColumn)
    {

	if (destinationColumn.length == 0)
	{
	    throw new IllegalArgumentException("No destination column");
	}

	for (Integer col : destinationColumn)
	{
	    checkDestinationColumn(col);
	}

	for (Integer col : destinationColumn)
	{
	    conditionMap.put(col, baseCondition);
	}

    }

    private void checkDestinationColumn(Integer col) throws IllegalArgumentException
    {
	if (conditionMap.get(col) != null)
	{
	    throw new IllegalArgumentException("Condition for column already defined: " + col);
	}
	for (Condition condition : conditionList)
	{
	    // col is unboxed here, so this compares numbers, not Integer identity.
	    if (condition.destinationColumn == col)
	    {
		throw new IllegalArgumentException("Condition for column already defined: " + col);
	    }
	}
    }

    /**
     * Returns whether the specified cell is editable. This implementation calls
     * all contained conditions.
     *
     * @param tableModel
     * @param rowIndex the row whose value is to be queried
     * @param columnIndex the column whose value is to be queried
     *
     * @return
     */
    @Override
    public Boolean isCellEditable(TableModel tableModel, int rowIndex, int columnIndex)
    {
	// A list condition is consulted first, then the map. A column with neither falls back to the
	// superclass.
	for (Iterator<Condition> it = conditionList.iterator(); it.hasNext();)
	{
	    Condition condition = it.next();
	    if (condition.getDestinationColumn() == columnIndex)
	    {
		return condition.evaluate(tableModel, rowIndex);
	    }

	}
	BaseCondition condition = conditionMap.get(columnIndex);
	if (condition != null)
	{
	    return condition.evaluate(tableModel, rowIndex);
	}
	return super.isCellEditable(tableModel, rowIndex, columnIndex);
    }

    private static class NotCondition extends BaseCondition
    {

	private final BaseCondition conditionBase;

	public NotCondition(BaseCondition conditionBase)
	{
	    this.conditionBase = conditionBase;
	}

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    return !conditionBase.evaluate(tableModel, rowIndex);
	}
    }

    private static class FalseCondition extends BaseCondition
    {

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    return false;
	}
    }

    private static class TrueCondition extends BaseCondition
    {

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    return true;
	}
    }

    /**
     * HashSet lookup uses equals and hashCode, so the value type must match; for example, Integer
     * 1 does not match Long 1. A null matching value is allowed and matches a null cell.
     */
    private static class ValueCondition extends BaseCondition
    {

	private final int sourceColumn;
	private final Set<Object> matchingValue;

	private ValueCondition(int sourceColumn, Object... matchingValue)
	{
	    this.sourceColumn = sourceColumn;
	    this.matchingValue = new HashSet<Object>();
	    this.matchingValue.addAll(Arrays.asList(matchingValue));
	}

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    return matchingValue.contains(tableModel.getValueAt(rowIndex, sourceColumn));

	}
    }

    private static class OrCondition extends BaseCondition
    {

	List<BaseCondition> ConditionBases = new ArrayList<BaseCondition>();

	/**
	 * The conditions are copied into a private list at construction, so later changes to the
	 * iterable are ignored.
	 */
	private OrCondition(Iterable<? extends BaseCondition> ConditionBases)
	{
	    for (BaseCondition conditionBase : ConditionBases)
	    {
		if (conditionBase == null)
		{
		    throw new IllegalArgumentException("ConditionBase must be non-null");
		}
		this.ConditionBases.add(conditionBase);
	    }
	}

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    for (BaseCondition conditionBase : ConditionBases)
	    {
		if (conditionBase.evaluate(tableModel, rowIndex))
		{
		    return true;
		}
	    }
	    return false;
	}
    }

    /**
     * Extends OrCondition only to reuse its null-checked list. Short-circuits on the first false,
     * and an empty list yields true.
     */
    private static class AndCondition extends OrCondition
    {

	private AndCondition(Iterable<? extends BaseCondition> ConditionBases)
	{
	    super(ConditionBases);
	}

	@Override
	boolean evaluate(TableModel tableModel, int rowIndex)
	{
	    for (BaseCondition conditionBase : ConditionBases)
	    {
		if (!conditionBase.evaluate(tableModel, rowIndex))
		{
		    return false;
		}
	    }
	    return true;
	}
    }

    public static BaseCondition andCondition(Iterable<? extends BaseCondition> conditionBase)
    {
	return new AndCondition(conditionBase);
    }

    public static BaseCondition orCondition(Iterable<? extends BaseCondition> conditionBase)
    {
	return new OrCondition(conditionBase);
    }

    public static BaseCondition notCondition(BaseCondition conditionBase)
    {
	return new NotCondition(conditionBase);
    }

    public static BaseCondition valueCondition(int sourceColumn, Object... matchingValue)
    {
	return new ValueCondition(sourceColumn, matchingValue);
    }

    public static BaseCondition falseCondition()
    {
	return new FalseCondition();
    }

    public static BaseCondition trueCondition()
    {
	return new TrueCondition();
    }

    /**
     * Abstract base class for table conditions
     */
    public static abstract class BaseCondition
    {

	/**
	 * This method is package-private, so concrete conditions can only be written in this package.
	 * Elsewhere, build them with the static factories.
	 */
	abstract boolean evaluate(TableModel tableModel, int rowIndex);
    }
}
