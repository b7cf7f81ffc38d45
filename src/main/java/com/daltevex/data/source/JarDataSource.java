/*
 * Runs the classycle analyser over the source's file and turns the resulting class graph into a
 * table with one row per vertex. load reads and analyses the file and keeps as cycles only the
 * strong components with more than one vertex. It hands the graph, the layer map and those cycles
 * to CodeAnalysisTableModel. Each row records a class's name, package, size, incoming and outgoing
 * dependency counts, layer index and the name of its cycle, in the column order fixed by COLUMNS
 * and CLASSES.
 */
package com.daltevex.data.source;

import classycle.Analyser;
import classycle.ClassAttributes;
import classycle.NameAndSourceAttributes;
import classycle.graph.AtomicVertex;
import classycle.graph.StrongComponent;
import classycle.renderer.AbstractStrongComponentRenderer;
import classycle.util.StringPattern;
import classycle.util.TrueStringPattern;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * JarDataSource
 */
public class JarDataSource extends FileURLDataSource {
    static final String type = "Jar";


    public JarDataSource(File file) {
        super(file);
    }

    public JarDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }
    /**
     * The analysis runs on the absolute path of file, so file must be set. Both patterns accept
     * every class name.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        final String[] classFiles = new String[] { file.getAbsolutePath() };

        StringPattern pattern;
        pattern = new TrueStringPattern();
        StringPattern reflectionPattern = new TrueStringPattern();
        boolean mergeInnerClasses = true;
        boolean isPackagesOnly = false;

        final Analyser analyser = new Analyser(classFiles, pattern, reflectionPattern, mergeInnerClasses);

        // A read failure is only printed, and the graphs are still fetched from whatever the
        // analyser holds afterwards.
        try {
            analyser.readAndAnalyse(isPackagesOnly);
        } catch (IOException e) {
            e.printStackTrace();
        }

        StrongComponent[] cycles = analyser.getCondensedClassGraph();
        AtomicVertex[] graph = analyser.getClassGraph();
        Map map = analyser.getClassLayerMap();

        List list = getTrueCycles(cycles);

        final TableModel tableModel = new CodeAnalysisTableModel(graph, map, list);

        return tableModel;
    }

    /**
     * A strongly connected component with a single vertex is not a dependency cycle, so only
     * components of two or more vertices are kept. For components of sizes 1, 3 and 1, the list
     * holds just the middle one. A null array gives an empty list.
     */
    private List getTrueCycles(StrongComponent[] cycles) {
        final List list = new ArrayList();
        if (cycles != null) {
            for (int i = 0; i < cycles.length; i++) {
                if(cycles[i].getNumberOfVertices() > 1) {
                    list.add(cycles[i]);
                }
            }
        }
        return list;
    }

    /**
     * Searches every cycle's vertices by identity and returns the first cycle that contains the
     * vertex. It returns null when no cycle does, and the table then shows an empty cycle cell.
     */
    private static StrongComponent getCycleFor(AtomicVertex vertex, List cycles) {
        int n = cycles.size();
        for(int i=0; i<n; i++) {
            StrongComponent cycle = (StrongComponent) cycles.get(i);
            int m = cycle.getNumberOfVertices();
            for(int j=0; j<m; j++) {
                if(cycle.getVertex(j) == vertex) {
                    return cycle;
                }
            }
        }
        return null;
    }

    /**
     * COLUMNS and CLASSES are parallel arrays: index i names column i and gives its class. The row
     * array in CodeAnalysisTableModel fills the same indices.
     */
    static String[] COLUMNS = new String[] { "class name", "type", "inner class", "size", "used by", "uses internal classes", "uses external classes", "layer index", "cycle", "source", "package" };
    static Class[] CLASSES = new Class[] { String.class, String.class, Boolean.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, String.class, String.class, String[].class };

    /**
     * Built once from the analysis. Its columns come from COLUMNS and CLASSES, not from the base
     * model, whose constructor is given no columns.
     */
    static class CodeAnalysisTableModel extends DefaultTableModel {
        public CodeAnalysisTableModel(AtomicVertex[] graph, final Map map, final List list) {

            for(int i=0; i<graph.length; i++) {
                AtomicVertex vertex = graph[i];
                final Integer layerIndex = (Integer) map.get(vertex);

                Object [] values = new Object[COLUMNS.length];

                final NameAndSourceAttributes attributes = (NameAndSourceAttributes) vertex.getAttributes();
                // Splits the dotted name so that the last part is the class name and the rest is
                // the package array. For example, "a.b.C" gives "C" and {"a","b"}, and a name with
                // no dot gives an empty package.
                final String[] path = attributes.getName().split("\\.");

                values[0] = path[path.length - 1]; // class name
                values[10] = Arrays.copyOf(path, path.length - 1); // package
                values[3] = attributes.getSize();
                values[9] = attributes.getSources();

                // Only class attributes carry a type and an inner-class flag; other attributes
                // leave both cells null.
                if(attributes instanceof ClassAttributes) {
                    ClassAttributes ca = (ClassAttributes) attributes;
                    values[1] = ca.getType();
                    values[2] = ca.isInnerClass();
                } else {
                    values[1] = null;
                    values[2] = null;
                }
                values[4] = vertex.getNumberOfIncomingArcs();

                int usesInternal = 0;
                int usesExternal = 0;
                // Each outgoing arc counts as internal when its head is a vertex of the analysed
                // graph, and as external otherwise. For arcs to two analysed classes and one
                // outside class, the cells are 2 and 1.
                for(int j = 0, n = vertex.getNumberOfOutgoingArcs(); j< n; j++) {
                    if(((AtomicVertex) vertex.getHeadVertex(j)).isGraphVertex()) {
                        usesInternal++;
                    } else {
                        usesExternal++;
                    }
                }

                values[5] = usesInternal;
                values[6] = usesExternal;

                // May be null when the layer map has no entry for this vertex.
                values[7] = layerIndex;

                final StrongComponent cycle = getCycleFor(vertex, list);
                values[8] = cycle == null ? null : AbstractStrongComponentRenderer.createName(cycle);
                addRow(values);
            }
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return CLASSES[columnIndex];
        }
    }
}
