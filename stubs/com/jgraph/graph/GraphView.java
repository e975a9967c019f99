// Stands in for GraphView of the old com.jgraph.graph package (JGraph), which no registry serves.
package com.jgraph.graph;

/**
 * The view of a graph; here only a type that changes refer to.
 */
public class GraphView {
}
