/*
 * Turns the classes from a class dependency analysis into table rows, one per class vertex, with
 * columns laid out as in ClassGraphSource's shared name and class arrays. Each row splits the
 * class name into a simple name and package parts. It also counts incoming arcs, and counts
 * outgoing arcs to analysed classes and to outside classes separately. It then adds the class's
 * layer index and the name of the cyclic component that holds the class, if any.
 */
package com.daltevex.data.source2;

import classycle.ClassAttributes;
import classycle.NameAndSourceAttributes;
import classycle.graph.AtomicVertex;
import classycle.graph.StrongComponent;
import classycle.renderer.AbstractStrongComponentRenderer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

final class ClassGraphTableModel extends DefaultTableModel {

	/**
	 * Creates a class graph table model.
	 *
	 * @param classes class vertices
	 * @param classLayerMap layer index of each class vertex
	 * @param components cyclic components
	 */
	public ClassGraphTableModel(AtomicVertex[] classes, Map classLayerMap, List components) {

		for (int i = 0; i < classes.length; i++) {
			final AtomicVertex vertex = classes[i];

			Integer layer = (Integer) classLayerMap.get(vertex);

			Object[] row = new Object[ClassGraphSource.columnNames.length];

			NameAndSourceAttributes nameAndSourceAttributes = (NameAndSourceAttributes) vertex.getAttributes();
			String name = nameAndSourceAttributes.getName();
			// The name is split at each dot: "a.b.Foo" gives "Foo" as the class name and {"a",
			// "b"} as the package, while a name with no dot gives an empty package array.
			String[] packageName = name.split("\\.");
			row[0] = packageName[packageName.length - 1];
			row[10] = Arrays.copyOf(packageName, packageName.length - 1);
			row[3] = nameAndSourceAttributes.getSize();
			row[9] = nameAndSourceAttributes.getSources();

			if (nameAndSourceAttributes instanceof ClassAttributes) {
				ClassAttributes classAttributes = (ClassAttributes)nameAndSourceAttributes;
				row[1] = classAttributes.getType();
				row[2] = Boolean.valueOf(classAttributes.isInnerClass());
			}
			else {
				// Attributes that are not ClassAttributes have no type or inner-class flag, so
				// these cells stay empty.
				row[1] = null;
				row[2] = null;
			}
			row[4] = Integer.valueOf(vertex.getNumberOfIncomingArcs());
			int internal = 0;
			int external = 0;
			int outgoingArcs = vertex.getNumberOfOutgoingArcs();
			for (int j = 0; j < outgoingArcs; j++) {
				AtomicVertex headVertex = (AtomicVertex) vertex.getHeadVertex(j);
				// A head vertex that belongs to the analysed graph counts as an internal use; any
				// other head counts as external.
				if (headVertex.isGraphVertex())
					internal++;
				else
					external++;
			}
			row[5] = Integer.valueOf(internal);
			row[6] = Integer.valueOf(external);
			row[7] = layer;

			// Search for cycle
			StrongComponent srcCycle = null;
			// The break leaves only the inner vertex scan, so if several listed components held
			// the vertex the last one would win; a class found in none gets an empty cycle cell.
			for (int j = 0; j < components.size(); j++) {
				StrongComponent strongComponent = (StrongComponent) components.get(j);
				int n = strongComponent.getNumberOfVertices();
				for (int k = 0; k < n; k++) {
					if (strongComponent.getVertex(k) == vertex) {
						srcCycle = strongComponent;
						break;
					}
				}
			}
			row[8] = srcCycle == null ? null : AbstractStrongComponentRenderer.createName(srcCycle);

			// addRow sizes each row to getColumnCount(), which this class overrides, so all eleven
			// cells are kept even though the base model was created with no column identifiers.
			addRow(row);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getColumnName(int column) {
		return ClassGraphSource.columnNames[column];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getColumnCount() {
		return ClassGraphSource.columnNames.length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Class getColumnClass(int columnIndex) {
		return ClassGraphSource.columnClasses[columnIndex];
	}
}
