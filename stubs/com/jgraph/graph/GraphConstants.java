// Stands in for GraphConstants of the old com.jgraph.graph package (JGraph), which no registry serves.
package com.jgraph.graph;

import java.util.Map;

/**
 * Reads and writes the attributes of a graph cell's map.
 */
public class GraphConstants {

	/** Key of the value attribute. */
	public static final String VALUE = "value";

	public static void setValue(Map map, Object value) {
		map.put(VALUE, value);
	}

	public static Object getValue(Map map) {
		return map.get(VALUE);
	}

	/**
	 * Puts every entry of change into target.
	 */
	public static void applyMap(Map change, Map target) {
		if (change != null)
			target.putAll(change);
	}

}
