package com.renvaza.common.components.optionPane;

import javax.swing.JOptionPane;

/**
 * The option pane of the dialogs: the message and option dialogs of JOptionPane, under the application's name.
 */
public class OptionPane extends JOptionPane {
}
