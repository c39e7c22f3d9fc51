package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HyperlinkCreator;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.awt.Container;
import java.util.List;

/**
 * A dialog part with a UI component that handles operations in three phases, preAction, doAction
 * and postAction, all given the same Action.
 */
public interface SNMPContainer extends HyperlinkCreator {
	
	/**
	 * The mode for read and write operations.
	 */
	enum Mode {
		/**
		 * Synchron mode (obsolete!). 
		 * @deprecated
	     */
		@Deprecated
	    SYNCHRON,
	    /**
	     * Asynchron mode.
	     */
	    ASYNCHRON
	}
	
	/**
	 * Data class for collecting all the data necessary for handling an operation.
	 * It indicates, which operation should be handled, whether it should be performed, and
	 * optional information which is handed around when parts of the action are performed 
	 * by subclasses.
	 * 
	 * Will be handed in the method {@link SNMPContainer#preAction(Action)} and
	 * {@link SNMPContainer#doAction(Action)} and {@link SNMPContainer#postAction(Action)}.
	 */
	class Action {

		/** the type of the operation */
		private Operation operation;

		/** If true, the action will be performed; otherwise the action will not be performed */
		private boolean doAction;

		/** Arbitrary data. Can be used in the different pre/do/post calls to 
		 * share knowledge. 
		 */
		private UserData userData;
		
		/**
		 * Creates a new Action. Instantly sets "doAction" to true 
		 * @param operation The Operation to be handled. 
		 */
		public Action(Operation operation) {
			this.operation = operation;
			// An action is performed by default; a phase must clear this flag to skip it.
			this.doAction = true;
		}
		
		/**
		 * @return The operation of this action.
		 */
		public final Operation getOperation() {
			return operation;
		}

		/**
		 * @return the userData The handed userdata. May be null, if not set.
		 */
		public UserData getUserData() {
			return userData;
		}

		/**
		 * @param userData the userData to set. Can be null.
		 */
		public void setUserData(UserData userData) {
			this.userData = userData;
		}

		/**
		 * Gets the boolean info, if the action should be done by the container.
		 * See also {@link #setDoAction(boolean)}.
		 * 
		 * @return <code>True</code> if this operation should be done.
		 */		
		public boolean isDoAction() {
			return this.doAction;
		}

		/**
		 * Sets the boolean info, if the action should be done by the container.
		 * Default value is <code>true</code>.
		 * 
		 * @param newValue  The boolean flag,  <code>True</code> if this operation should be done.
		 */
		public void setDoAction(boolean newValue) {
			this.doAction = newValue;
		}

		@Override
		public String toString() {
			// A null userData prints as "null".
			final StringBuilder sb = new StringBuilder();
			sb.append("Operation: ").append(this.operation);
			sb.append(", DoAction: ").append(this.doAction);
			sb.append(", UserData <").append(this.userData).append(">");
			return sb.toString();
		}
}

	/**
	 * Set the agent for MIB access.
	 * 
	 * @param model The agent model.
	 */
	public void setAgent(AgentModel model);

	/**
	 * Returns the component of this {@link SNMPContainer}, that 
	 * should be put somewhere on the user interface.
	 * 
	 * @return the UI component.
	 */
	public Container getComponent();
	
	// The enable-state of the container will be changed
	void setEnabled(boolean enabled);
		
	/**
	 * Displays the object in the given table and with the given row which can be used for later operations on the same row.
	 * @param attributeName Fully qualified name of the table or any indication for the object.
	 * @param index Table entry index of the object or null for global object.
	 * @param enable Makes the row available.
	 * 
	 */
	void selectAttribute(ObjectName attributeName, Oid index, boolean enable);
	
	
  /**
   * Sets a defaultAgent 
   * 
   * @param agent The agent model.
   */
  public void setDefaultAgent(AgentModel agent);
	
	/**
	 * Collects the differences of this container.
	 * 
	 * @param resultDeltas
	 *          List receiving the deltas.
	 */
	void getDifference(List<MibTable.Delta> resultDeltas);
	
	

	// Phases of handling an operation
	public void preAction(Action action);
	/**
	 * Only this phase may throw a checked exception.
	 */
	public void doAction(Action action) throws Exception;
	public void postAction(Action action);
	
	/**
	 * Fordert den Container auf sicherzustellen, 
	 * dass die übergebene Child-Komponente sichtbar ist. 
	 * 
	 * @param container Container, dessen Daten dargestellt werden sollen. 
	 */
	public void assureDisplayed(SNMPContainer container);
	
	/**
	 * Receives an exception raised while handling the given action.
	 */
	public void backgroundExceptionOccured(Action action, Exception e);


}
