/*
 * Exports a tree map's model, or a plain Swing table, as tab-separated text. save picks the path
 * by the content's type: a TreeMapView goes through writeTable with a DelimitedTableWriter, and a
 * JTable goes to the JIDE CSV exporter with a tab separator. writeTable writes a header row, an
 * optional type row, then one row per node of a preorder walk from the current root. The optional
 * columns enabled in the shared properties come before the model's own columns, in the same order
 * in every row. ComparableArray gives label paths value-based equality so they can key the maps
 * that number path segments.
 */
package com.daltevex.application.treemap.action.export;

import com.jidesoft.grid.CsvTableUtils;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.helper.ColorHelper;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.vividsolutions.jts.awt.ShapeReader;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKTWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Shape;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * Export format to export model data in a tab delimited format.
 */
public class TabDelimitedExportFormat extends AbstractGraphicsExportFormat {

    final TabDelimitedFileFilter fileFilter = new TabDelimitedFileFilter();

    /**
     * Shared by every settings panel built in getSettingsPanel and read by writeTable, so choices
     * made in a panel apply to the next save.
     */
    final ExportFormatProperties properties = new ExportFormatProperties();

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public Component getSettingsPanel() {
        // A new panel is created on each call, but all of them edit the same properties object.
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    @Override
    public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
        // The two checks are independent; content that is neither type writes nothing and creates
        // no file.
        if (contentProvider.getContent() instanceof TreeMapView) {
            final TreeMapView view = (TreeMapView) contentProvider.getContent();
            final TreeMapModel model = view.getModel();
            final String delimiter = "\t";
            final String newLine = "\n";
            // The writer is told the model column count; writeTable closes it when done.
            final TableWriter writer = new DelimitedTableWriter(new FileWriter(file), model.getColumnCount(), delimiter, newLine);
            writeTable(model, writer, properties);
        }

        if (contentProvider.getContent() instanceof JTable) {
            final JTable view = (JTable) contentProvider.getContent();
            final CsvTableUtils.CsvTableExportConfig config = new CsvTableUtils.CsvTableExportConfig();
            config.setSeparator('\t');
            CsvTableUtils.export(view, new FileOutputStream(file), config);
        }
    }

    /**
     * Writes model to a writer.
     *
     * @param model model to save
     * @param writer writer to write data
     * @throws IOException  if an error occurs
     */
    static void writeTable(TreeMapModel<Object, Object, Object, Color, Font> model, TableWriter writer, ExportFormatProperties properties) throws IOException {
        // The header order here sets the column layout. The type row and every data row below
        // write their optional cells in this same order, so adding a column means changing all
        // three places.
        if ((Boolean) properties.getProperty("path").getValue()) {
            writer.writeColumnName("Path", true);
        }
        if ((Boolean) properties.getProperty("includeIndentLevel").getValue()) {
            writer.writeColumnName("Indent", true);
        }
        if ((Boolean) properties.getProperty("parentChildIndices").getValue()) {
            writer.writeColumnName("Parent", true);
            writer.writeColumnName("Index", true);
        }

        if ((Boolean) properties.getProperty("includeColors").getValue()) {
            writer.writeColumnName("Color", true);
        }

        if ((Boolean) properties.getProperty("includeSizes").getValue()) {
            writer.writeColumnName("Size", true);
        }

        if ((Boolean) properties.getProperty("includeShapes").getValue()) {
            writer.writeColumnName("Shape", true);
        }

        for (int column = 0; column < model.getColumnCount(); column++) {
            final String value = model.getColumnName(column);
            // Passes false only for the last model column and true for every other name, including
            // the optional ones.
            writer.writeColumnName(value, column < model.getColumnCount() - 1);
        }
        writer.nextRow();

        // Optional second row naming each column's type; path columns are declared as
        // dot-delimited string paths.
        if ((Boolean) properties.getProperty("types").getValue()) {
            if ((Boolean) properties.getProperty("path").getValue()) {
                writer.writeType("StringPath[delimiter=.]", true);
            }
            if ((Boolean) properties.getProperty("includeIndentLevel").getValue()) {
                writer.writeType("Integer", true);
            }
            if ((Boolean) properties.getProperty("parentChildIndices").getValue()) {
                writer.writeType("Integer", true);
                writer.writeType("Integer", true);
            }

            if ((Boolean) properties.getProperty("includeColors").getValue()) {
                writer.writeType("Color", true);
            }

            if ((Boolean) properties.getProperty("includeSizes").getValue()) {
                writer.writeType("Double", true);
            }

            if ((Boolean) properties.getProperty("includeShapes").getValue()) {
                writer.writeType("Geometry", true);
            }

            // DefaultTypemapModel maps each model column's Java class to a type name.
            final TypemapModel typemapModel = new DefaultTypemapModel();
            for (int column = 0; column < model.getColumnCount(); column++) {
                writer.writeType(typemapModel.getType(model.getColumnClass(column)), column < model.getColumnCount() - 1);
            }
            writer.nextRow();
        }

        // indices maps written nodes to 1-based row numbers for the parent/child columns, while
        // pathIndex and nextPathIndex number path segments when the numeric path form is chosen.
        // All three live for one export call.
        final Map<Object, Integer> indices = new HashMap<>();
        int nextIndex = 1;
        Map<ComparableArray, Integer> pathIndex = new HashMap<>();
        Map<ComparableArray, Integer> nextPathIndex = new HashMap<>();
        // The walk starts at the current root, so a zoomed-in view exports only its subtree.
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (!model.isRoot(node)) {
                // Depth is relative to the current root: with the current root at level 2, a node
                // at level 4 has depth 2. The indent column, in contrast, writes the absolute
                // level.
                final int depth = model.getLevel(node) - model.getLevel(model.getCurrentRoot());
                if (!model.getSettings().getDepth().display(depth)) {
                    continue;
                }

                if (model.getSettings().isHideFilterResults() && model.getFilter().isFiltered(node)) {
                    continue;
                }
                if (model.getSettings().isHideSearchResults() && model.getSearch().isFiltered(node)) {
                    continue;
                }

                // With onlyLeafNodes, inner nodes get no row but are still walked, so their
                // descendants appear.
                if ((Boolean) properties.getProperty("onlyLeafNodes").getValue()) {
                    if (!model.hasNoChildren(node)) {
                        continue;
                    }
                }

                // Each optional cell is written inside try/finally, so nextColumn runs even when
                // the value fails and later cells stay in their columns. The failing cell stays
                // empty and the error is only printed.
                if ((Boolean) properties.getProperty("path").getValue()) {
                    if ((Boolean) properties.getProperty("pathText").getValue()) {
                        try {
                            List<String> path = new ArrayList<>();
                            Object leaf = node;
                            // Labels are collected from the node up through getParent until null
                            // and inserted at the front, so the list runs from the top down to the
                            // node.
                            do {
                                path.add(0, model.getLabelName(leaf));
                                leaf = model.getParent(leaf);
                            } while (leaf != null);

                            // The first entry is the label of the top of the tree and is dropped,
                            // so the path runs from below the top down to the node itself.
                            String[] array = new String[path.size() - 1];
                            for (int i = 1; i < path.size(); i++) {
                                String s = path.get(i);
                                array[i - 1] = s;
                            }
                            writer.writeCell(array);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            writer.nextColumn(true);
                        }
                    } else {
                        try {
                            List<String> path = new ArrayList<>();
                            Object leaf = node;
                            do {
                                path.add(0, model.getLabelName(leaf));
                                leaf = model.getParent(leaf);
                            } while (leaf != null);
                            String[] array = new String[path.size() - 1];
                            for (int i = 1; i < path.size(); i++) {
                                int index = 0;
                                // Each prefix of the path gets a number among the children of its
                                // parent prefix, assigned in order of first appearance and
                                // counting from 1. For example, paths A/X, A/Y and B give cells
                                // 1,1 then 1,2 then 2. Siblings with equal labels share one number
                                // because keys are built from labels.
                                ComparableArray key = new ComparableArray(path.subList(1, i + 1));
                                if (pathIndex.containsKey(key)) {
                                    index = pathIndex.get(key);
                                } else {
                                    // nextPathIndex holds, for each parent prefix, the number the
                                    // next new child will take; the empty prefix serves top-level
                                    // segments.
                                    ComparableArray parentKey = new ComparableArray(path.subList(1, i));
                                    if (nextPathIndex.containsKey(parentKey)) {
                                        index = nextPathIndex.get(parentKey);
                                        nextPathIndex.put(parentKey, index + 1);
                                    } else {
                                        index = 1;
                                        nextPathIndex.put(parentKey, index + 1);
                                    }
                                    pathIndex.put(key, index);
                                }

                                array[i - 1] = Integer.toString(index);
                            }
                            writer.writeCell(array);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            writer.nextColumn(true);
                        }
                    }
                }

                if ((Boolean) properties.getProperty("includeIndentLevel").getValue()) {
                    try {
                        writer.writeCell(model.getLevel(node));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }
                }

                if ((Boolean) properties.getProperty("parentChildIndices").getValue()) {
                    try {
                        // current node index
                        indices.put(node, nextIndex);
                        nextIndex++;

                        // parent index
                        final Integer parentIndex = indices.get(model.getParent(node));
                        writer.writeCell(parentIndex != null ? parentIndex : 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }

                    try {
                        // nextIndex was already advanced, so this is the number just given to the
                        // node.
                        int index = nextIndex - 1;
                        writer.writeCell(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }
                }

                if ((Boolean) properties.getProperty("includeColors").getValue()) {
                    try {
                        writer.writeCell(ColorHelper.getHTMLColor(model.getColor(node).getNativeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }
                }

                if ((Boolean) properties.getProperty("includeSizes").getValue()) {
                    try {
                        // Size is the share of the parent's summed size: 25 under a parent summing
                        // to 100 gives 0.25. A zero sum gives NaN (0/0) or infinity, which is
                        // written as a null cell.
                        double value = model.getSize(node) / model.getSumSize(model.getParent(node));
                        if (Double.isNaN(value) || Double.isInfinite(value)) {
                            writer.writeCell(null);
                        } else {
                            writer.writeCell(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }
                }

                if ((Boolean) properties.getProperty("includeShapes").getValue()) {
                    try {
                        final Shape shape = model.getShape(node);
                        // A node without a shape leaves the cell empty; the finally block still
                        // advances the column.
                        if (shape != null) {
                            // The Java2D shape is converted to a JTS geometry and written as WKT
                            // text.
                            final Geometry geometry = ShapeReader.read(shape, 0, new GeometryFactory());
                            final WKTWriter wkt = new WKTWriter();
                            String value = wkt.write(geometry);
                            writer.writeCell(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writer.nextColumn(true);
                    }
                }

                for (int column = 0; column < model.getColumnCount(); column++) {
                    try {
                        final Object value;
                        // With formatValues the model's display string is written. Otherwise
                        // leaves write the raw cell value and inner nodes write the field's
                        // aggregate value.
                        if ((Boolean) properties.getProperty("formatValues").getValue()) {
                            value = model.getStringValue(node, model.getTreeMapField(column));
                        } else if (model.hasNoChildren(node)) {
                            value = model.getValueAt(node, column);
                        } else {
                            value = model.getAggregateValue(node, model.getTreeMapField(column));
                        }
                        writer.writeCell(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Passes false only after the last model column, matching the header and
                        // type rows.
                        writer.nextColumn(column < model.getColumnCount() - 1);
                    }
                }

                writer.nextRow();
            }
        }
        // writeTable is the one that closes the writer save created.
        writer.close();
    }

    /**
     * Wraps a label path as a String array whose equals and hashCode compare contents, so two
     * separately built paths with the same labels find the same map entry.
     */
    private static class ComparableArray {
        String[] array;

        private ComparableArray(List<String> list) {
            // Copies the list into an array, so the key does not hold a view onto the path list it
            // came from.
            this.array = list.toArray(new String[list.size()]);
        }

        private ComparableArray(String[] array) {
            this.array = array;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ComparableArray that = (ComparableArray) o;

            return Arrays.equals(array, that.array);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(array);
        }
    }
}
