/*
 * Presents a MIB enumeration as a panel of radio buttons, one per entry, grouped so that at most
 * one is selected. Each button's action command holds its entry's int value as a decimal string.
 * getValue parses the selected command back to an Integer, and setValue selects the button whose
 * command equals the value's text. The entries come from a MibEnum or from an object type looked
 * up by name.
 */
package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.ObjectType;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonEditor
		extends
			JPanel
		implements
			Editor {

	/**
	 * Must be set before init(), which builds one button per entry in this order.
	 */
	private List<MibEnum.Entry> enumList;

	private ButtonGroup buttonGroup;

	public RadioButtonEditor(String attributeName)
			throws IllegalArgumentException {
		super();
		this.buttonGroup = new ButtonGroup();
		// An unknown attribute name throws; a found object type's syntax must carry an enum.
		ObjectType ot = Mib.getMib().getObjectType(attributeName);
		if (ot == null) {
			throw new IllegalArgumentException("No ObjectType found for <"
					+ attributeName + ">");
		}
		this.enumList = ot.getSyntax().getEnum().getEnumList();
		init();
	}

	public RadioButtonEditor(MibEnum enumeration) {
		super();
		this.buttonGroup = new ButtonGroup();
		this.enumList = enumeration.getEnumList();
		init();
	}

	public RadioButtonEditor(MibEnum enumeration, boolean vertical) {
		this(enumeration);
		if (vertical) {
			// The vertical layout replaces the panel's default layout after init() has added the
			// buttons, so they are stacked top to bottom.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		}
	}

	private void init() {
		for (MibEnum.Entry entry : enumList) {
			JRadioButton button = new JRadioButton(entry.getStringValue());
			// The decimal int value is the key shared by getValue and setValue; for example, an
			// entry with value 3 gets the command "3".
			button.setActionCommand(Integer.toString(entry.getIntValue()));
			this.add(button);
			this.buttonGroup.add(button);
		}
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public Integer getValue() {
		ButtonModel model = this.buttonGroup.getSelection();
		// Returns null when nothing is selected.
		return (model == null) ? null : Integer.parseInt(model.getActionCommand());
	}

	@Override
	public void setValue(Object value) {
		// Must run on the event dispatch thread; this is checked only when assertions are enabled.
		assert EventQueue.isDispatchThread();
		if (value == null) {
			this.buttonGroup.clearSelection();
		} else {
			Enumeration<AbstractButton> buttonEnumerator = this.buttonGroup.getElements();
			while (buttonEnumerator.hasMoreElements()) {
				AbstractButton button = buttonEnumerator.nextElement();
				// Matching uses toString(), so Integer 3 and String "3" both select the same
				// button; a value with no matching button leaves the selection unchanged.
				if (button.getActionCommand().equals(value.toString())) {
					this.buttonGroup.setSelected(button.getModel(), true);
				}
			}
		}
	}

	@Override
	public boolean isEnabled() {
        // Reports the first button's state, so at least one enum entry is assumed.
        return this.getComponent(0).isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = getComponents();
        for(Component comp : components) {
            comp.setEnabled(enabled);
        }
    }
    
    public void addItemListener(ItemListener listener) {
        // Attaches the listener to every grouped button, so it hears each button's selection and
        // deselection.
        Enumeration<AbstractButton> e = this.buttonGroup.getElements();
        while(e.hasMoreElements()) {
            AbstractButton button = e.nextElement();
            button.addItemListener(listener);
        }
    }
}
