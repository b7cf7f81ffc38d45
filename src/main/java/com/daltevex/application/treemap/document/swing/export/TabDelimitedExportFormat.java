/*
 * Writes the displayed tree map nodes as a tab-delimited table through a TableWriter. save opens a
 * DelimitedTableWriter on the file and hands it to writeTable. writeTable emits a header row, an
 * optional row of type names, and then one row per node in preorder below the current root.
 * Optional leading columns (path, indent, parent and index, color, size, shape) are switched on by
 * the shared properties. The same switches drive the names, types and cells, so the rows stay
 * aligned. The model's own columns always follow, and writeTable closes the writer at the end.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.application.treemap.action.export.DataExportFormatSettingsPanel;
import com.daltevex.application.treemap.action.export.DelimitedTableWriter;
import com.daltevex.application.treemap.action.export.ExportFormatProperties;
import com.daltevex.application.treemap.action.export.TableWriter;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.vividsolutions.jts.awt.ShapeReader;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKTWriter;

import java.awt.Component;
import java.awt.Shape;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabDelimitedExportFormat extends AbstractExportFormat<com.daltevex.application.treemap.document.TreeMapDocument> {

    final TabDelimitedFileFilter fileFilter = new TabDelimitedFileFilter();
    /**
     * This is the same instance the settings panel edits, so writeTable reads the options chosen
     * there.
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
        final DataExportFormatSettingsPanel settingsPanel = new DataExportFormatSettingsPanel(properties);
        return settingsPanel.getMainPanel();
    }

    @Override
    public void save(ContentProvider<TreeMapDocument> contentProvider, File file) throws IOException {
        final TreeMapModel model = contentProvider.getContent().getTreeMapModel();
        String delimiter = "\t";
        String newLine = "\n";

        // The column count passed here covers only the model's columns, not the optional leading
        // ones.
        final TableWriter writer = new DelimitedTableWriter(new FileWriter(file), model.getColumnCount(), "\t", "\n");

        writeTable(model, writer, properties);
    }

    /**
     * The header, type and data rows must list the optional columns in the same order: path,
     * indent, parent and index, color, size, shape, then the model columns. Each optional column
     * passes true so that a separator always follows it.
     */
    static void writeTable(TreeMapModel model, TableWriter writer, ExportFormatProperties properties) throws IOException {
        // write column names
        if ((Boolean)properties.getProperty("path").getValue()) {
            writer.writeColumnName("Path", true);
        }
        if ((Boolean)properties.getProperty("includeIndentLevel").getValue()) {
            writer.writeColumnName("Indent", true);
        }
        if ((Boolean)properties.getProperty("parentChildIndices").getValue()) {
            writer.writeColumnName("Parent", true);
            writer.writeColumnName("Index", true);
        }
        if ((Boolean)properties.getProperty("includeColors").getValue()) {
            writer.writeColumnName("Color", true);
        }
        if ((Boolean)properties.getProperty("includeSizes").getValue()) {
            writer.writeColumnName("Size", true);
        }
        if ((Boolean)properties.getProperty("includeShapes").getValue()) {
            writer.writeColumnName("Shape", true);
        }
        for (int column = 0; column < model.getColumnCount(); column++) {
            final String value = model.getColumnName(column);
            // Only the last model column passes false, so the row has no trailing separator. With
            // 3 columns, columns 0 and 1 pass true and column 2 passes false.
            writer.writeColumnName(value, column < model.getColumnCount() - 1);
        }
        writer.nextRow();

        // When types are on, the type row is the second row, before any data.
        if ((Boolean)properties.getProperty("types").getValue()) {
            // write table types
            if ((Boolean)properties.getProperty("path").getValue()) {
                writer.writeType("StringPath[delimiter=.]", true);
            }
            if ((Boolean)properties.getProperty("includeIndentLevel").getValue()) {
                writer.writeType("Integer", true);
            }
            if ((Boolean)properties.getProperty("parentChildIndices").getValue()) {
                writer.writeType("Integer", true);
                writer.writeType("Integer", true);
            }
            if ((Boolean)properties.getProperty("includeColors").getValue()) {
                writer.writeType("Color", true);
            }
            if ((Boolean)properties.getProperty("includeSizes").getValue()) {
                writer.writeType("Double", true);
            }
            if ((Boolean)properties.getProperty("includeShapes").getValue()) {
                writer.writeType("Geometry", true);
            }
            // Each model column's Java class is mapped to a type name by the typemap model.
            DefaultTypemapModel typemapModel = new DefaultTypemapModel();
            for (int column = 0; column < model.getColumnCount(); column++) {
                writer.writeType(typemapModel.getType(model.getColumnClass(column)), column < model.getColumnCount() - 1);
            }
            writer.nextRow();
        }

        // write data
        Map<Object, Integer> indices = new HashMap<Object, Integer>();
        // Numbering for the parent and index columns. Each written node takes the next number,
        // starting at 1, and indices maps the node to that number so its children can find their
        // parent's number.
        int nextIndex = 1;
        // pathIndex gives each label path, taken from just below the topmost node, a number among
        // its siblings. nextPathIndex holds the next free number under each parent path.
        Map<ComparableArray, Integer> pathIndex = new HashMap<ComparableArray, Integer>();
        Map<ComparableArray, Integer> nextPathIndex = new HashMap<ComparableArray, Integer>();
        // Preorder visits a parent before its children, and the parent-number lookup below depends
        // on that.
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            // The root node itself is never written.
            if (model.isRoot(node)) continue;

            // skip nodes that are not displayed, and non-leaf nodes if only leaves are requested
            int depth = model.getLevel(node) - model.getLevel(model.getCurrentRoot());
            // A node is skipped when its depth relative to the current root is not displayed, when
            // a hidden filter or search excludes it, or when only leaves are wanted and it has
            // children. Skipped nodes get no number, so their children write parent 0.
            if (!model.getSettings().getDepth().display(depth) ||
                    (model.getSettings().isHideFilterResults() && model.getFilter().isFiltered(node)) ||
                    (model.getSettings().isHideSearchResults() && model.getSearch().isFiltered(node)) ||
                    ((Boolean)properties.getProperty("onlyLeafNodes").getValue() && !model.hasNoChildren(node)))
                continue;

            // pathText writes the label of each path step. Otherwise each step is written as its
            // sibling number.
            if ((Boolean)properties.getProperty("path").getValue()) {
                if ((Boolean) properties.getProperty("pathText").getValue()) {
                    try {
                        List<String> path = new ArrayList<String>();
                        Object leaf = node;
                        // Walks up through every ancestor and prepends each one, so the path runs
                        // from the topmost node down to this node.
                        do {
                            path.add(0, model.getLabelName(leaf));
                            leaf = model.getParent(leaf);
                        } while (leaf != null);
                        // The first path entry is dropped. The loop above prepends
                        // ancestors, so the first entry is the topmost node reached by getParent.
                        String[] array = new String[path.size() - 1];
                        for (int i = 1; i < path.size(); i++) {
                            String s = path.get(i);
                            array[i - 1] = s;
                        }
                        // The whole array goes into one cell. How its parts are joined is up to
                        // the writer.
                        writer.writeCell(array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // nextColumn runs in finally, so the separator is still written after a
                        // failure and later cells stay in their columns.
                        writer.nextColumn(true);
                    }
                }
                else {
                    try {
                        List<String> path = new ArrayList<String>();
                        Object leaf = node;
                        do {
                            path.add(0, model.getLabelName(leaf));
                            leaf = model.getParent(leaf);
                        } while (leaf != null);
                        String[] array = new String[path.size() - 1];
                        for (int i = 1; i < path.size(); i++) {
                            // key is the label path from just below the top node down to step i,
                            // and parentKey is that path one step shorter. Example: labels [Top,
                            // A, B] give key [A] with parent [], then key [A, B] with parent [A].
                            // If A is the first node under [] and B the first under [A], the cell
                            // is [1, 1].
                            ComparableArray key = new ComparableArray(path.subList(1, i + 1));
                            final int index;
                            // A path that was already seen keeps its number, so a shared ancestor
                            // gets the same number on every row.
                            if (pathIndex.containsKey(key)) {
                                index = pathIndex.get(key);
                            } else {
                                ComparableArray parentKey = new ComparableArray(path.subList(1, i));
                                if (nextPathIndex.containsKey(parentKey)) {
                                    index = nextPathIndex.get(parentKey);
                                    nextPathIndex.put(parentKey, index + 1);
                                } else {
                                    index = 1;
                                    // The first new child under a parent takes 1 and leaves 2 as
                                    // the next free number.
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
            if ((Boolean)properties.getProperty("includeIndentLevel").getValue()) {
                try {
                    // This is the model's absolute level, not the depth relative to the current
                    // root that the skip test uses.
                    writer.writeCell(model.getLevel(node));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.nextColumn(true);
                }
            }
            if ((Boolean)properties.getProperty("parentChildIndices").getValue()) {
                try {
                    // The node is numbered before its parent is looked up. The parent, visited
                    // earlier in preorder, already has a number unless it was skipped, and in that
                    // case the cell is 0.
                    indices.put(node, nextIndex);
                    nextIndex ++;
                    Integer parentIndex = indices.get(model.getParent(node));
                    writer.writeCell(parentIndex != null? parentIndex.intValue() : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.nextColumn(true);
                }
                try {
                    // nextIndex has already been advanced, so this node's own number is one less.
                    int index = nextIndex - 1;
                    writer.writeCell(index);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.nextColumn(true);
                }
            }
            if ((Boolean)properties.getProperty("includeColors").getValue()) {
                try {
                    // If getting or converting the color throws, the exception is printed and no
                    // value is written, but the separator still follows.
                    writer.writeCell(model.getColor(node).toHTMLColor());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.nextColumn(true);
                }
            }
            if ((Boolean)properties.getProperty("includeSizes").getValue()) {
                try {
                    // Size is the node's size divided by the sum under its parent. A NaN or
                    // infinite quotient is written as a null cell instead.
                    double v = model.getSize(node)/ model.getSumSize(model.getParent(node));
                    if (Double.isNaN(v) || Double.isInfinite(v))
                        writer.writeCell(null);
                    else
                        writer.writeCell(v);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.nextColumn(true);
                }
            }
            if ((Boolean)properties.getProperty("includeShapes").getValue()) {
                try {
                    Shape shape = model.getShape(node);
                    // A node with no shape writes no value, but the separator from finally still
                    // follows.
                    if (shape != null) {
                        // The shape outline is turned into a JTS geometry with flatness 0 and
                        // written as WKT text.
                        Geometry geometry = ShapeReader.read(shape, 0, new GeometryFactory());
                        WKTWriter wkt = new WKTWriter();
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
                    Object value;
                    // formatValues writes each model column as its display string. Otherwise
                    // leaves write their raw cell values and parent nodes write their aggregate
                    // for the field.
                    if ((Boolean) properties.getProperty("formatValues").getValue()) {
                        value = model.getStringValue(node, model.getTreeMapField(column));
                    } else {
                        if (model.hasNoChildren(node)) {
                            value = model.getValueAt(node, column);
                        } else {
                            value = model.getAggregateValue(node, model.getTreeMapField(column));
                        }
                    }
                    writer.writeCell(value);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The separator goes only between model columns, so the row ends right after
                    // the last one.
                    writer.nextColumn(column < model.getColumnCount() - 1);
                }
            }
            writer.nextRow();
        }

        writer.close();
    }

    /**
     * Wraps a label path so that HashMap keys compare by element contents. A plain String array
     * would compare by identity.
     */
    private static class ComparableArray {
        String[] array;

        private ComparableArray(List<String> list) {
            // toArray fills a new array of exactly the list's size. The key therefore does not
            // follow later changes to the sublist it came from.
            array = list.toArray(new String[list.size()]);
        }

        private ComparableArray(String[] array) {
            this.array = array;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The classes must match exactly, so a subclass instance never equals a
            // ComparableArray.
            if (o == null || getClass() != o.getClass()) return false;

            ComparableArray that = (ComparableArray) o;

            if (!Arrays.equals(array, that.array)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals: arrays with equal contents give equal hash codes.
            return Arrays.hashCode(array);
        }
    }

}
