package com.renvaza.common.components.modal;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * use the Sun JDialog for an standard modal ModalDialog
 *
 */
class SUNDialog extends JDialog implements ModalDialog {

    /**
     * create an suitable Dialog for the given component
     * @param owner the owner
     * @return the new dialog
     */
    public static SUNDialog create(Component owner) {
        SUNDialog dialog = null;
        // Owner priority is Dialog, then Frame, then the enclosing window. Null or a windowless
        // component gives an ownerless dialog.
        if (owner instanceof Dialog) {
          dialog = new SUNDialog((Dialog)owner);
        }
        else if (owner instanceof Frame) {
          dialog = new SUNDialog((Frame)owner);
        }
        else if (owner != null) {
          Window window = SwingUtilities.getWindowAncestor(owner);
          if (window != null) {
            dialog = new SUNDialog(window);
          }
        }
        if (dialog == null) {
          // Last resort: a dialog without owner
          dialog = new SUNDialog();
        }

        // Blocks every window of the application, not just the owner.
        dialog.setModalityType(ModalityType.APPLICATION_MODAL);
        return dialog;
    }

    /**
     * default constructor
     */
    public SUNDialog() {
    }

    /**
     * new Dialog using an Owner
     * @param window the parent
     */
    public SUNDialog(Window window) {
        super(window);
    }

    /**
     * new Dialog using an Owner
     * @param frame the parent
     */
    public SUNDialog(Frame frame) {
        super(frame);
    }

    /**
     * new Dialog using an Owner
     * @param dialog the parent
     */
    public SUNDialog(Dialog dialog) {
        super(dialog);
    }

    @Override
    public void setContentPane(JComponent contentPane) {
        // Adds to the existing content pane, at the centre of its default BorderLayout, instead of
        // replacing it.
        this.add(contentPane);
    }

    @Override
    public void addVisibleListener(VisibleListener vl) {
        // do nothing
    }

}
