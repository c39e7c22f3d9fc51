/*
 * A node of a MIB tree. Each attribute has a numeric subId and an optional parent link. Its
 * children are split into a list sorted by subId and a table of trap nodes keyed by subId. Tree
 * builders call setParent and addEntry, then removeDuplicates to merge children that share a
 * subId. Lookups then walk the tree by OID components, each recursive step stripping or matching
 * one component. Access and status start as UNSET, and serialization keeps only the name, the
 * explicit oid and the access.
 */
package com.renvaza.network.mib;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class MibAttribute extends Attribute {


	/**
	 * Merges children that share a subId. The first one in list order is kept, and later ones hand
	 * their ordinary children to it through adaptChildsTo and are then dropped. The same is then
	 * done further down the tree. Example: children with subIds 1, 1, 2 leave one node 1 holding
	 * the children of both, plus node 2.
	 */
	public void removeDuplicates() {
		final Map<Integer, MibAttribute> childMap = new HashMap<Integer, MibAttribute>();
		final Set<MibAttribute> duplicateAttributes = new HashSet<MibAttribute>();
		for (final MibAttribute child : getChildList()) {
			final MibAttribute existingChild = childMap.get(child.getSubId());
			if (existingChild != null) {
				adaptChildsTo(child, existingChild);
				duplicateAttributes.add(child);
			} else {
				childMap.put(child.getSubId(), child);
			}
		}
		// Removal waits until the scan is finished, because removing from the list while the
		// for-each loop walks it would throw ConcurrentModificationException.
		for (final MibAttribute duplicateAttribute : duplicateAttributes) {
			getChildList().remove(duplicateAttribute);
		}
		// Recursion runs after the removal, so merged children are also checked for duplicates
		// among themselves.
		for (final MibAttribute child : getChildList()) {
			child.removeDuplicates();
		}
	}

	/**
	 * Moves only the ordinary children of node and re-parents each one. addEntry re-sorts the list
	 * of newParent by subId after each add.
	 */
	private void adaptChildsTo(final MibAttribute node, final MibAttribute newParent) {
		for (final MibAttribute child : node.getChildList()) {
			child.setParent(newParent);
			newParent.addEntry(child);
		}
	}

	/**
	 * Scans only the direct children of this node, in list order. It keeps the names of those that
	 * have no children, are ObjectType, and whose access is not the NOT_ACCESSIBLE constant
	 * (compared by reference).
	 */
	public String[] getAccessibleLeafObjects() {
		final MibAttribute[] sortedList = getSortedList();
		final List<String> names = new ArrayList<String>();
		for (final MibAttribute attr : sortedList) {
			if (attr.getChildList().isEmpty() && attr instanceof ObjectType
					&& attr.getAccess() != Access.NOT_ACCESSIBLE) {
				names.add(attr.getName());
			}
		}
		return names.toArray(new String[] {});
	}


	public final boolean isEntry() {
		return getName().endsWith("Entry");
	}


	/**
	 * A fixed set of access levels, held as instances that equals compares by their text id; get
	 * maps text back to the matching constant.
	 */
	public static class Access implements Serializable {

		static final long serialVersionUID = 1;

		public static final Access UNSET = new Access("Unset");

		public static final Access NOT_ACCESSIBLE = new Access("not accessible");

		public static final Access ACCESSIBLE_FOR_NOTIFY =
			new Access("accessible for notify");

		public static final Access READ_ONLY = new Access("read only");

		public static final Access READ_WRITE = new Access("read write");

		public static final Access READ_CREATE = new Access("read create");

		public static final Access WRITE_ONLY = new Access("write only");

		/**
		 * Must come after the constants above: static fields initialise in order, so the constants
		 * would still be null at this point otherwise. Index i of typeDef matches index i of type.
		 */
		public static final String[] typeDef =
			{ UNSET.toString(), NOT_ACCESSIBLE.toString(), ACCESSIBLE_FOR_NOTIFY.toString(),
					READ_ONLY.toString(), READ_WRITE.toString(), READ_CREATE.toString(),
					WRITE_ONLY.toString() };

		public static final Access[] type =
			{ UNSET, NOT_ACCESSIBLE, ACCESSIBLE_FOR_NOTIFY, READ_ONLY, READ_WRITE,
					READ_CREATE, WRITE_ONLY };

		private final String id;

		/**
		 * Linear search over the two parallel arrays. An exact, case-sensitive match such as "read
		 * write" returns READ_WRITE, and any other text returns null.
		 */
		public static Access get(final String id) {
			for (int i = 0; i < typeDef.length; i++) {
				if (typeDef[i].equals(id)) {
					return type[i];
				}
			}
			return null;
		}

		private Access(final String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return id;
		}

		@Override
		public boolean equals(final Object a_object) {
			if (a_object != null && a_object instanceof Access) {
				final Access a = (Access) a_object;
				if (a.id.equals(id)) {
					return true;
				}
			}
			return false;
		}
	}


	/**
	 * Orders by ascending subId using subtraction, e.g. subIds 3 and 5 give -2. Elements must be
	 * MibAttribute, or the cast throws ClassCastException.
	 */
	public static class SubIdComparator<T> implements Comparator<T> {

		public int compare(final T o1, final T o2) {
			final MibAttribute a1 = (MibAttribute) o1;
			final MibAttribute a2 = (MibAttribute) o2;
			return a1.subId - a2.subId;
		}
	}


	/**
	 * Orders lexicographically by fully qualified name, using String.compareTo.
	 */
	public static class NameComparator implements Comparator {

		public int compare(final Object o1, final Object o2) {
			final String name1 = ((MibAttribute) o1).getFullyQualifiedName();
			final String name2 = ((MibAttribute) o2).getFullyQualifiedName();
			return name1.compareTo(name2);
		}
	}

	private String reference = ""; //$NON-NLS-1$

	private int subId;

	/**
	 * The explicitly set object id. When it is null, getObjectId derives an id from the parent
	 * chain.
	 */
	Oid oid;

	private MibAttribute parentAttrib;

	private StatusType status;

	private Access access;

	private String description = ""; //$NON-NLS-1$

	/**
	 * Created on first use by getChildList; transient, so serialization does not write it.
	 */
	private transient Vector<MibAttribute> childMibAttribute;

	/**
	 * Trap children keyed by subId. Only addEntry fills this table, and only with TrapType
	 * instances, which the array cast in getSortedTrapList relies on.
	 */
	private transient Hashtable<Long, MibAttribute> trapMibAttribute;

	/**
	 * The parent's name as plain text, kept apart from the parentAttrib link that setParent sets.
	 */
	private String parentName;

	void setParentName(final String parentName) {
		this.parentName = parentName;
	}


	String getParentName() {
		return parentName;
	}

	/***************************************************************************
	 * Liefert die uebergebenen MIB-Variablen, die Kinder dieses Attributs sind
	 **************************************************************************/
	public List<ObjectType> getAttributeList(final ObjectType[] attributes) {
		// Copies the array so that retainAll can drop entries that are not children (compared by
		// equals) while keeping the array's order.
		final Vector<ObjectType> v = new Vector<ObjectType>(Arrays.asList(attributes));
		v.retainAll(getChildList());
		return v;
	}

	/***************************************************************************
	 * Sucht einen MibTrap-Eintrag mit der uebergebenen specificId
	 **************************************************************************/
	public TrapType getTrapAttribute(final int specificId) {
		// A direct lookup in the trap table of this node; returns null when no trap has that
		// subId.
		return (TrapType) getTrapMibAttribute().get(new Long(specificId));
	}

	/***************************************************************************
	 * Mehrstufige TrapAttribute (obere Mibs auslassen)
	 **************************************************************************/
	TrapType getTrapAttribute(final Oid trapOid, final int trapSubId) {

		// An empty remaining OID means this node is the trap's parent, so the trap is looked up
		// here by its subId.
		if (trapOid.getSize() == 0)
			return getTrapAttribute(trapSubId);

		if (childMibAttribute != null) {
			for (final Iterator it = childMibAttribute.iterator(); it.hasNext();) {
				final MibAttribute attr = (MibAttribute) it.next();
				// Ueber alle Childs
				final Oid subId = new Oid(attr.subId);
				// wenn der Child diesen Trap hat, dann diesen zurueckgeben
				if (trapOid.beginsWith(subId)) {
					// Recurses with the child's subId removed from the front. Example: trapOid 4.2
					// with trapSubId 7 goes to child 4 with 2, then to its child 2 with an empty
					// OID, which returns its trap 7.
					final TrapType m = attr.getTrapAttribute(trapOid.subOid(subId.getSize()), trapSubId);
					// A null result lets the loop try further children, because several children
					// may share the matching subId.
					if (m != null) {
						return m;
					}
				}
			}
		}
		// Reached when no child led to a matching trap, or when this node has no children.
		return null;
	}

	/**
	 * Called by the constructor, so getAccess and the readable and writeable checks start from
	 * UNSET rather than null.
	 */
	private void init() {
		setAccess(Access.UNSET);
		status = StatusType.UNSET;
	}

	MibAttribute(MIBDefinition mibDefinition, String name) {
		super(mibDefinition, name);
		init();
	}
	
	/**
	 * True for READ_WRITE, WRITE_ONLY and READ_CREATE. UNSET, NOT_ACCESSIBLE,
	 * ACCESSIBLE_FOR_NOTIFY and READ_ONLY give false.
	 */
	public boolean isWriteable() {
		return
			access.equals(Access.READ_WRITE)
				|| access.equals(Access.WRITE_ONLY)
				|| access.equals(Access.READ_CREATE);
	}

	public boolean isWriteOnly() {
		return access.equals(Access.WRITE_ONLY);
	}

	/**
	 * READ_CREATE counts as both readable and writeable, while WRITE_ONLY is only writeable.
	 */
	public boolean isReadable() {
		return
			access.equals(Access.READ_ONLY)
				|| access.equals(Access.READ_WRITE)
				|| access.equals(Access.READ_CREATE);
	}

	/**
	 * Trap nodes go to the trap table, where a second trap with the same subId replaces the first.
	 * Other nodes are appended and the list is re-sorted. Collections.sort is stable, so children
	 * with equal subIds keep their insertion order, and that order decides which one
	 * removeDuplicates keeps.
	 */
	void addEntry(final MibAttribute a_childAttribute) {
		if (a_childAttribute == null) {
			throw new IllegalArgumentException("ChildMibAttribute is null"); //$NON-NLS-1$
		}
		if (a_childAttribute.isTrap()) {
			getTrapMibAttribute().put(new Long(a_childAttribute.subId), a_childAttribute);
		} else {
			getChildList().add(a_childAttribute);
			Collections.sort(getChildList(), new SubIdComparator());
		}
	}

	/**
	 * Traps are removed by their subId key; other nodes are removed from the child list by equals.
	 */
	void removeEntry(final MibAttribute a_childAttribute) {
		if (a_childAttribute.isTrap()) {
			getTrapMibAttribute().remove(new Long(a_childAttribute.subId));
		} else {
			getChildList().remove(a_childAttribute);
		}
	}

	private Hashtable<Long, MibAttribute> getTrapMibAttribute() {
		if (trapMibAttribute == null) {
			trapMibAttribute = new Hashtable<Long, MibAttribute>();
		}
		return trapMibAttribute;
	}

	public Access getAccess() {
		return access;
	}

	/**
	 * The same membership test as manage, written as an explicit loop over equals.
	 */
	public boolean isChild(final MibAttribute child) {
		for (final MibAttribute attr : getChildList()) {
			if (attr.equals(child)) {
				return true;
			}
		}
		return false;
	}

	public boolean manage(final MibAttribute attribute) {
		return getChildList().contains(attribute);
	}

	public List<MibAttribute> getChildList() {
		if (childMibAttribute == null) {
			childMibAttribute = new Vector<MibAttribute>();
		}
		return childMibAttribute;
	}

	/**
	 * Returns every child with that subId, so more than one may come back before removeDuplicates
	 * has run.
	 */
	private List<MibAttribute> getChildList(final long subId) {
		final Vector<MibAttribute> v = new Vector<MibAttribute>();
		for (final Iterator it = getChildList().iterator(); it.hasNext();) {
			final MibAttribute attribute = (MibAttribute) it.next();
			if (attribute.subId == subId) {
				v.add(attribute);
			}
		}
		return v;
	}

	public String getFormatedDescription() {
		return description;
	}

	/**
	 * The first component of a_oid names this node and is dropped. Each child whose subId equals
	 * the next component is searched in turn, and the longest path found wins, the first one on
	 * ties. Example: node 1 called with 1.3.6, where only node 3 exists below it, returns [node 1,
	 * node 3].
	 */
	List getDeepestPath(final Oid a_oid) {
		final Oid oid = new Oid(a_oid.subOid(1));
		List<MibAttribute> longestPath = new Vector<MibAttribute>();
		// Teste ob Oid weiter aufgeloest werden kann
		if (oid.getSize() > 0) {
			for (final Iterator it = getChildList(oid.getNodeAt(0)).iterator(); it
					.hasNext();) {
				final MibAttribute attribute = (MibAttribute) it.next();
				final List<MibAttribute> currentPath = attribute.getDeepestPath(oid);
				if (currentPath.size() > longestPath.size()) {
					longestPath.clear();
					longestPath.addAll(currentPath);
				}
			}
		}
		final Vector<MibAttribute> v = new Vector<MibAttribute>();
		v.add(this);
		v.addAll(longestPath);
		return v;
	}

	/**
	 * Builds a dotted path of names. The first component names this node and is removed, and the
	 * next component picks a child by subId. When no child matches, the rest of the OID is
	 * appended in the string form of OidBuffer.
	 */
	String getMibPathNameFromOid(final Oid a_oid) {
		final OidBuffer oid = new OidBuffer(a_oid);
		oid.removeAt(0);
		if (oid.getSize() == 0) {
			return getName();
		}
		// else
		final MibAttribute attr = getMibAttribute((int) oid.getNodeAt(0));
		if (attr != null) {
			return getName() + "." + attr.getMibPathNameFromOid(oid.getOid());
		}
		// else
		return getName() + "." + oid.toString();
	}

	/**
	 * Returns the first child in list order with that subId, or null if there is none.
	 */
	public MibAttribute getMibAttribute(final int subId) {
		for (final Iterator it = getChildList().iterator(); it.hasNext();) {
			final MibAttribute attribute = (MibAttribute) it.next();
			if (attribute.subId == subId) {
				return attribute;
			}
		}
		return null;
	}

	public void setObjectId(final Oid oid) {
		this.oid = oid;
	}

	/**
	 * An explicitly set oid wins. Otherwise the id is rebuilt on each call from the parent's id
	 * plus this subId, e.g. parent 1.3 and subId 6 give 1.3.6. A node without a parent yields just
	 * its subId.
	 */
	public Oid getObjectId() {
		if (oid != null) {
			return oid;
		}
		return parentAttrib == null ? new Oid(subId) : new Oid(parentAttrib
			.getObjectId(), subId);
	}

	public boolean isParent(final MibAttribute parent) {
		return parentAttrib.equals(parent);
	}

	/**
	 * Throws PARENT_MIB_ATTRIBUTE_NOT_FOUND rather than returning null when setParent was never
	 * called.
	 */
	public MibAttribute getParent() throws MibException {
		if (parentAttrib == null) {
			throw MibException.singleValueException(
				MibException.Type.PARENT_MIB_ATTRIBUTE_NOT_FOUND,
				getName(),
				"Parent-MibAttribute from <" + getName() + "> not found");
		}
		return parentAttrib;
	}

	/**
	 * Walks the parent's child list, remembering the previous element. it.hasPrevious() is always
	 * true after next(), so the first child finds prevElement null and ends in the exception. A
	 * missing parent is caught here too, so callers then get NO_PRECEDING_SLIBING.
	 */
	public MibAttribute getPrecedingSibling() throws MibException {
		MibAttribute sibling = null;
		MibAttribute prevElement = null;
		try {
			for (ListIterator<MibAttribute> it = getParent().getChildList()
				.listIterator(); it.hasNext();) {
				final MibAttribute a = it.next();
				// Das uebergebene Element in der Liste getroffen ?
				if (equals(a) && it.hasPrevious()) {
					sibling = prevElement;
					break;
				}
				prevElement = a;
			}
		} catch (MibException e) {
			// Kann eigentlich nicht passieren, es sei denn, das Parent-List-Element
			// ist null
		}
		if (sibling == null) {
			throw MibException.singleValueException(
				MibException.Type.NO_PRECEDING_SLIBING,
				getName(),
				"No preceding sibling found for <" + getName() + ">");
		}
		// else
		return sibling;
	}

	/**
	 * Takes the element after the match. The last child, or a node without a parent, ends in
	 * NO_FOLLOWING_SLIBING.
	 */
	public MibAttribute getFollowingSibling() throws MibException {
		MibAttribute sibling = null;
		try {
			for (ListIterator<MibAttribute> it = getParent().getChildList()
				.listIterator(); it.hasNext();) {
				final MibAttribute a = it.next();
				// Das uebergebene Element in der Liste getroffen ?
				if (equals(a) && it.hasNext()) {
					sibling = it.next();
					break;
				}
			}
		} catch (MibException e) {
			// Kann eigentlich nicht passieren, es sei denn, das Parent-List-Element
			// ist null
		}
		if (sibling == null) {
			throw MibException.singleValueException(
				MibException.Type.NO_FOLLOWING_SLIBING,
				getName(),
				"No following sibling found for <" + getName() + ">");
		}
		// else
		return sibling;
	}

	/**
	 * Returns the children in list order, which addEntry keeps sorted by subId.
	 */
	public MibAttribute[] getSortedList() {
		return (MibAttribute[]) getChildList().toArray(new MibAttribute[] {});
	}

	/**
	 * The trap table has no order, so the copied array is sorted by subId here.
	 */
	public TrapType[] getSortedTrapList() {
		final TrapType[] attr =
			(TrapType[]) getTrapMibAttribute().values().toArray(new TrapType[] {});
		java.util.Arrays.sort(attr, new SubIdComparator());
		return attr;
	}

	public StatusType getStatusType() {
		return status;
	}

	public int getSubId() {
		return subId;
	}

	private boolean isTrap() {
		return this instanceof TrapType;
	}

	public void setAccess(final Access access) {
		if (access == null) {
			throw new IllegalArgumentException(
				"access can´t be null, use UNSET for undefined access instead");
		}
		this.access = access;
	}

	/**
	 * The text must match a typeDef entry exactly. Access.get gives null for any other text, and
	 * that value is stored as it is.
	 */
	void setAccess(final String access) {
		this.access = Access.get(access);
	}

	/**
	 * Stores the text as formatDescriptionText formats it; getFormatedDescription returns it
	 * unchanged.
	 */
	void setDescription(final String description) {
		this.description = formatDescriptionText(description);
	}

	void setParent(final MibAttribute a_parent) {
		if (a_parent == null) {
			throw new IllegalArgumentException(getName() + ": Parent is null"); //$NON-NLS-1$
		}
		parentAttrib = a_parent;
	}

	void setReference(final String reference) {
		if (reference == null) {
			throw new IllegalArgumentException("Reference-String is null"); //$NON-NLS-1$
		}
		this.reference = reference;
	}

	public String getReference() {
		return reference;
	}

	void setStatusType(final StatusType status) {
		this.status = status;
	}

	void setSubId(final int a_id) {
		subId = a_id;
	}

	@Override
	public String toString() {
		return ":" + getFullyQualifiedName() + "(" + subId + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Writes only the full name, the explicitly set oid (which may be null) and the access.
	 * readObject must read them back in this same order.
	 */
	private void writeObject(final ObjectOutputStream out) throws IOException {
		out.writeUTF(getFullyQualifiedName());
		out.writeObject(oid);
		out.writeObject(getAccess());
	}

	/**
	 * Restores the name, oid and access in write order. Children and traps stay unset, and
	 * getChildList recreates an empty list when it is asked for.
	 */
	private void readObject(final ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		setName(in.readUTF());
		oid = (Oid) in.readObject();
		setAccess((Access) in.readObject());
	}
}
