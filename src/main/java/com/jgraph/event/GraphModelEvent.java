package com.jgraph.event;

import com.jgraph.graph.CellView;
import com.jgraph.graph.GraphView;

import java.util.EventObject;
import java.util.Map;

/**
 * Event that carries a change to the graph model.
 * 
 * <p>
 * 
 * The getSource method of the event returns the object given as source.
 * 
 */

public class GraphModelEvent extends EventObject {

	//
	// Implementation of change
	//

	/** Holds the changes that were applied in the model. */
	protected GraphModelChange change;

	/**
	 * Constructs a change event using the given change object.
	 * 
	 * @param source
	 *            Source of the change.
	 * @param change
	 *            The change that has occurred.
	 */
	public GraphModelEvent(Object source, GraphModelChange change) {
		// EventObject rejects a null source with IllegalArgumentException, so every event has a
		// source.
		super(source);
		// Stored as given. A null change is not checked and is returned unchanged by getChange.
		this.change = change;
	}

	/**
	 * Returns the change that has occurred as a GraphModelChange object.
	 */
	public GraphModelChange getChange() {
		// Returns the same object the event was built with. Listeners share it rather than getting
		// a copy.
		return change;
	}

	//
	// Inner Classes for Changes
	//

	/**
	 * Describes a change: its source, the affected elements, the attributes
	 * and the context.
	 */
	public static interface GraphViewChange {

		/**
		 * Returns the source of the change as an object.
		 */
		public Object getSource();

		/**
		 * Returns the list of elements that are affected by the change.
		 */
		public Object[] getChanged();

		/**
		 * Returns the attribute map of the change.
		 */
		public Map getAttributeMap();

		/**
		 * Returns the context of the change.
		 */
		public Object[] getContext();

	}

	/**
	 * Defines the requirements for a change in the graph model.
	 */
	public static interface GraphModelChange extends GraphViewChange {

		/**
		 * Returns the list of elements that are inserted into the graph model.
		 */
		public Object[] getInserted();

		/**
		 * Returns the list of elements that are removed from the graph model.
		 */
		public Object[] getRemoved();

		/**
		 * Associates the given list of cellViews with the given graphView.
		 */
		public void putViews(GraphView view, CellView[] cellViews);

		/**
		 * Returns the list of cellViews associated with the given graphView.
		 */
		public CellView[] getViews(GraphView view);

	}

}
