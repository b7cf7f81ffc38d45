package com.daltevex.data.source2;

import classycle.Analyser;
import classycle.graph.AtomicVertex;
import classycle.graph.StrongComponent;
import classycle.util.TrueStringPattern;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * This source analyses the class files of a file and lists the classes with their dependencies.
 */
public final class ClassGraphSource extends AbstractStreamSource {

	/**
	 * Column names.
	 */
	static String[] columnNames = {
			"class name",
			"type",
			"inner class",
			"size",
			"used by",
			"uses internal classes",
			"uses external classes",
			"layer index",
			"cycle",
			"source",
			"package"
	};

	/**
	 * Column classes.
	 */
	static Class[] columnClasses = {
			String.class,
			String.class,
			Boolean.class,
			Integer.class,
			Integer.class,
			Integer.class,
			Integer.class,
			Integer.class,
			String.class,
			String.class,
			String[].class
	};

	/**
	 * Creates a class graph source.
	 *
	 * @param file the file input
	 */
	public ClassGraphSource(File file) {
		super(file);
	}

	/**
	 * Loads the class graph table model.
	 *
	 * @param visibleComponent visible component
	 * @return the table model
	 */
	@Override
	public final TableModel loadTableModel(Component visibleComponent) {
		final TrueStringPattern readFilter = new TrueStringPattern();
		final TrueStringPattern textSource = new TrueStringPattern();

		final String[] fileList = new String[] {file.getAbsolutePath()};
		// The single path given may name a jar, a directory or a class file; both patterns accept
		// every name.
		final Analyser analyser = new Analyser(fileList, readFilter, textSource, true);

		try {
			// A read failure is only printed, and the table is still built from whatever the
			// analyser holds.
			analyser.readAndAnalyse(false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		final StrongComponent[] condensedClassGraph = analyser.getCondensedClassGraph();
		final AtomicVertex[] classGraph = analyser.getClassGraph();
		final Map classLayerMap = analyser.getClassLayerMap();

		// Remove all non-cyclic components
		final List filteredCondensedClassGraph = filterLargeComponents(condensedClassGraph);

		// The filtered list feeds the cycle column, so classes outside any multi-vertex component
		// get no cycle name.
		return new ClassGraphTableModel(classGraph, classLayerMap, filteredCondensedClassGraph);
	}

	/**
	 * Filters large components.
	 *
	 * @param list list of components
	 * @return a filtered list
	 */
	private static List filterLargeComponents(StrongComponent[] list) {
		final List result = new ArrayList();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				StrongComponent strongComponent = list[i];
				if (strongComponent.getNumberOfVertices() > 1) {
					result.add(strongComponent);
				}
			}
		}

		return result;
	}
}
