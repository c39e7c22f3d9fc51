/*
 * Builds the ping-tracking page of the tracking wizard as a record container of seven editors
 * (address, source interface, interval, miss, success, timeout, TTL), each reached through a *_POS
 * index. The constructor fills the interface combo from the wizard's interface list. It then loads
 * fixed defaults for a new track, or the stored values of the track being edited from
 * TrackingWizard. It also wires a document listener that enables Finish only while the five
 * numeric fields hold in-range integers. The package-private getters read the edited values back
 * from the editors, and the interface name is turned back into an interface index through the
 * IfIndexConverter.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.ComboBoxEditor;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Descriptor for the ping tracking panel.
 */

class PingDescriptor extends WizardPanelDescriptor {
	/**
	 * identifier of the panel
	 */
	public static final String IDENTIFIER = "PING";

	/**
	 * Resource key, not the title text; getPanelHeader resolves it through Utilities.getString.
	 */
	private static final String HEADER = "pingTitle";

	/**
	 * Holds the seven editors in the order they are passed to its constructor. Every *_POS
	 * constant below is an index into that order, so reordering the createElement calls means
	 * changing the constants too.
	 */
	private RecordContainer pingPanel;
	private IfIndexConverter converter;
	
	//panel positions
    private static final int PINGADDRESS_POS=0;
    private static final int PINGINTERFACE_POS=1;
    private static final int PINGINTERVAL_POS=2;
    private static final int PINGMISS_POS=3;
    private static final int PINGSUCCESS_POS=4;
    private static final int PINGTIMEOUT_POS=5;
    private static final int PINGTTL_POS=6;
    
    //default values
    private static final int PING_INTERVAL=1;
    private static final int PING_INTERFACE=0;
    private static final int PING_MISS=3;
    private static final int PING_SUCCESS=2;
    /**
     * The defaults (interval 1, miss 3, success 2, timeout 100, TTL 128) all fall inside the
     * ranges the Finish check accepts, so a new track passes that check without edits.
     */
    private static final int PING_TIMEOUT=100;
    private static final int PING_TTL=128;
    
  //Object for accessing Tracking wizard methods
    private TrackingWizard trackWiz;

	/**
	 * Expects every TrackingWizard getter used here to return a non-null string. For an edited
	 * track, any value that is not numeric makes Integer.parseInt throw NumberFormatException out
	 * of the constructor.
	 */
	public PingDescriptor(IfIndexConverter converter,TrackingWizard trackWiz) {
	    this.trackWiz = trackWiz;
		this.converter = converter;
		setPanelDescriptorIdentifier(IDENTIFIER);

		pingPanel = new RecordContainer(
				Dialog2Utilities.createElement("hmTrackPingIpAddress"), 
				Dialog2Utilities.createElement("hmTrackIfNumber"), 
				Dialog2Utilities.createElement("hmTrackPingInterval"), 
				Dialog2Utilities.createElement("hmTrackPingMiss"), 
				Dialog2Utilities.createElement("hmTrackPingSuccess"), 
				Dialog2Utilities.createElement("hmTrackPingTimeout"),
				Dialog2Utilities.createElement("hmTrackPingTTL"));
		// The returned list is changed in place ("auto" inserted first, then the current interface
		// moved to the front), so getAllInterfaces must hand back a mutable list.
		List interfaces= trackWiz.getAllInterfaces(converter);
		interfaces.add(0, "auto");
		String pingInterface = trackWiz.getPingInterface();
	     // The stored interface is an index string. "65535" is shown as "N/A", an empty string
	     // stays empty, and any other value becomes a port name through converter.getPortID; a
	     // non-numeric value throws NumberFormatException here.
	     if  (pingInterface.equals("65535"))  
	     { pingInterface = "N/A"; }
	     else if (!pingInterface.equals("")) 
	     { pingInterface = converter.getPortID(Integer.parseInt(pingInterface)); } 
	     
	     // Empty values and values containing "0.0" are left where they are. Otherwise the name is
	     // removed where it already appears (List.remove(Object) drops the first equal entry) and
	     // reinserted at index 0, so it appears once and ahead of "auto". Example: [auto, 1/1,
	     // 1/2] with current 1/2 becomes [1/2, auto, 1/1].
	     if (pingInterface.length()>0 && !pingInterface.contains("0.0")) {
			    interfaces.remove(pingInterface);
                interfaces.add(0, pingInterface);
	     }
		
		String[] intNames= new String[interfaces.size()];
		for(int i=0;i<interfaces.size();i++)
		{
		    intNames[i]=(String)interfaces.get(i);
		}
			
		// The combo editor gets the reordered list itself, so its entries follow the order built
		// above.
		pingPanel.setEditor(PINGINTERFACE_POS, new ComboBoxEditor(interfaces));
	
		//Add the values
	//defaults for a new track, otherwise the values of the selected track
	String ipAddress = trackWiz.getIPAddress();
	  // An empty address marks a new track, so the fixed defaults are used. Any other value loads
	  // the stored settings of the track being edited.
	  if(ipAddress.equals(""))
	  {

	  setValue(PING_INTERVAL, PINGINTERVAL_POS);
	  setValue(PING_INTERFACE, PINGINTERFACE_POS);
  
	  setValue(PING_MISS, PINGMISS_POS);
	  setValue(PING_SUCCESS, PINGSUCCESS_POS);
	  setValue(PING_TIMEOUT, PINGTIMEOUT_POS);
	  setValue(PING_TTL, PINGTTL_POS);	  	  
	  }
	  else
	  {
  	     try {
  		        setValue(InetAddress.getByName(ipAddress.substring(1)),  PINGADDRESS_POS);
  	  
  	         } 
	         catch (UnknownHostException ex) {
		            Logger.getLogger(PingDescriptor.class.getName()).log(Level.SEVERE, null, ex);
  	         }
		

	       // In this branch the interface editor is not given a value; its entries come only from
	       // the reordered list above.
	       setValue(Integer.parseInt(trackWiz.getPingInterval()), PINGINTERVAL_POS);
	       setValue(Integer.parseInt(trackWiz.getMiss()), PINGMISS_POS);
		
	       setValue(Integer.parseInt(trackWiz.getSuccess()), PINGSUCCESS_POS);
	       setValue(Integer.parseInt(trackWiz.getTimeout()), PINGTIMEOUT_POS);
		
	       setValue(Integer.parseInt(trackWiz.getTTL()), PINGTTL_POS);	      
	  }
	   	  
	  setPanelComponent(pingPanel.getComponent());
	  
	  // Focus is requested through invokeLater so it runs after the current event work on the
	  // dispatch thread. requestFocusInWindow has no effect on a component that is not yet
	  // showing.
	  SwingUtilities.invokeLater(new Runnable(){
	  	public void run(){
	  		pingPanel.getEditor(PINGADDRESS_POS).getComponent().requestFocusInWindow();
	  	}
	  });
	  
	  //Add listener registration
        DocumentListener docListener = new DocumentListener() {
                // All three callbacks run the same check, so inserting, removing or changing
                // attributes in any registered field re-evaluates Finish.
                public void changedUpdate(DocumentEvent e) {
                    toggleFinishButton();
                }
                public void removeUpdate(DocumentEvent e) {
                    toggleFinishButton();
                }
                public void insertUpdate(DocumentEvent e) {
                    toggleFinishButton();
                }

                // Each field must be non-empty and pass Utilities.isInteger before
                // Integer.parseInt is reached; && short-circuits, so parseInt only runs on text
                // isInteger accepted. The inclusive ranges are: interval, miss and success 1–10,
                // timeout 10–10000, and TTL 1–255. For example, TTL "256" or timeout "5" disables
                // Finish. The address field and interface combo have no listener and are not
                // checked.
                private void toggleFinishButton() {
                	// Finish is enabled only when all fields are filled with integers in their ranges
                	
                    getWizard().setFinishButtonEnabled(                            	                                                                                									
                            ((JTextField) pingPanel.getEditor(PINGINTERVAL_POS).getComponent()).getText().length() > 0 && 																										
                            ((JTextField) pingPanel.getEditor(PINGMISS_POS).getComponent()).getText().length() > 0 && 					                            		
                            ((JTextField) pingPanel.getEditor(PINGSUCCESS_POS).getComponent()).getText().length() > 0 &&
                            ((JTextField) pingPanel.getEditor(PINGTIMEOUT_POS).getComponent()).getText().length() > 0 &&
                            ((JTextField) pingPanel.getEditor(PINGTTL_POS).getComponent()).getText().length() > 0   &&
                            
                            Utilities.isInteger(((JTextField) pingPanel.getEditor(PINGINTERVAL_POS).getComponent()).getText()) &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGINTERVAL_POS).getComponent()).getText())>=1 &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGINTERVAL_POS).getComponent()).getText())<=10&&
                                                                               
                            Utilities.isInteger(((JTextField) pingPanel.getEditor(PINGMISS_POS).getComponent()).getText()) &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGMISS_POS).getComponent()).getText())>=1 &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGMISS_POS).getComponent()).getText())<=10&&
                             
                             Utilities.isInteger(((JTextField) pingPanel.getEditor(PINGSUCCESS_POS).getComponent()).getText()) &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGSUCCESS_POS).getComponent()).getText())>=1 &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGSUCCESS_POS).getComponent()).getText())<=10&&
                                                        
                             Utilities.isInteger(((JTextField) pingPanel.getEditor(PINGTIMEOUT_POS).getComponent()).getText()) &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGTIMEOUT_POS).getComponent()).getText())>=10&&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGTIMEOUT_POS).getComponent()).getText())<=10000&&
                                                         	                        
                             Utilities.isInteger(((JTextField) pingPanel.getEditor(PINGTTL_POS).getComponent()).getText()) &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGTTL_POS).getComponent()).getText())>=1 &&
                             Integer.parseInt(((JTextField) pingPanel.getEditor(PINGTTL_POS).getComponent()).getText())<=255);
                }
            };
        //Add listener registration for all text edit fields
        ((JTextField) pingPanel.getEditor(PINGINTERVAL_POS).getComponent()).getDocument().addDocumentListener(docListener);
        ((JTextField) pingPanel.getEditor(PINGMISS_POS).getComponent()).getDocument().addDocumentListener(docListener);
        ((JTextField) pingPanel.getEditor(PINGSUCCESS_POS).getComponent()).getDocument().addDocumentListener(docListener);
        ((JTextField) pingPanel.getEditor(PINGTIMEOUT_POS).getComponent()).getDocument().addDocumentListener(docListener);
        ((JTextField) pingPanel.getEditor(PINGTTL_POS).getComponent()).getDocument().addDocumentListener(docListener);        
    
        	        	                    
	}

	/**
	 * returns IP address
	 * @return
	 */
	String getPingAddressStr() {
		// Returns the address editor's raw text as typed, without resolving it.
		return ((JTextField) pingPanel.getEditor(PINGADDRESS_POS).getComponent()).getText();
	}
		
	/**
	 * returns IP address
	 * @return
	 */
	InetAddress getPingAddress() {
		// Returns the editor's value cast to InetAddress, while getPingAddressStr returns the
		// typed text.
		return (InetAddress) pingPanel.getEditor(PINGADDRESS_POS).getValue();
	}

	/**
	 * returns source interface
	 * @return
	 */
	Integer getPingInterface() {
          // The combo holds interface names. No selection yields null; otherwise
          // converter.getIfIndex maps the name to an index, the opposite direction from the
          // getPortID call in the constructor.
          String value = (String) pingPanel.getEditor(PINGINTERFACE_POS).getValue();
	      if(value==null)return null;
	     return converter.getIfIndex(value);
	}

	/**
	 * returns ping interval
	 * @return
	 */
	Integer getPingInterval() {
		// This getter and the ones below return the editor value at their position cast to
		// Integer.
		return (Integer) pingPanel.getEditor(PINGINTERVAL_POS).getValue();
	}

	/**
	 * returns max miss counter
	 * @return
	 */
	Integer getPingMiss() {
		return (Integer) pingPanel.getEditor(PINGMISS_POS).getValue();
	}

	/**
	 * returns min success counter
	 * @return
	 */
	Integer getPingSuccess() {
		return (Integer) pingPanel.getEditor(PINGSUCCESS_POS).getValue();
	}

	/**
	 * returns timeout 
	 * @return
	 */
	Integer getPingTimeout() {
		return (Integer) pingPanel.getEditor(PINGTIMEOUT_POS).getValue();
	}
	
	/**
	 * returns TTL
	 * @return
	 */
	Integer getPingTTL() {
		return (Integer) pingPanel.getEditor(PINGTTL_POS).getValue();
	}


	/**
	 * {@inheritDoc}
	 * @see com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor#getPanelHeader()
	 */
	public String getPanelHeader() {
		return Utilities.getString(HEADER);
	}
	
	/**
	 * sets an integer into the model
	 * @param val
	 * @param id
	 */
	private void setValue(int val,int id){
		// The overload is picked by the static argument type: int values are autoboxed, and the
		// InetAddress overload takes the address resolved in the constructor. Each one writes
		// straight into the editor at the given position index.
		pingPanel.getEditor(id).setValue(val);
	}
	
	/**
	 * sets a string into the model
	 * @param val
	 * @param id
	 */
	private void setValue(String val,int id){
		pingPanel.getEditor(id).setValue(val);
	}
	
	/**
	 * sets an IP address into the model
	 * @param val
	 * @param id
	 */
	private void setValue(InetAddress val,int id){
		pingPanel.getEditor(id).setValue(val);
	}


	
	/**
	 * Back leads to the selector page, named by its identifier.
	 */
	public Object getBackPanelDescriptor() {
		return TrackingSelectorDescriptor.IDENTIFIER;
	}

	/**
	 * Finish is enabled on every display. The document listener's range check only runs after a
	 * field changes, so loaded values are not re-checked until then. Next is disabled, which
	 * leaves Finish or Back.
	 */
	public void aboutToDisplayPanel() {
		getWizard().setFinishButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        getWizard().setNextButtonEnabled(false);
	}

	
	/**
	 * Cell editor over a fixed array of interface names. The combo is editable, so text that is
	 * not in the array can be typed.
	 */
	class InterfacesCellEditor extends DefaultCellEditor {

    		String[] ifs;
    		
		public InterfacesCellEditor(String[] ifs) {
			super(new JComboBox(ifs));
			
			getComboBox().setEditable(true);
			this.ifs=ifs;
				
		}

		public Object getCellEditorValue() {
			String name=(String) getComboBox().getSelectedItem();
			return checkIfExist(name);
		}


		/**
		 * Maps the selection: "auto" becomes "0.0", a name equal to an entry in ifs is returned as
		 * is, and anything else is returned as null. For example, a typed "9/9" that is not in ifs
		 * gives null.
		 */
		private Object checkIfExist(String name) {
			if(name.equals("auto"))return "0.0";
			for(int i=0;i<ifs.length;i++){
				if(name.equals(ifs[i]))return name;
			}
			return null;
		}


		private JComboBox getComboBox() {
			return (JComboBox) getComponent();
		}
		
	}
	
}
