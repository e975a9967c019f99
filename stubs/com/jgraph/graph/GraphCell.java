// Stands in for GraphCell of the old com.jgraph.graph package (JGraph), which no registry serves.
package com.jgraph.graph;

import java.util.Map;

/**
 * An element of a graph that holds its attributes in a map.
 */
public interface GraphCell {

	Map getAttributes();

	void setAttributes(Map map);

}
