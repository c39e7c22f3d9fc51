/*
 * Runs background work through an inner SwingWorker while a modal dialog with an indeterminate
 * progress bar is shown over the caller's window. The constructor builds the dialog and the
 * worker; subclasses supply doInBackground and may override done. execute starts the worker and
 * then shows the dialog, and when the worker finishes, its done hides and disposes the dialog
 * before calling the subclass hook. If interruptable, closing the window, pressing Escape or
 * clicking a cancel button cancels the worker with interruption and closes the dialog.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.modal.ModalDialog;
import com.renvaza.common.components.modal.ModalDialogFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Does the same like SwingWorker,
 * but it's possible to show an endless-progress bar
 */
public abstract class ProgressSwingWorker <T, V>{

	private SwingWorker<T,V> worker;
	private ProgressSwingWorker<T,V>.EndlessProgressBar progressBar;
	private boolean interruptable;
	
	public ProgressSwingWorker(Component parent) {
		this(parent, false);
	}
	
	/**
	 * The parent's root must be a Window; otherwise createEndlessProgressBar throws a
	 * RuntimeException and construction fails before the worker is created.
	 */
	public ProgressSwingWorker(Component parent, boolean interruptable) {
		this.interruptable = interruptable;
		progressBar = createEndlessProgressBar(parent);
		worker = new SwingWorker<T, V>() {
			@Override
			protected T doInBackground() throws Exception {
				return ProgressSwingWorker.this.doInBackground();
			};
			@Override
			protected void done() {
			  
			  // Runs after doInBackground completes or is cancelled; anything thrown while hiding,
			  // disposing or in the subclass hook is printed, not propagated.
			  try {
				progressBar.setVisible(false);
			    progressBar.dispose();
			    ProgressSwingWorker.this.done();
			  } catch (Throwable th) {
			    th.printStackTrace();
			  }
			}
		};
	}
	
	/**
	 * Delegates to the inner worker, so after a cancel this throws CancellationException as any
	 * cancelled Future does.
	 */
	public final T get() throws InterruptedException, ExecutionException {
		return worker.get(); 
	}

	/**
	 * Hook run after the progress dialog is closed; empty by default.
	 */
	protected void done() {
	}

	protected abstract T doInBackground() throws Exception;

	/**
	 * The worker is started before the dialog is shown, and like any SwingWorker it runs only
	 * once, so repeated calls do not restart the work.
	 */
	public final void execute() {
		worker.execute();
		progressBar.setVisible(true);
	}
	
	private ProgressSwingWorker<T, V>.EndlessProgressBar  createEndlessProgressBar(Component owner) {
		Window parentWindow = null;
		// getRoot yields the topmost Window or Applet ancestor; only a Window root is accepted.
		Component c = SwingUtilities.getRoot(owner);
		if (c instanceof Window) {
			parentWindow = (Window)c;
		}
		 ProgressSwingWorker<T, V>.EndlessProgressBar op = null;
		if (parentWindow != null) {
			
			op	= new EndlessProgressBar(parentWindow);
		}
		else {
			throw new RuntimeException();
		}
		return op;
	}
	
	/**
	 * Shows an endless-progress-bar to let the user know, that something
	 * happens
	 */
	private  class EndlessProgressBar {
		private ModalDialog dialog;
		
		private void setVisible(boolean visible) {
			dialog.setVisible(visible);
		}
		
		private void dispose() {
			dialog.dispose();
		}
		
		private EndlessProgressBar(Window parentWindow) {
			dialog = ModalDialogFactory.createDialog(parentWindow);
			init(parentWindow);	
		}
		
		private void init(Component parent) {
			ResourceBundle resBundle = 
				ResourceBundle.getBundle("com.renvaza.common.utils.Resources", JPanel.getDefaultLocale());
		    
		    dialog.setTitle(resBundle.getString("EndlessProgressBar.dialogTitle"));
			initContentPane();
		    // Packing before setLocationRelativeTo lets the dialog be centred using its final
		    // size.
		    dialog.pack();
		    
		    dialog.setResizable(false);
		    dialog.setLocationRelativeTo(parent);		    
		    // The close button does nothing on its own; only the interruptable branch adds a
		    // listener that cancels.
		    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		    
		    if (interruptable) {
		    	
				// Window listener for close event
				dialog.addWindowListener(new WindowAdapter() {
				  @Override
				  public void windowClosing(WindowEvent evt) {
				    cancel();				  
				  }
				});
				
				// Keyboard action for ESC
				KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		    
				ActionListener actionListener = new ActionListener() {
				  @Override
				  public void actionPerformed(ActionEvent actionEvent) {
				    cancel();
				  }
				};
    	        // A failure to register the Escape binding is ignored, leaving the close button
    	        // and cancel button as ways to cancel.
    	        try {
    	            dialog.getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
   		        }
        	    catch (Exception e) {
           	    }
		    }
		}
		
		private void initContentPane() {
		    // This local bar shadows the outer progressBar field.
		    JProgressBar progressBar = new JProgressBar();
		    progressBar.setIndeterminate(true);
		    // Without interruption the bar alone is the content; otherwise a grid panel holds the
		    // bar in row 0 and a cancel button in row 1.
		    if (!interruptable) {
		    	dialog.setContentPane(progressBar);
		    }
		    else {
				JPanel p = new JPanel();
				p.setLayout(new GridBagLayout());

				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new Insets(0, 0, 2, 0);
				p.add(progressBar, gridBagConstraints);
		    	
				ResourceBundle resBundle = 
					ResourceBundle.getBundle("com.renvaza.common.utils.Resources", JPanel.getDefaultLocale());
		    	JButton cb = new JButton(resBundle.getString("EndlessProgressBar.cancelButton"));
		    	cb.addActionListener(new ActionListener() {
		    		@Override
		    		public void actionPerformed(ActionEvent e) {
		    			cancel();
		    		}
		    	});
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.insets = new Insets(2, 2, 2, 2);
				p.add(cb, gridBagConstraints);
				
		    	dialog.setContentPane(p);
		    }			
		}
		
		private void cancel() {
			try {
				// Passing true interrupts the thread running doInBackground; SwingWorker still
				// calls done afterwards, which hides and disposes the dialog again.
				worker.cancel(true);
			}
			catch (Throwable th) {
				th.printStackTrace();
			}
			setVisible(false);
			dispose();
			
		}
	}

}
