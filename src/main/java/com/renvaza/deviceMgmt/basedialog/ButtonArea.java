/*
 * Builds a Swing panel of operation buttons and a separate east panel of wizard and help buttons,
 * and turns each click into a call on the matching DataPanel method. The constructor always
 * creates all nine operation buttons and shows only those whose Operation id bit is set in the
 * mask. Support buttons exist only after initSupportButtons runs. The instance is the single
 * ActionListener for every button it creates and dispatches by event source. setEnabled(false)
 * records each main-panel component's enabled state before disabling it, and setEnabled(true)
 * restores from that record.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.ViewUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * EN : ButtonArea provides the "operation" buttons such as Create,Load,Write
 * and also the "support" buttons such as wizard,help<br>
 * zh-cn : ButtonArea提供"操作"按钮比如创建，装载，写出，和"支持"
 * 按钮象向导,帮助<br>
 * zh-tw : ButtonArea提供"操作"按鈕比如創建，裝載，寫出，和"支持"
 * 按鈕象向導,幫助<br>
 */
public class ButtonArea implements ActionListener
{

    public static enum Support
    {
	/**
	 * Each id is used as a bit index, not as a flag value: WIZARD sets bit 1 and HELP sets bit 2,
	 * so bit 0 is never set by these sets.
	 */
	WIZARD(0x1), HELP(0x2);
	public static final BitSet ALL_SUPPORT_BUTTON_SET;
	public static final BitSet NO_SUPPORT_BUTTON_SET;
	public static final BitSet WIZARD_BUTTON_SET;
	public static final BitSet HELP_BUTTON_SET;
	/**
	 * Runs after both constants exist, so getId() is usable here; ALL_SUPPORT_BUTTON_SET ends as
	 * {1, 2} and NO_SUPPORT_BUTTON_SET stays empty.
	 */
	static
	{
	    ALL_SUPPORT_BUTTON_SET = new BitSet();
	    ALL_SUPPORT_BUTTON_SET.set(WIZARD.getId());
	    ALL_SUPPORT_BUTTON_SET.set(HELP.getId());
	    NO_SUPPORT_BUTTON_SET = new BitSet();
	    WIZARD_BUTTON_SET = new BitSet();
	    WIZARD_BUTTON_SET.set(WIZARD.getId());
	    HELP_BUTTON_SET = new BitSet();
	    HELP_BUTTON_SET.set(HELP.getId());
	}

	private int id;

	private Support(int id)
	{
	    this.id = id;
	}

	public int getId()
	{
	    return id;
	}

    }

    private JPanel buttonArea = new JPanel();

    private JPanel eastButtonArea = new JPanel();

    private JButton helpButton;
    private JButton wizardButton;

    private JButton writeButton;
    private JButton navigateNextButton;
    private JButton navigatePreviousButton;
    private JButton createButton;
    private JButton removeButton;
    private JButton loadButton;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton duplicateButton;
    private DataPanel dataPanel;
    /**
     * Records enabled states, keyed by component, and is filled only by setEnabled(false); entries
     * are never removed, so components from earlier snapshots stay in it.
     */
    private Map<Component, Boolean> buttonEnabledState = new Hashtable<Component, Boolean>();

    /**
     * Builds only the main buttons, so wizardButton and helpButton stay null and actionPerformed
     * never matches them until initSupportButtons runs.
     */
    public ButtonArea(DataPanel dataPanel, BitSet buttonMask)
    {
	this.dataPanel = dataPanel;
	/* Setup the buttons. */
	initButtons(buttonMask);

    }

    /**
     * Hides these three regardless of the constructor mask; nothing in this class shows them
     * again.
     */
    public void setReadOnlyMode()
    {
	writeButton.setVisible(false);
	createButton.setVisible(false);
	removeButton.setVisible(false);
    }

    public ButtonArea(DataPanel dataPanel, BitSet buttonMask, BitSet supportButtons)
    {
	this(dataPanel, buttonMask);
	initSupportButtons(supportButtons);
    }

    public JPanel getMainButtons()
    {
	return buttonArea;
    }

    /**
     * add a button to the main button area
     * 
     * @param button
     */
    public void addToMainButtons(JButton button)
    {
	buttonArea.add(button);
    }

    /**
     * add a button to the main button area at the given index
     * 
     * @param button
     * @param index
     */
    public void addToMainButtons(JButton button, int index)
    {
	buttonArea.add(button, index);
    }

    /**
     * add a component to the east button area
     * 
     * @param component
     */
    public void addToEastButtons(Component component)
    {
	eastButtonArea.add(component);
    }

    JPanel getEastButtons()
    {
	return eastButtonArea;
    }

    /**
     * Only components of the main panel are recorded; east-panel buttons keep their state. Calling
     * with true before any false call does nothing because the map is empty. Two false calls in a
     * row record the already-disabled states, so the next true call leaves every button disabled.
     */
    void setEnabled(boolean enabled)
    {
	if (!enabled)
	{
	    for (Component c : buttonArea.getComponents())
	    {
		buttonEnabledState.put(c, c.isEnabled());
	    }
	    // Iterates the whole map, not just this snapshot, so components recorded earlier are
	    // disabled as well.
	    for (Component button : buttonEnabledState.keySet())
	    {
		button.setEnabled(false);
	    }
	} else
	{
	    for (Component button : buttonEnabledState.keySet())
	    {
		button.setEnabled(buttonEnabledState.get(button).booleanValue());
	    }
	}
    }

    private void initButtons(BitSet buttonMask)
    {

	// write
	buttonArea.add(writeButton = initButton("button.write.text"));
	// load
	buttonArea.add(loadButton = initButton("button.load.text"));
	// create
	buttonArea.add(createButton = initButton("button.create.text"));
	// remove
	buttonArea.add(removeButton = initButton("button.remove.text"));
	// next arrow
	buttonArea.add(navigateNextButton = initButton("button.next.text"));
	// prev arrow
	buttonArea.add(navigatePreviousButton = initButton("button.previous.text"));
	// moveUp
	buttonArea.add(moveUpButton = initButton("button.moveUp.text"));
	// moveDown
	buttonArea.add(moveDownButton = initButton("button.moveDown.text"));
	// duplicate
	buttonArea.add(duplicateButton = initButton("button.duplicate.text"));

	// All nine buttons stay in the panel whatever the mask; a clear bit only hides its button, so
	// insertion indexes used by addToMainButtons(button, index) count hidden buttons too.
	writeButton.setVisible(buttonMask.get(Operation.WRITE.getId()));
	loadButton.setVisible(buttonMask.get(Operation.LOAD.getId()));
	createButton.setVisible(buttonMask.get(Operation.CREATE.getId()));
	removeButton.setVisible(buttonMask.get(Operation.REMOVE.getId()));
	navigateNextButton.setVisible(buttonMask.get(Operation.NEXT.getId()));
	navigatePreviousButton.setVisible(buttonMask.get(Operation.PREVIOUS.getId()));
	moveUpButton.setVisible(buttonMask.get(Operation.MOVEUP.getId()));
	moveDownButton.setVisible(buttonMask.get(Operation.MOVEDOWN.getId()));
	duplicateButton.setVisible(buttonMask.get(Operation.DUPLICATE.getId()));

    }

    /**
     * The token serves as both the resource key for the label and the component name, and each
     * button reports back to this listener.
     */
    private JButton initButton(String token)
    {
	JButton button = new JButton(BaseDialogUtilities.getString(token));
	button.setName(token);
	button.addActionListener(this);
	return button;
    }

    public void initSupportButtons(BitSet supportButtons)
    {
	// Clears the east panel first, so repeated calls replace the support buttons with new
	// instances and also drop anything added through addToEastButtons.
	eastButtonArea.removeAll();
	eastButtonArea.add(wizardButton = new JButton(BaseDialogUtilities.getString("button.wizard.text")));
	eastButtonArea.add(helpButton = new JButton(BaseDialogUtilities.getString("button.help.text")));
	helpButton.setIcon(ViewUtils.getImage(BaseDialogUtilities.getString("button.help.icon")));
	wizardButton.setIcon(ViewUtils.getImage(BaseDialogUtilities.getString("button.wizard.icon")));
	wizardButton.setVisible(supportButtons.get(Support.WIZARD.getId()));
	helpButton.setVisible(supportButtons.get(Support.HELP.getId()));
	helpButton.addActionListener(this);
	wizardButton.addActionListener(this);
    }

    /*
     * Handle the button pressed event. Call the associated method in the
     * panel.
     */
    public void actionPerformed(ActionEvent event)
    {
	// Buttons are matched by equality with the stored fields; events from any other source fall
	// through every branch and are ignored.
	if (event.getSource().equals(loadButton))
	{
	    dataPanel.load();
	} else if (event.getSource().equals(writeButton))
	{
	    dataPanel.write();
	} else if (event.getSource().equals(createButton))
	{
	    dataPanel.create();
	} else if (event.getSource().equals(navigateNextButton))
	{
	    dataPanel.next();
	} else if (event.getSource().equals(navigatePreviousButton))
	{
	    dataPanel.previous();
	} else if (event.getSource().equals(removeButton))
	{
	    dataPanel.remove();
	} else if (event.getSource().equals(moveUpButton))
	{
	    dataPanel.moveup();
	} else if (event.getSource().equals(moveDownButton))
	{
	    dataPanel.movedown();
	} else if (event.getSource().equals(duplicateButton))
	{
	    dataPanel.duplicate();
	} else if (event.getSource().equals(helpButton))
	{
	    dataPanel.showHelpWindow();
	} else if (event.getSource().equals(wizardButton))
	{
	    dataPanel.showWizard();
	}

    }
}
