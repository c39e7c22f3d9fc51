package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.ViewUtils;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.NotConvertableException;

import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The "about" view: the product the program manages, its software version and the vendor.
 * <p>
 * The product ({@code hmSysProduct}), its description ({@code sysDescr}) and its software version
 * ({@code hmSysVersion}) are read from the agent when the view is loaded; the vendor's logo, name and web site
 * come from the vendor defaults ({@link CompanyDefaults}: {@code GLOBAL_COMPANY_BITMAP}, {@code $Company} or else
 * {@code COMPANY_NAME}, {@code COMPANY_URL}).
 */
public class AboutDialog extends DataPanel {

	private static final long serialVersionUID = 1L;

	/** the identifier of the dialog: the key of its texts */
	private static final String ID = "about";

	/** the width of the fields of the device's values, in characters */
	private static final int TEXT_COLUMNS = 40;

	/**
	 * Creates the view; it shows the device's values once it has the agent and is loaded.
	 */
	public AboutDialog() {
		// The title and the icon are looked up by the same key, ID.
		super(Dialog2Utilities.getTitleString(ID), Operation.LOAD_BUTTON_SET);
		setIcon(ViewUtils.getImage(Dialog2Utilities.getIconString(ID)));

		// the device's values are the fields 0 to 2 of the record, the vendor's lines follow as 3 to 5
		FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[] {
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.about.frame.device"),
						new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.horizontal), 0, 1, 2),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.about.frame.vendor"),
						new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 3, 4, 5) });
		RecordContainer deviceRecord = new RecordContainer(layout);
		// The system group is scalar, so its only instance is 0.
		deviceRecord.setInstance(new Oid(0));
		deviceRecord.setTableName("system");
		// hmSysProduct is held by hmSystemTable (see AbstractImagePanel.TABLES), not by the system
		// group, so that table is joined to the record.
		deviceRecord.addClientTable("hmSystemTable", "masterIndex");
		deviceRecord.setAttributeName(Dialog2Utilities.createElement("hmSysProduct"),
				Dialog2Utilities.createElement("sysDescr"),
				Dialog2Utilities.createElement("hmSysVersion"));
		// the product by the name its MIB gives its number
		deviceRecord.setEditor(0, new TextFieldEditor<Integer>(new TextFieldFormat.AbstractTextFieldFormat<Integer>() {
			@Override
			public void setValue(JTextField field, Integer value) {
				// A value not yet read leaves the field empty rather than showing "null".
				field.setText(value == null ? "" : getProductName(value));
			}
		}));
		// The bound 3 is the number of attribute names set above; the editors 0 to 2 exist only
		// after setAttributeName.
		for (int i = 0; i < 3; i++) {
			((JTextField) deviceRecord.getEditor(i).getComponent()).setColumns(TEXT_COLUMNS);
		}

		ImageIcon logo = CompanyDefaults.getImageIcon("GLOBAL_COMPANY_BITMAP");
		// The logo is optional; without it the first line of the vendor frame stays empty.
		if (logo != null) {
			addToRecord(layout, new JLabel(logo), 1, 3);
		}
		addToRecord(layout, new JLabel(Dialog2Utilities.getString("dialog.about.vendor.text")), 1, 4);
		addToRecord(layout, new JLabel(getVendorName()), 2, 4);
		addToRecord(layout, new JLabel(Dialog2Utilities.getString("dialog.about.webSite.text")), 1, 5);
		addToRecord(layout, new JLabel(CompanyDefaults.getCompanyLink()), 2, 5);
		applyModel(deviceRecord);
	}

	/**
	 * Places a label in the column and row of the record's layout; the row is the index of its frame. The value
	 * column (2) takes the free width, so that the lines keep to the left as the fields of the device do.
	 */
	private static void addToRecord(FrameLayoutManager layout, JLabel label, int column, int row) {
		GridBagConstraintsExt c = new GridBagConstraintsExt(new Point(column, row),
				column == 2 ? GridBagConstraintsExt.WEIGHTX_ALL : GridBagConstraintsExt.WEIGHT_NONE,
				GridBagConstraintsExt.Anchor.line_start);
		// The index ties the label to the frame slot of that number; the vendor frame was built
		// with the slots 3 to 5.
		c.index = row;
		layout.add(label, c);
	}

	/**
	 * @return the vendor's name: the text variable {@code $Company} of the vendor defaults, else their
	 *         {@code COMPANY_NAME}; <code>null</code> if neither is set
	 */
	private static String getVendorName() {
		String name = CompanyDefaults.getString("$Company");
		// An empty $Company counts as unset, so the fall back to COMPANY_NAME takes it too.
		return name == null || name.isEmpty() ? CompanyDefaults.getString("COMPANY_NAME") : name;
	}

	/**
	 * @param hmSysProduct the product number the device reports
	 * @return the name of the product in the MIB, the number if the MIB names it not
	 */
	private static String getProductName(Integer hmSysProduct) {
		try {
			// The MIB's enumeration of hmSysProduct turns the number into its name.
			return Mib.getMib().getObjectType("hmSysProduct").convertValueToEnumString(hmSysProduct);
		} catch (NotConvertableException e) {
			// A number the MIB does not name is shown as it is, e.g. 42 as "42".
			return String.valueOf(hmSysProduct);
		}
	}
}
