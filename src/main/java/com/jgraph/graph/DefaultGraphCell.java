package com.jgraph.graph;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Default implementation of the <code>GraphCell</code> interface. This
 * implementation uses <code>Hashtable</code>s for the
 * <code>attributes</code> value. This implementation
 * stores the attributes in an instance variable called 'attributes'.
 * 
 */

public class DefaultGraphCell extends DefaultMutableTreeNode implements
		GraphCell, Cloneable {

	/**
	 * Holds the attributes for this cell.
	 */
	protected Map attributes;

	/**
	 * Constructs an empty graph node.
	 */
	public DefaultGraphCell() {
		this(null);
	}

	/**
	 * Constructs a graph node that contains that given user object and allows
	 * children.
	 * 
	 * @param userObject
	 *            the initial user object
	 */
	public DefaultGraphCell(Object userObject) {
		this(userObject, null);
	}

	/**
	 * Initializes user object and adds children to the current node.
	 * 
	 * @param userObject
	 *            the initial user object.
	 * @param children
	 *            the initial children nodes.
	 */
	public DefaultGraphCell(Object userObject, MutableTreeNode[] children) {
		// The superclass constructor sets the user object before attributes exists. So
		// setUserObject runs again here to put the value attribute into the new map.
		super(userObject, true);
		this.attributes = new Hashtable();
		setUserObject(userObject);
		if (children != null)
			for (int i = 0; i < children.length; i++)
				add(children[i]);
	}

	/**
	 * Constructs a node with the given user object that may or may not allow
	 * children.
	 */
	public DefaultGraphCell(Object userObject, boolean allowsChildren) {
		// Unlike the other constructors, this one does not call setUserObject, so no value
		// attribute is set.
		super(userObject, allowsChildren);
		this.attributes = new Hashtable();
	}

	/**
	 * Sets the user object and stores it as the value attribute, or an empty
	 * string if it is null.
	 * 
	 * @param userObject
	 *            object to store as the user's data.
	 */
	public void setUserObject(Object userObject) {
		super.setUserObject(userObject);
		if (userObject == null)
			GraphConstants.setValue(attributes, "");
		else
			GraphConstants.setValue(attributes, userObject);
	}
	
	/**
	 * Returns a collection of the children 
	 */
	public List getChildren() {
		// Returns the live children list. It is null until a child has been added.
		return children;
	}

	/**
	 * Returns this cell's attributes.
	 */
	public Map getAttributes() {
		return attributes;
	}

	/**
	 * Applies the given map to the attributes of the cell. If the resulting
	 * value is null, the user object is stored as value again. Otherwise a
	 * <code>ValueChangeHandler</code> user object is notified of the new value,
	 * or the new value becomes the user object.
	 * 
	 * @param map
	 *            the map that contains the attributes.
	 */
	public void setAttributes(Map map) {
		GraphConstants.applyMap(map, attributes);
		Object newValue = GraphConstants.getValue(attributes);
		// If the map clears the value while a user object exists, the user object is written back
		// as the value. If both are null, the user object stays null.
		if (newValue == null && userObject != null)
			GraphConstants.setValue(attributes, userObject);
		else if (userObject instanceof ValueChangeHandler)
			((ValueChangeHandler) userObject).valueChanged(newValue);
		else
			this.userObject = newValue;
	}
	
	public Object clone() {
		DefaultGraphCell clone = (DefaultGraphCell) super.clone();
		// Gives the clone its own map, so later puts do not reach the original. The values
		// themselves are shared.
		clone.attributes = new Hashtable(attributes);
		clone.userObject = cloneUserObject();
		return clone;
	}
	
	protected Object cloneUserObject() {
		// Returns the same instance, so the clone and the original share one user object unless a
		// subclass overrides this.
		return this.userObject;
	}
	
	//
	// Inner Class
	//

	/**
	 * Interface for user objects that are told about value changes. The cell
	 * calls valueChanged in setAttributes.
	 */
	public static interface ValueChangeHandler {

		/**
		 * Sets the graph cell's value to the given value.
		 * 
		 * @param newValue
		 *            the new value of the graph cell.
		 */
		Object valueChanged(Object newValue);

	}

}
