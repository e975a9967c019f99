// Stands in for CellView of the old com.jgraph.graph package (JGraph), which no registry serves.
package com.jgraph.graph;

/**
 * The view of one graph cell; here only a type that changes refer to.
 */
public interface CellView {
}
