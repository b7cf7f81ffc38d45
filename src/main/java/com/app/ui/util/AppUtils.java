/*
 * Collects general-purpose UI and data helpers as static methods, next to a small instance type
 * that copies a ComponentGrid's children and their constraints into parallel arrays. The data
 * helpers move tables between CSV files, URLs, a PreferenceStore and java.util.prefs, and compute
 * column statistics; the rest handle colors, bevels, images, file names, strings, sort keys and
 * window placement. The static methods keep no state of their own, so they can be called in any
 * order, with two exceptions. storePreference and loadPreference share the chunked layout under
 * one preferences sub-node. mapToDataModel writes the three-column key/class/value table that
 * readProperties parses back.
 */
package com.app.ui.util;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.InferredTypeDataModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.csv.ReaderTableBuilder;
import com.daltevex.data.export.TableExporter;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.SerializableDoubleTable;
import com.daltevex.data.matrix.column.BoxPlotColumn;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.platform.RuntimeFlags;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.io.CharsetReader;
import com.daltevex.util.error.ErrorHandler;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.xml.bind.DatatypeConverter;

public class AppUtils {

    /**
     * Parallel to constraints: index i in both arrays refers to the same kept child, because the
     * constructor adds to both lists in the same step.
     */
    private final Component[] components;
    private final LayoutConstraints[] constraints;
    /**
     * Copied once at construction, so later changes to the grid's column or row count are not seen
     * here.
     */
    private final int gridColumns;
    private final int gridRows;

    /**
     * With visibleOnly true, hidden children are dropped and the later ones shift down. For
     * example, in a grid of three children with the middle one hidden, the grid's child 2 becomes
     * index 1 here.
     */
    public AppUtils(ComponentGrid componentGrid, boolean visibleOnly) {
        ArrayList component = new ArrayList(componentGrid.getComponentCount());
        ArrayList constraints = new ArrayList(componentGrid.getComponentCount());

        for(int componentCount = 0; componentCount < componentGrid.getComponentCount(); ++componentCount) {
            Component child = componentGrid.getComponent(componentCount);
            if (!visibleOnly || child.isVisible()) {
                component.add(child);
                // The constraints are fetched with the grid's own index, so each one stays paired
                // with its child even when earlier children were skipped.
                constraints.add(componentGrid.getConstraints(componentCount));
            }
        }

        this.components = (Component[])component.toArray(new Component[component.size()]);
        this.constraints = (LayoutConstraints[])constraints.toArray(new LayoutConstraints[constraints.size()]);
        // One slot per kept component, aligned with the components array; the entries start as
        // null.
        this.preferredSizes = new Dimension[this.components.length];
        this.minimumSizes = new Dimension[this.components.length];
        this.gridColumns = componentGrid.getColumnCount();
        this.gridRows = componentGrid.getRowCount();
    }

    public final int getComponentCount() {
        return this.components.length;
    }

    /**
     * The index follows the filtered order built by the constructor. Values outside
     * 0..getComponentCount()-1 throw ArrayIndexOutOfBoundsException.
     */
    public final Component getComponent(int index) {
        return this.components[index];
    }

    public final LayoutConstraints getConstraints(int index) {
        return this.constraints[index];
    }

    public final int getGridColumns() {
        return this.gridColumns;
    }

    public final int getGridRows() {
        return this.gridRows;
    }

    /**
     * Builds the table through createDataModel. If the builder reports no declared column types,
     * the table is wrapped in InferredTypeDataModel, which gives the columns types based on their
     * values. An IOException becomes a RuntimeException whose message names the file.
     */
    public static DataTable loadDataModel(File file) {
        try {
            DataTableBuilder dataBuilder = new DataTableBuilder(new CharsetReader(file).getReader(), TableBuilderFactory.getDefault(), true, false, "String");
            DataTable dataTable = createDataModel(dataBuilder);
            if (!dataBuilder.hasColumnTypes()) {
                dataTable = new SimpleDataModel(new InferredTypeDataModel(dataTable));
            }

            return dataTable;
        } catch (IOException e) {
            throw new RuntimeException("Cannot read file " + file);
        }
    }

    /**
     * The model is created around the builder first and build() runs afterwards; the same model
     * object is then returned. loadTableFromUrl uses the same create-then-build order.
     */
    public static DataTable createDataModel(DataTableBuilder dataBuilder) {
        SimpleDataModel mimicDataModel = new SimpleDataModel(dataBuilder);
        dataBuilder.build();
        return mimicDataModel;
    }

    /**
     * Errors are passed to ErrorHandler instead of being thrown, so callers get no signal that the
     * write failed.
     */
    public static void writeDataModel(DataTable model, File file, String delimiter,
            boolean includeRowNumbers, boolean includeColumnNames, String arrayDelimiter) {
        try {
            FileWriter fileWriter = new FileWriter(file);
            // writeDataModelTo flushes the BufferedWriter before this method closes the underlying
            // FileWriter, so the buffered text reaches the file.
            writeDataModelTo(model, new BufferedWriter(fileWriter), delimiter, includeRowNumbers,
                    includeColumnNames, arrayDelimiter);
            fileWriter.close();
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);
        }
    }

    /**
     * Exports the table and flushes the writer but leaves it open; closing the writer is up to the
     * caller.
     */
    public static void writeDataModelTo(DataTable model, BufferedWriter writer, String delimiter,
            boolean includeRowNumbers, boolean includeColumnNames, String arrayDelimiter) {
        TableExporter exporter = new TableExporter(writer, delimiter, includeRowNumbers,
                includeColumnNames, arrayDelimiter);
        exporter.writeTable(model);
        try {
            writer.flush();
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);
        }
    }

    /**
     * Maps a java.sql.Types code to the Java class used to hold its values; for example, NUMERIC
     * gives BigDecimal and CLOB gives char[]. Unknown codes print a message and fall back to
     * Object.class, so the result is never null.
     */
    public static Class jdbcTypeToClass(int type) {
        switch (type) {
            case Types.LONGNVARCHAR:           // -16
            case Types.NCHAR:                  // -15
            case Types.NVARCHAR:               //  -9
            case Types.LONGVARCHAR:            //  -1
            case Types.VARCHAR:                //  12
                return String.class;
            case Types.BIT:                    //  -7
            case Types.BOOLEAN:                //  16
                return Boolean.class;
            case Types.TINYINT:                //  -6
                return Byte.class;
            case Types.BIGINT:                 //  -5
                return Long.class;

            case Types.LONGVARBINARY:          //  -4
            case Types.VARBINARY:              //  -3
            case Types.BINARY:                 //  -2
            case Types.BLOB:                   // 2004
                return byte[].class;

            // Opaque and structured SQL types map to Object.class.
            case Types.NULL:                   //    0
            case Types.DATALINK:               //   70
            case Types.OTHER:                  // 1111
            case Types.JAVA_OBJECT:            // 2000
            case Types.DISTINCT:               // 2001
            case Types.STRUCT:                 // 2002
            case Types.ARRAY:                  // 2003
            case Types.REF:                    // 2006
                return Object.class;

            // CHAR is listed apart from the other text types but maps to the same String class.
            case Types.CHAR:                   //    1
                return String.class;

            case Types.NUMERIC:                //    2
            case Types.DECIMAL:                //    3
                return BigDecimal.class;

            case Types.INTEGER:                //    4
                return Integer.class;
            case Types.SMALLINT:               //    5
                return Short.class;
            case Types.FLOAT:                  //    6
            case Types.REAL:                   //    7
                return Float.class;
            case Types.DOUBLE:                 //    8
                return Double.class;

            case Types.DATE:                   //   91
                return Date.class;
            case Types.TIME:                   //   92
                return Time.class;
            case Types.TIMESTAMP:              //   93
                return Timestamp.class;

            case Types.CLOB:                   // 2005
                return char[].class;

            default:
                System.err.println("Unsupported JDBC type; type is unknown, so mapping to Object.class. Type value was " + type);
                return Object.class;
        }
    }

    /**
     * Reads the URL's stream as text and builds a SerializableDoubleTable from it, using the same
     * create-then-build order as createDataModel. An IOException becomes a RuntimeException naming
     * the URL.
     */
    public static DoubleTable loadTableFromUrl(URL url) {
        InputStream is = null;
        try {
            is = url.openStream();
            InputStreamReader inputStreamReader= new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            DataTableBuilder dataBuilder = new ReaderTableBuilder(bufferedReader);
            SerializableDoubleTable table = new SerializableDoubleTable(dataBuilder);
            dataBuilder.build();
            is.close();
            return table;
        } catch (IOException e) {
            throw new RuntimeException("Cannot read URL " + url);
        }
    }

    /**
     * Only rows where isAvailable is true are considered. For example, the values 3, (unavailable)
     * and -2 give -2.
     */
    public static double minimumValue(final DoubleColumn column) {
        double minValue = Double.MAX_VALUE;
        for (int i = 0; i < column.getSize(); i++) {
            if (column.isAvailable(i)) {
                final double value = column.getDouble(i);
                if (minValue > value) {
                    minValue = value;
                }
            }
        }

        // The sentinel is still in place when no row was available, and then NaN is returned. A
        // column whose real minimum equals Double.MAX_VALUE also gives NaN.
        if (minValue == Double.MAX_VALUE) return Double.NaN;

        return minValue;
    }

    public static double maximumValue(final DoubleColumn column) {
        // Starts at -Double.MAX_VALUE and not Double.MIN_VALUE, because Double.MIN_VALUE is the
        // smallest positive double and would rank above every negative value.
        double maxValue = -Double.MAX_VALUE;
        for (int i = 0; i < column.getSize(); i++) {
            if (column.isAvailable(i)) {
                final double value = column.getDouble(i);
                if (maxValue < value) {
                    maxValue = value;
                }
            }
        }

        // NaN means no available row was found, matching minimumValue.
        if (maxValue == -Double.MAX_VALUE) return Double.NaN;

        return maxValue;
    }

    /**
     * Averages only the available rows; for example, 2, 4 and (unavailable) give 3.0.
     */
    public static double meanValue(final DoubleColumn column) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < column.getSize(); i++) {
            if (column.isAvailable(i)) {
                sum += column.getDouble(i);
                count++;
            }
        }

        // With no available rows this is 0.0 / 0 in double arithmetic, which gives NaN and not an
        // exception.
        return sum / count;
    }

    public static double computeMedian(DoubleColumn doubleColumn) {
        // A new BoxPlotColumn is built over the column on each call, and the median is taken from
        // it.
        final BoxPlotColumn boxPlotColumn = new BoxPlotColumn(doubleColumn);
        final double median = boxPlotColumn.getMedian();
        return median;
    }

     /**
      * Returns null for a null store. Otherwise each entry becomes one row of three String columns
      * (Key, Class, Value), added through a one-row ObjectArrayDataModel.
      */
     public static DataTable mapToDataModel(PreferenceStore preferenceStore) {
        if (preferenceStore != null) {
            final Class[] classes = new Class[] { String.class, String.class, String.class };
            final String[] columnNames = new String[] { "Key", "Class", "Value" };
            MutableDataTable dataModel = new MutableDataTable(columnNames, classes);
            Map map = preferenceStore.getMap();

            for (Object aMap : map.entrySet()) {
                Map.Entry entry = (Map.Entry) aMap;
                Class clazz = entry.getValue().getClass();
                String value;
                if (Color.class.equals(clazz)) {
                    Color color = (Color) entry.getValue();
                    // Only the red, green and blue channels are written, so alpha is lost. For
                    // example, Color(255,128,0) becomes "255,128,0", which readProperties parses
                    // back with RGBColorModel.
                    value = color.getRed() + "," + color.getGreen() + "," + color.getBlue();
                } else {
                    value = entry.getValue().toString();
                }
                // The class column holds the full name, such as java.awt.Color. That name misses
                // readProperties' short-name checks, but Class.forName resolves it to Color.class,
                // so the color path is still taken.
                Object[] values = new Object[] { entry.getKey(), clazz.getName(), value };
                final ObjectArrayDataModel mimic = new ObjectArrayDataModel(values, classes, columnNames);
                dataModel.addRow(mimic);
            }
            return dataModel;
        } else {
            return null;
        }
    }

    /**
     * Fills a preference store from a DataModel object having 3 columns (key, class, value).
     *
     * @param map       filled map (some value objects may be inserted)
     * @param dataModel data model
     */
    public static void populateMapFromDataModel(PreferenceStore map, DataTable dataModel) {
        if (dataModel != null) {
            // Every row is parsed by readProperties first, and only rows with a non-null key and
            // value reach putAll.
            map.putAll(readProperties(dataModel));
        }
    }

    /**
     * The values of a properties table: each row holds a key, a class name and the value as text.
     */
    public static Hashtable readProperties(DataTable dataModel) {
            // Hashtable rejects null keys and values, which is why the check before put is needed.
            Hashtable elements = new Hashtable();
            for (int row = 0; row < dataModel.getRowCount(); row++) {

                // A failure in one row is printed and that row is skipped, and the loop goes on
                // with the next row.
                try {
                    Object key = null;
                    Object value = null;

                    Class hint = null;

                    // A key cell that is not a String throws ClassCastException, which the
                    // row-level catch handles.
                    key = (String) dataModel.getValueAt(row, 0);

                    String className = dataModel.getValueAt(row, 1).toString();

                    // Short names map directly. Any other name goes to Class.forName, first as
                    // given and then prefixed with java.lang; for example, "Character" fails the
                    // first lookup and resolves as java.lang.Character.
                    if (className.equals("Double")) {
                        hint = Double.class;
                    } else if (className.equals("Float")) {
                        hint = Float.class;
                    } else if (className.equals("Long")) {
                        hint = Long.class;
                    } else if (className.equals("Integer")) {
                        hint = Integer.class;
                    } else if (className.equals("Short")) {
                        hint = Short.class;
                    } else if (className.equals("Byte")) {
                        hint = Byte.class;
                    } else if (className.equals("Boolean")) {
                        hint = Boolean.class;
                    } else if (className.equals("String")) {
                        hint = String.class;
                    } else if (className.equals("StringBuffer")) {
                        hint = StringBuffer.class;
                    } else if (className.equals("Color")) {
                        hint = Color.class;
                    } else {
                        try {
                            hint = Class.forName(className);
                        } catch (ClassNotFoundException classNotFoundException) {
                            // If the java.lang form is not found either, the
                            // ClassNotFoundException reaches the row-level catch and the row is
                            // skipped.
                            hint = Class.forName("java.lang." + className);
                        }
                    }

                    // A null value cell throws NullPointerException here, and that row is skipped.
                    String valueString = ((String) dataModel.getValueAt(row, 2)).trim();

                    if (hint == Color.class) {
                        value = new RGBColorModel(valueString).getColor();
                    } else {
                        // The (String) constructor is looked up before the field lookup. A class
                        // without one throws NoSuchMethodException, and the row is dropped even
                        // when the value names a static field.
                        final Constructor constructor = hint.getConstructor(new Class[]{String.class});
                        try {
                            // The value is first tried as the name of a public static field. For
                            // example, with Boolean, "TRUE" gives Boolean.TRUE, while "true" is
                            // not a field and goes to the constructor.
                            final Field field = hint.getField(valueString);
                            value = field.get(null);
                        } catch (NoSuchFieldException noSuchFieldException) {
                            try {
                                // Parses through the constructor; for example, Integer with "42"
                                // gives 42. With "abc", the NumberFormatException arrives wrapped
                                // in InvocationTargetException, the value stays null and nothing
                                // is stored.
                                value = constructor.newInstance(new Object[]{valueString});
                            } catch (InvocationTargetException e) {
                                value = null;
                                System.err.println("Invalid value for " + hint.getName() + ":" + valueString);
                                noSuchFieldException.printStackTrace();
                            }
                        }
                    }
                    if (key != null && value != null) {
                        elements.put(key, value);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    System.err.println("Error in row " + row);
                }
            }

            return elements;
    }

    public static byte[] inflateBase64(final String data) throws DataFormatException {
        // Decodes the Base64 text into bytes, then decompresses them with inflate.
        return AppUtils.inflate(DatatypeConverter.parseBase64Binary(data));
    }

    /**
     * Decompresses zlib data 1024 bytes at a time until the Inflater reports it is finished. The
     * output stream starts at the input's size and grows as needed.
     */
    public static byte[] inflate(final byte[] originalBytes) throws DataFormatException {
        final Inflater decompresser = new Inflater();
        decompresser.setInput(originalBytes);

        final ByteArrayOutputStream os = new ByteArrayOutputStream(originalBytes.length);
        final byte[] buffer = new byte[1024];
        while (!decompresser.finished()) {
            final int count = decompresser.inflate(buffer);
            // Zero output while the Inflater needs more input or a preset dictionary means the
            // data can never finish; without this check the loop would never end.
            if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed data");
            }
            os.write(buffer, 0, count);
        }
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch is needed only because
            // close() declares IOException.
            os.close();
        } catch (IOException ignore) {
        }
        return os.toByteArray();
    }

    /**
     * The action's NAME value links the two maps: the accelerator key maps to the name, and the
     * name maps to the action. A second action with the same name replaces the first in actionMap.
     */
    public static void registerAction(InputMap inputMap, ActionMap actionMap, AbstractAction action) {
        inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action.getValue(Action.NAME));
        actionMap.put(action.getValue(Action.NAME), action);
    }

    public static Color scaleColor(Color color, double scale) {
        // Each RGB channel is multiplied and truncated, with a lower bound of 0 but no upper
        // bound, and alpha is kept. For example, (100,50,200) at 0.5 gives (50,25,100). Scales
        // that push a channel above 255 make the Color constructor throw IllegalArgumentException.
        return new Color(Math.max((int) (color.getRed() * scale), 0), Math.max((int) (color.getGreen() * scale), 0), Math.max((int) (color.getBlue() * scale), 0), color.getAlpha());
    }

    /**
     * Divides each channel by alpha, expected between 0 and 1, and caps the result at 255; the
     * returned color is opaque. For example, with alpha 0.7, (2,0,100) has r raised to 3 and
     * becomes (4,0,142).
     */
    public static Color brightenColor(Color color, double alpha) {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        // A floor for non-zero channels, so that small values still grow after the division. With
        // alpha 0.7 the floor is (int)3.33 = 3; a channel of 1 would otherwise stay at (int)1.43 =
        // 1. Pure black becomes (3,3,3), and zero channels stay zero.
        int min = (int) (1.0 / (1.0 - alpha));
        if (r == 0 && g == 0 && b == 0) {
            return new Color(min, min, min);
        }
        if (r > 0 && r < min) {
            r = min;
        }
        if (g > 0 && g < min) {
            g = min;
        }
        if (b > 0 && b < min) {
            b = min;
        }

        return new Color(Math.min((int) (r / alpha), 255), Math.min((int) (g / alpha), 255), Math.min((int) (b / alpha), 255));
    }

    /**
     * Returns null for null or blank text. A leading '#' is dropped, and anything other than hex
     * digits makes Long.parseLong throw NumberFormatException.
     */
    public static Color parseColor(String text) {
        if (text == null || text.trim().equals("")) return null;

        if (text.startsWith("#")) {
            text = text.substring(1);
        }

        // More than six digits means the leading byte is alpha; for example, "#80FF0000" is red
        // with alpha 0x80. Long.parseLong is used because an eight-digit value with the top bit
        // set exceeds the int range, and the cast to int keeps the bit pattern.
        boolean hasAlpha = text.length() > 6;
        return new Color((int) Long.parseLong(text, 16), hasAlpha);
    }

    public static boolean isSynthLookAndFeel() {
        Class currentLookAndFeel = UIManager.getLookAndFeel().getClass();
        // Matches any look-and-feel class name that contains "ynth", whatever the case of the
        // letter before it.
        return currentLookAndFeel.getName().contains("ynth");
    }

    /**
     * Finds the first JLayeredPane above the component in the containment hierarchy
     *
     * @param component component
     * @return JLayeredPane above the component in the containment hierarchy
     */
    public static JLayeredPane findLayeredPane(Component component) {
        // The search starts at the parent, so the component itself is never returned. A JRootPane
        // inside a JInternalFrame is passed over, so the search continues to the enclosing
        // window's root pane. Reaching a Window or JApplet first returns null.
        Container c = component.getParent();
        while (c != null) {
            if (c instanceof JLayeredPane) {
                return (JLayeredPane) c;
            } else if (c instanceof JRootPane) {
                if (!(c.getParent() instanceof JInternalFrame)) {
                    final JRootPane rootPane = (JRootPane) c;
                    return rootPane.getLayeredPane();
                }
            } else if ((c instanceof Window) || (c instanceof JApplet)) {
                return null;
            }
            c = c.getParent();
        }

        return null;
    }

    /**
     * Before converting, the loop checks that parent is a Window or has one among its ancestors,
     * and throws Error when none is found. For example, with parent at screen (100,50), the screen
     * point (130,70) becomes (30,20).
     */
    public static Point convertScreenLocationToParent(Container parent, int x, int y) {
        Container component = parent;
        for (; ; ) {
            if (component == null) {
                throw new Error("convertScreenLocationToParent: no window ancestor");
            } else if (component instanceof Window) {
                Point ancestorOrigin = new Point(x, y);
                javax.swing.SwingUtilities.convertPointFromScreen(ancestorOrigin, parent);
                return ancestorOrigin;
            }
            component = component.getParent();
        }
    }

    /**
     * Centers a component inside another.
     *
     * @param parent    parent
     * @param component component inside parent
     */
    public static void centerComponent(Container parent, Component component) {
        if (parent != null) {
            final Dimension componentSize = component.getPreferredSize();
            final Dimension parentSize = parent.getSize();

            // These are the free margins, not the parent's size. They go negative when the
            // component is larger than the parent, which places it partly outside. For example, a
            // 400x300 parent and a 100x50 component give bounds (150,125,100,50).
            final int parentWidth = parentSize.width - componentSize.width;
            final int parentHeight = parentSize.height - componentSize.height;

            component.setBounds(parentWidth / 2, parentHeight / 2, componentSize.width, componentSize.height);
            parent.validate();
        }
    }

    /**
     * One slot per snapshot component, aligned with the components array, and reachable from the
     * same package.
     */
    final Dimension[] preferredSizes;
    final Dimension[] minimumSizes;

    /**
     * putByteArray stores its bytes as Base64, where every 3 bytes become 4 characters. Keeping
     * each chunk at three quarters of MAX_VALUE_LENGTH (8192 × 3 / 4 = 6144 bytes) keeps every
     * encoded chunk within the value length limit.
     */
    private static final int PREFERENCES_CHUNK_SIZE = Preferences.MAX_VALUE_LENGTH * 3 / 4;

    private static byte[][] splitIntoChunks(byte[] bytes) {
        // Rounds the division up; for example, 13000 bytes give (13000 + 6143) / 6144 = 3 chunks
        // of 6144, 6144 and 712 bytes. An empty array gives no chunks.
        final int numberOfChunks = (bytes.length + PREFERENCES_CHUNK_SIZE - 1) / PREFERENCES_CHUNK_SIZE;
        byte[][] chunks = new byte[numberOfChunks][];

        for (int i = 0; i < numberOfChunks; i++) {
            int fromIndex = i * PREFERENCES_CHUNK_SIZE;
            int toIndex = fromIndex + PREFERENCES_CHUNK_SIZE;
            if (toIndex > bytes.length) {
                toIndex = bytes.length;
            }
            final int chunkSize = toIndex - fromIndex;
            chunks[i] = new byte[chunkSize];
            System.arraycopy(bytes, fromIndex, chunks[i], 0, chunkSize);
        }

        return chunks;
    }

    private static void putChunks(Preferences preferences, String key, byte[][] chunks) throws BackingStoreException {
        final Preferences subNode = preferences.node(key);
        // Clears old chunks first, so that a shorter value does not leave stale trailing chunks
        // from an earlier, longer one. loadPreference would otherwise join those stale chunks,
        // because it counts every key in the node.
        subNode.clear();

        for (int i = 0; i < chunks.length; i++) {
            // Chunks are stored under the keys "0", "1", … in order, which is the numbering
            // loadPreference reads back.
            subNode.putByteArray(String.valueOf(i), chunks[i]);
        }
    }

    /**
     * Two passes: the first adds up the total length, the second copies the chunks in order so the
     * original byte sequence is restored.
     */
    private static byte[] joinChunks(byte[][] chunks) {
        int length = 0;
        for (int i = 0; i < chunks.length; i++) {
            length += chunks[i].length;            
        }

        byte[] result = new byte[length];
        int startIndex = 0;
        for (int i = 0; i < chunks.length; i++) {
            System.arraycopy(chunks[i], 0, result, startIndex, chunks[i].length);
            startIndex = startIndex + chunks[i].length;
        }
        return result;
    }

    /**
     * Stores the value with Java serialization, so it must be Serializable; otherwise the
     * NotSerializableException (an IOException) propagates. The bytes are split across numbered
     * keys of the sub-node named by key.
     */
    public static void storePreference(Preferences preferences, String key, Object value) throws IOException, BackingStoreException {
        Object object = value;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        final byte[] bytes = byteArrayOutputStream.toByteArray();
        AppUtils.putChunks(preferences, key, splitIntoChunks(bytes));
    }

    public static Object loadPreference(Preferences preferences, String key) throws IOException, ClassNotFoundException, BackingStoreException {
        // Preferences.node creates the sub-node if it is missing. A key that was never stored
        // therefore has no chunks, and the method returns null.
        Preferences subNode = preferences.node(key);
        String[] keys = subNode.keys();
        // The number of keys in the sub-node sets the chunk count, and the chunks are fetched as
        // "0" through count-1.
        byte[][] chunks = new byte[keys.length][];
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = subNode.getByteArray(String.valueOf(i), null);

        }


        byte[] joinedChunks = AppUtils.joinChunks(chunks);
        Object value;
        // An empty byte array returns null directly, since an ObjectInputStream over no bytes
        // would throw instead.
        if (joinedChunks.length > 0) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(joinedChunks);
            ObjectInputStream inputStream = new ObjectInputStream(byteArrayInputStream);
            value = inputStream.readObject();
        } else {
            value = null;
        }
        return value;
    }

    /**
     * Draws a bevel.
     *
     * @param x       the x coordinate of the bevel
     * @param y       the y coordinate of the bevel
     * @param w       the width of the bevel
     * @param h       the height of the bevel
     * @param raised  if true, then bevel is drawn in a raised style
     * @param g       the graphics context to draw in
     * @param bgColor the background color of the bevel
     */

    public static void drawBevel(int x, int y, int w, int h, boolean raised,
                                 Graphics g, Color bgColor) {
        // A raised bevel has light top and left edges, a darker inner line along the bottom and
        // right, and a black outermost bottom and right; a sunken bevel mirrors this with black at
        // the top and left. Rectangles under 4 pixels in either direction are filled with a single
        // flat color instead.
        Color lightColor = bgColor.brighter();
        Color darkColor = bgColor.darker();
        if (w >= 4 && h >= 4) {
            if (raised) {
                g.setColor(lightColor);
                g.drawLine(x, y, x + w - 2, y);
                g.drawLine(x, y, x, y + h - 2);
                g.setColor(darkColor);
                g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
                g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 2);
                g.setColor(Color.black);
                g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
                g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
            } else {
                g.setColor(Color.black);
                g.drawLine(x, y, x + w - 1, y);
                g.drawLine(x, y, x, y + h - 1);
                g.setColor(darkColor);
                g.drawLine(x + 1, y + 1, x + w - 2, y + 1);
                g.drawLine(x + 1, y + 1, x + 1, y + h - 2);


                g.setColor(lightColor);

                g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
                g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);
            }
        } else {
            if (raised) {
                g.setColor(lightColor);
            } else {
                g.setColor(darkColor);
            }
            g.fillRect(x, y, w, h);
        }
    }

    public static void drawFilledBevel(int x, int y, int w, int h, boolean raised,
                                       Graphics g, Color bgColor) {
        // Fills the whole rectangle with the background first, so the outline drawn next sits on
        // an already painted interior.
        g.setColor(bgColor);
        g.fillRect(x, y, w, h);
        drawBevelOutline(x, y, w, h, raised, g, bgColor);
    }

    /**
     * A one-pixel light and dark border with no black edge and no inner line, unlike drawBevel.
     * Below 4 pixels in either direction it likewise becomes a flat fill.
     */
    public static void drawBevelOutline(int x, int y, int w, int h, boolean raised,
                                        Graphics g, Color bgColor) {
        Color lightColor = bgColor.brighter();
        Color darkColor = bgColor.darker();
        if (w >= 4 && h >= 4) {
            if (raised) {
                g.setColor(lightColor);
                g.drawLine(x, y, x + w - 2, y);
                g.drawLine(x, y + 1, x, y + h - 2);
                g.setColor(darkColor);
                g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
                g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
            } else {
                g.setColor(darkColor);
                g.drawLine(x, y, x + w - 1, y);
                g.drawLine(x, y, x, y + h - 1);


                g.setColor(lightColor);

                g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
                g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);
            }
        } else {
            if (raised) {
                g.setColor(lightColor);
            } else {
                g.setColor(darkColor);
            }
            g.fillRect(x, y, w, h);
        }
    }

    /**
     * Returns the lowercase text after the last dot. It returns null when there is no dot, when
     * the only dot is the first character (as in ".profile") or when the name ends with a dot. For
     * example, "notes.TXT" gives "txt" and "README" gives null.
     */
    public static String fileExtension(String originalFileName) {
        String fileName = originalFileName;
        String lastPathPart = null;
        int firstDotPos = fileName.lastIndexOf('.');
        if (firstDotPos > 0 && firstDotPos < fileName.length() - 1) {
            lastPathPart = fileName.substring(firstDotPos + 1).toLowerCase();
            fileName = fileName.substring(0, firstDotPos);
        }

        // A "gz" extension is joined with the extension before it; for example, "Data.CSV.gz"
        // gives "csv.gz", while "archive.gz" stays "gz".
        if (lastPathPart != null && lastPathPart.equals("gz")) {
            final int nextDotPos = fileName.lastIndexOf('.');
            if (nextDotPos > 0 && nextDotPos < fileName.length() - 1) {
                lastPathPart = fileName.substring(nextDotPos + 1).toLowerCase() + "." + lastPathPart;
            }
        }

        return lastPathPart;
    }

    /**
     * A null file becomes "Untitled" with the extension, resolved against the current directory. A
     * name that already ends in "." + extension is returned unchanged; the check is
     * case-sensitive.
     */
    public static File withExtension(File file, String extension) {
        File dir = null;
        if (file != null && file.getParentFile() != null) {
            dir = file.getParentFile();
        }
        String name = "Untitled";
        if (file != null) {
            name = file.getName();
        }

        if (name.endsWith("." + extension)) {
            return file;
        }

        final int index = name.lastIndexOf(".");
        // An existing suffix is replaced only if the dot is not the first character and the
        // suffix, dot included, has at most 5 characters. For example, "report.txt" with "csv"
        // gives "report.csv", while "notes.backup" gives "notes.backup.csv".
        if (index > 0 && name.length() - index <= 5) {
            final String s = name.substring(0, index);
            file = new File(dir, s + "." + extension);
        } else {
            file = new File(dir, name + "." + extension);
        }
        return file;
    }

    public static String fileName(String filePath) {
        if (filePath.contains("\\") || filePath.contains("/")) {
            // Cuts at the last slash or backslash, whichever comes later. For example,
            // "C:\data\a.csv" gives "a.csv", and a path ending in a separator gives "".
            filePath = filePath.substring(Math.max(filePath.lastIndexOf("\\"), filePath.lastIndexOf("/")) + 1, filePath.length());
        }
        return filePath;
    }

    public static String directoryPath(String filePath) {
        if (filePath.contains("\\") || filePath.contains("/")) {
            // Keeps everything before the last separator; for example, "/tmp/a.csv" gives "/tmp"
            // and "/a.csv" gives "". A path with no separator comes back unchanged, not empty.
            filePath = filePath.substring(0, Math.max(filePath.lastIndexOf("\\"), filePath.lastIndexOf("/")));
        }
        return filePath;
    }

    /**
     * Only the text antialiasing property is set on systems other than macOS; on those systems the
     * current look and feel is left as it is.
     */
    public static void configureLookAndFeel(boolean plastic, boolean nimbus) {
        try {
            // Anti-aliased text
            if (RuntimeFlags.isMac()) {
                System.setProperty("apple.awt.textantialiasing", "on");
            } else {
                System.setProperty("swing.aatext", Boolean.toString(true));
            }

            // Look and feel
            if (RuntimeFlags.isMac()) {
                System.setProperty("apple.laf.useScreenMenuBar", Boolean.toString(true));
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

                // These menu settings are read from the system look and feel just installed.
                // Writing them back with UIManager.put keeps them in effect even if a different
                // look and feel is set later.
                final String menuBarUI = UIManager.getString("MenuBarUI");
                final Font acceleratorFont = UIManager.getFont("MenuItem.acceleratorFont");
                final Boolean menuBorderPainted = UIManager.getBoolean("Menu.borderPainted");
                final Boolean menuItemBorderPainted = UIManager.getBoolean("MenuItem.borderPainted");
                final Boolean radioButtonMenuItemBorderPainted = UIManager.getBoolean("RadioButtonMenuItem.borderPainted");
                final Boolean checkBoxMenuItemBorderPainted = UIManager.getBoolean("CheckBoxButtonMenuItem.borderPainted");

                UIManager.put("Menu.borderPainted", menuBorderPainted);
                UIManager.put("MenuItem.acceleratorFont", acceleratorFont);
                UIManager.put("MenuItem.borderPainted", menuItemBorderPainted);
                UIManager.put("RadioButtonMenuItem.borderPainted", radioButtonMenuItemBorderPainted);
                UIManager.put("CheckBoxMenuItem.borderPainted", checkBoxMenuItemBorderPainted);
                UIManager.put("MenuBarUI", menuBarUI);
            }
        } catch (Exception ex) {
            // Any failure, such as an unsupported look-and-feel class, is rethrown unchecked with
            // the original exception as its cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Blurs image
     */
    public static BufferedImage blurImage(BufferedImage image, int multiplier) {
        final ConvolveOp boxBlurOp = createBoxBlurOp(multiplier);
        // ConvolveOp built from just a Kernel uses EDGE_ZERO_FILL, so pixels within half a kernel
        // of the border come out as zero.
        final BufferedImage filteredImage = boxBlurOp.createCompatibleDestImage(image, image.getColorModel());
        boxBlurOp.filter(image, filteredImage);
        return filteredImage;
    }

    /**
     * Creates a box blur operation with a square kernel of the given size.
     */
    public static ConvolveOp createBoxBlurOp(int blurSizeX) {
        // Builds an n-by-n kernel where every weight is 1/n², so the weights add up to 1 and
        // overall brightness is kept. For example, 3 gives nine weights of about 0.111.
        int blurSize = blurSizeX * blurSizeX;
        float[] blurKernel = new float[blurSize];

        float weight = 1.0f / (blurSize);

        // Fill the blur kernel with the proper weight
        for (int i = 0; i < blurKernel.length; i++) {
            blurKernel[i] = weight;
        }
        Kernel kernel = new Kernel(blurSizeX, blurSizeX, blurKernel);

        return new ConvolveOp(kernel);
    }

    public static BufferedImage tintImage(BufferedImage image, Color color, float alpha) {

        BufferedImage tintedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) tintedImage.getGraphics();
        g.drawImage(image, 0, 0, null);
        // SRC_ATOP paints the tint only where the copied image already has coverage, so
        // transparent areas stay transparent. alpha must be within 0..1, or
        // AlphaComposite.getInstance throws.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, alpha));
        g.setColor(color);
        g.fillRect(0, 0, tintedImage.getWidth(), tintedImage.getHeight());
        g.dispose();

        return tintedImage;
    }

    public static Image flipHorizontally(Image img) {
        BufferedImage flipped = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) flipped.getGraphics();
        // Scaling by -1 mirrors x, and the translate shifts the drawing back into 0..width. For
        // example, with a width of 100, a pixel at x=10 ends up at 100-10 = 90.
        g.scale(-1d, 1d);
        g.translate(-img.getWidth(null), 0);
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return flipped;
    }

    /**
     * Converts the first character of the string to title case.
     *
     * @param str string
     * @return capitalized string
     */
    public static String capitalize(String str) {
        int strLen;
        // Null and empty strings are returned as they are. Otherwise only the first character
        // changes, to its title-case form (for example "hello" gives "Hello"), and the rest is
        // kept as is.
        if (str == null || (strLen = str.length()) == 0) {
            return str;
        }
        return new StringBuffer(strLen)
                .append(Character.toTitleCase(str.charAt(0)))
                .append(str.substring(1))
                .toString();
    }

    /**
     * Abbreviates a string using ellipses.
     *
     * @param str        string to abbreviate, may be null
     * @param upperBound maximum width of the result, at least 4
     * @return abbreviated string
     */
    public static String abbreviate(String str, int upperBound) {
        // Shortened results are exactly upperBound characters long. For example,
        // abbreviate("abcdefghij", 7) gives "abcd...", while a string no longer than the bound is
        // returned unchanged.
        int lower = 0;
        int upper = upperBound;
        if (str == null) {
            return null;
        }
        if (upper < 4) {
            throw new IllegalArgumentException("Minimum abbreviation width is 4");
        }
        if (str.length() <= upper) {
            return str;
        }
        if (lower > str.length()) {
            lower = str.length();
        }
        if ((str.length() - lower) < (upper - 3)) {
            lower = str.length() - (upper - 3);
        }
        if (lower <= 4) {
            return str.substring(0, upper - 3) + "...";
        }
        if (upper < 7) {
            throw new IllegalArgumentException("Minimum abbreviation width with offset is 7");
        }
        if ((lower + (upper - 3)) < str.length()) {
            return "..." + abbreviate(str.substring(lower), upper - 3);
        }
        return "..." + str.substring(str.length() - (upper - 3));
    }

    /**
     * Returns first sort key contained in list
     *
     * @param list list with sort keys
     * @return first sort key
     */
    public static RowSorter.SortKey getFirstSortedKey(List list) {
        // Returns the first key whose order is ASCENDING or DESCENDING, skipping null and UNSORTED
        // keys. An empty list gives null, and any element that is not a SortKey throws
        // ClassCastException.
        for (Object aList : list) {
            RowSorter.SortKey key = (RowSorter.SortKey) aList;
            final SortOrder sortOrder = key.getSortOrder();
            if (sortOrder != null && SortOrder.UNSORTED != sortOrder) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns the first key for the column whatever its sort order, UNSORTED included, or null if
     * none matches.
     */
    public static RowSorter.SortKey findSortKeyForColumn(List list, int column) {
        for (Object aList : list) {
            RowSorter.SortKey key = (RowSorter.SortKey) aList;
            if (key.getColumn() == column) {
                return key;
            }
        }
        return null;
    }

    /**
     * Recurses into nested Object arrays, and returns the same object so it can be used inside an
     * expression. For example, new String[][]{{"a", null}} throws NullPointerException with the
     * given message.
     */
    public static Object requireNonNullDeep(Object obj, String message) {
        if (obj == null) throw new NullPointerException(message);

        if (obj.getClass().isArray()) {
            // Primitive arrays cannot hold null, so they are returned without being scanned.
            if (obj.getClass().getComponentType().isPrimitive()) return obj;

            for (Object o : ((Object[]) obj)) requireNonNullDeep(o, message);
        }

        return obj;
    }

    /**
     * In a headless environment there is no screen to match, so a plain ARGB image is returned.
     * Otherwise the image uses the default screen device's pixel layout, with translucency
     * support.
     */
    public static BufferedImage createCompatibleImage2(int width, int height) {
        if (GraphicsEnvironment.isHeadless()) {
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }

        final GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        return gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
    }

    /**
     * Compute the best location for centering a window relative to the screen where the window is located.
     *
     * @param window the window that needs to be centered
     * @return the computed best location
     */
    public static Point computeCenteredLocation(Window window) {
        // the owner is the window relative which we are centered
        Window owner = window;

        // The owner's screen is used only while the window is not yet showing and has an owner.
        // The exception is a JDialog owned by JOptionPane's root frame, which is not a window the
        // user sees, so the dialog's own configuration is used.
        if (!window.isShowing() && window.getOwner() != null && !(window instanceof JDialog && JOptionPane.getRootFrame().equals(window.getOwner()))) {
            owner = window.getOwner();
        }

        final GraphicsConfiguration screenGraphicsConfiguration = owner.getGraphicsConfiguration();

        // compute the bounds available in the screen containing the owner
        final Rectangle availableBounds = screenGraphicsConfiguration.getBounds();

        // exclude the screen insets
        final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(screenGraphicsConfiguration);
        // Screen insets such as task bars and menu bars are removed from the usable area. For
        // example, a 1920x1080 screen with a top inset of 25 and a bottom inset of 40 leaves y=25
        // and a height of 1015.
        availableBounds.x += screenInsets.left;
        availableBounds.y += screenInsets.top;
        availableBounds.width -= (screenInsets.left + screenInsets.right);
        availableBounds.height -= (screenInsets.top + screenInsets.bottom);

        final int screenWidth = availableBounds.width;
        final int screenHeight = availableBounds.height;

        final int width = window.getWidth();
        final int height = window.getHeight();

        // Centers the window's own size within the usable area of the owner's screen, not over the
        // owner. For example, an 800x600 window on the screen above goes to (560, (1015-600)/2 +
        // 25) = (560, 232).
        return new Point((screenWidth - width) / 2 + availableBounds.x,
                (screenHeight - height) / 2 + availableBounds.y);
    }



}
