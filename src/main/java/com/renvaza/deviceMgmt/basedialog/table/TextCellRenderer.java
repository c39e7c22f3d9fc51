package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.common.components.table.editable.TableCellChangedRenderer;
import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.INET_ADDRESS_MIB;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * The TextCellRenderer is a generic renderer that extends the TableCellChangedRenderer class.
 * 
 * @see TableCellChangedRenderer
 */
public class TextCellRenderer<V>
                extends TableCellChangedRenderer
{
    protected Converter<V> converter;

    /**
     * Constructor that creates a TextCellRenderer using converter with JLabel.CENTER alignment
     * 
     * @param converter converter type
     */
    public TextCellRenderer(Converter<V> converter)
    {
        // Centred text is the default alignment.
        this(converter, JLabel.CENTER);
    }

    /**
     * Constructor that creates a TextCellRenderer using converter and specified JLabel alignment
     * 
     * @param converter converter type
     * @param alignment specified JLabel alignment
     */
    public TextCellRenderer(Converter<V> converter, int alignment)
    {
        super();
        setHorizontalAlignment(alignment);
        // A null converter is rejected at construction, so convert2String never runs on null.
        setConverter(converter);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column)
    {
        // The cast is unchecked, and the base renderer receives the converted text, not the raw
        // cell value.
        return super.getTableCellRendererComponent(table, converter.convert2String((V) value), isSelected, hasFocus,
                        row, column);
    }

    /**
     * Change the converter used to turn cell values into text.
     * 
     * @param converter
     */
    public void setConverter(Converter<V> converter)
    {
        if (converter == null)
        {
            throw new IllegalArgumentException("Converter cannot be NULL");
        }
        this.converter = converter;
    }

    public Converter<V> getConverter()
    {
        return converter;
    }

    /**
     * Sets the JLabel horizontal alignment of the rendered text.
     */
    @Override
    public void setHorizontalAlignment(final int alignment)
    {
        super.setHorizontalAlignment(alignment);
    }

    /**
     * sets the converter.setNullValueAllowed() parameter. This only works, if the converter is an
     * instance of AbstractConverter
     * 
     * @param b the new parameter
     */
    public void setNullValueAllowed(final boolean b)
    {
        ((Converter.AbstractConverter) converter).setNullValueAllowed(b);
    }

    /**
     * TextCellRenderer for InetAddress type. This will extract the right converter depending on the
     * mib variable passed to inetAddressTypeVarName Converter is obtained for each cell
     */
    public static class InetAddressCellRenderer
                    extends TextCellRenderer<OctetString>
    {
        private String inetAddressTypeVar;

        public InetAddressCellRenderer(String inetAddressTypeVarName)
        {
            // A placeholder converter; the text is built per row by the converter
            // getConverter(table, row) returns.
            super(new Converter.DefaultConverter());
            // The named MIB attribute must be an ObjectType whose syntax is InetAddressType. Any
            // other syntax fails here, not while rendering.
            ObjectType type = (ObjectType) Mib.getMib().getMibAttribute(inetAddressTypeVarName);

            // Object should be the InetAddressType object
            if (!type.getSyntax().getName().equals(INET_ADDRESS_MIB.INET_ADDRESS_TYPE.getName()))
            {
                throw new IllegalArgumentException("Mib variable is not an InetAddressType syntax type");
            }

            this.inetAddressTypeVar = inetAddressTypeVarName;
        }

        /**
         * This gets the InetAddress converter for the given row
         * 
         * @param table the data table
         * @param row the table row
         *        <p>
         * @return the InetAddressConverter for the table entry, null if the converter cannot be
         *         obtained
         */
        private Converter getConverter(JTable table, int row)
        {
            if (table.getModel() instanceof MtTableModel)
            {
                MtTableModel tm = (MtTableModel) table.getModel();
                // The address type is read from the same row, so each row can use a different
                // address converter.
                Integer value = tm.getTable().getEntryAtIndex(row).getIntegerValue(inetAddressTypeVar);
                return EditorUtilities.getInetAddressConverter(value);

            }
            return null;
        }

        /**
         * This gets the right converter for the given row. This only works in the context of an
         * MtTableModel.
         * 
         * @param table the jtable being rendered
         * @param value the table value
         * @param isSelected is the cell selected
         * @param hasFocus
         * @param row
         * @param column
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
        {
            // The row converter's text is then passed to TextCellRenderer, which runs its own
            // DefaultConverter on that string.
            return super.getTableCellRendererComponent(table, getConverter(table, row).convert2String(value),
                            isSelected, hasFocus, row, column);
        }
    }

    /**
     * Abstract class giving common code for port cell renderers
     * 
     */
    public static abstract class AbstractPortCellRenderer
                    extends TextCellRenderer<Number>
    {
        public AbstractPortCellRenderer()
        {
            // Port text is built in getTableCellRendererComponent, so the base converter only sees
            // the finished string.
            super(new Converter.DefaultConverter());
        }

        /**
         * 
         * @param table the table
         * @return the IfIndexConverter or null if it cannot be obtained
         */
        protected IfIndexConverter getIfIndexConverter(JTable table)
        {
            // Returns a converter only when the model is an MtTableModel and its agent is an
            // AgentModel.
            if (table.getModel() instanceof MtTableModel)
            {
                MtTableModel tm = (MtTableModel) table.getModel();
                if (tm.getAgent() instanceof AgentModel)
                {
                    AgentModel agent = (AgentModel) tm.getAgent();
                    return agent.getIfIndexConverter();
                }
            }
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
        {
            // Null renders as empty text. Any Number is accepted through intValue, which lets the
            // Unsigned32 subclass share this code.
            String txt = (value == null ? "" : getIfIndexConverter(table).getPortID(((Number) value).intValue()));
            JLabel c = (JLabel) super.getTableCellRendererComponent(table, txt, isSelected, hasFocus, row, column);
            if (value != null)
            {
                // The tooltip fills "port.tooltip" with the port alias and MAU type text, both
                // looked up by the same ifIndex.
                c.setToolTipText(BaseDialogUtilities.getFormattedString("port.tooltip",
                                new Object[]{getIfIndexConverter(table).getAlias(((Number) value).intValue()),
                                Converter.MAU_TYPE_CONVERTER.convert2String(getIfIndexConverter(table).getMauType(
                                                ((Number) value).intValue()))}));
            }
            return c;
        }
    }

    /**
     * Renders a port ifIndex value as a port ID.
     */
    public static class PortCellRenderer
                    extends AbstractPortCellRenderer
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
        {
            // Only delegates; all rendering comes from AbstractPortCellRenderer.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Renders an ifIndex value (Unsigned32) as a port ID.
     * 
     */
    public static class Unsigned32PortCellRenderer
                    extends AbstractPortCellRenderer
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
        {
            // Only delegates; the Unsigned32 value is handled by intValue in
            // AbstractPortCellRenderer.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
