/*
 * Converts text values into typed Java objects, chosen by a type name such as "Double" or
 * "Date[dd.MM.yyyy]" or by a Class. A fixed array of factories is indexed once, at class load,
 * into two static lookup maps: one by name and one by class. getBuilder splits an optional
 * bracketed format off the name, finds the matching factory, and asks it for a new Builder that
 * carries that format. Names with no registered factory fall back to a reflection factory that
 * calls the named class's public String constructor. getType(Class) does the reverse lookup, and
 * getType(int) with getTypeCount lists the registered names in array order.
 */
package com.daltevex.data.typemap;

import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.type.FileValue;
import com.daltevex.data.type.UrlValue;
import com.daltevex.data.type.HierarchyElement;
import com.daltevex.data.type.HighLowDouble;
import com.daltevex.data.type.HtmlString;
import com.daltevex.data.type.DoubleTriple;
import com.daltevex.data.type.StringColor;
import com.daltevex.data.type.StringDouble;
import com.daltevex.data.type.series.DoubleSeries;
import com.daltevex.hierarchy.Hierarchy;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Every instance shares the same static registry, so creating several models costs nothing extra
 * and gives identical results.
 */
public class DefaultTypemapModel implements TypemapModel {

    /**
     * Keyed by factory name and compared ignoring case, so "double" and "DOUBLE" both resolve to
     * the Double factory.
     */
    private final static Map<String, BuilderFactory> nameBuilderFactoryMap;

    /**
     * Keyed by the exact class each factory reports; lookups here do no subclass matching.
     */
    private final static Map<Class, BuilderFactory> classBuilderFactoryMap;

    /**
     * The array order is the index order used by getType(int), with index 0 being "Double". Names
     * and types are all distinct here; if two entries shared one, the later entry would replace
     * the earlier in both maps.
     */
    private final static BuilderFactory[] factories = {
            new DoubleBuilderFactory(),
            new FloatBuilderFactory(),
            new LongBuilderFactory(),
            new IntegerBuilderFactory(),
            new ShortBuilderFactory(),
            new ByteBuilderFactory(),
            new BigDecimalBuilderFactory(),

            new BooleanBuilderFactory(),

            new StringBuilderFactory(),
            new StringBufferBuilderFactory(),
            new DateBuilderFactory(),

            new VectorBuilderFactory (),
            new ColorBuilderFactory(),
            new HtmlStringBuilderFactory(),
            new IconBuilderFactory(),
            new ImageBuilderFactory(),
            new DoubleSeriesBuilderFactory(),
            new HierarchyBuilderFactory(),
            new HighLowDoubleBuilderFactory(),
            new URLBuilderFactory(),
            new FileBuilderFactory(),
            new DataURLBuilderFactory(),
            new DataFileBuilderFactory(),
            new StringPathBuilderFactory(),
            new StringDoubleBuilderFactory(),

            new ScaledDoubleBuilderFactory(),
            new ByteArrayBuilderFactory(),
            new GeometryBuilderFactory(),
    };

    static {
        // The TreeMap with CASE_INSENSITIVE_ORDER gives case-blind lookups and also fixes the
        // alphabetical order that getType(Class) scans in.
        nameBuilderFactoryMap = new TreeMap<String, BuilderFactory>(String.CASE_INSENSITIVE_ORDER);
        classBuilderFactoryMap = new HashMap<Class, BuilderFactory>();
        for (int i = 0; i < factories.length; i++) {
            BuilderFactory factory = factories[i];
            // Both maps point at the same factory object, so the name lookup and the class lookup
            // always return one shared factory.
            nameBuilderFactoryMap.put(factory.getName(), factory);
            classBuilderFactoryMap.put(factory.getType(), factory);
        }
    }

    /**
     * Holds no state of its own; all lookups go through the static maps.
     */
    public DefaultTypemapModel() {
    }

    /**
     * Resolves a type name, with an optional format suffix, into a Builder. A null name skips the
     * format split and the name lookup and goes to the reflection path. Reflection failures such
     * as ClassNotFoundException or NoSuchMethodException reach the caller unchanged.
     */
    public Builder getBuilder(String type) throws Exception {

        // Handle other formats
        String format = null;
        // A bracket suffix marks a format, but names containing "[]" are left whole, so "byte[]"
        // reaches its own factory instead of being split.
        if (type != null && ! type.contains("[]") && type.contains("[")) {
            int begin = type.indexOf("[");
            // The final character is dropped as the closing bracket. For "Double[#,##0.00]", begin
            // is 6, so format becomes "#,##0.00" and type becomes "Double".
            format = type.substring(begin + 1, type.length() - 1);
            type = type.substring(0, begin);
        }

        // Because the map ignores case, "integer" and "Integer" find the same factory.
        BuilderFactory factory = nameBuilderFactoryMap.get(type);

        if (factory != null) {
            return factory.create(format);
        } else {
            // A new reflection factory is built on each call for an unregistered name and is never
            // cached. For example, "StringBuilder" is not registered and resolves to
            // java.lang.StringBuilder.
            factory = new ReflectionBuilderFactory(type);
            return factory.create(format);
        }
    }

    /**
     * Only exact class keys match, and the builder gets no pattern. The Image factory, for
     * instance, is registered under BufferedImage, not Image.
     */
    public Builder getBuilder(Class cl) {
        return classBuilderFactoryMap.get(cl).create(null);
    }

    /**
     * Wraps getBuilder and turns any failure, including an unknown class or one without a String
     * constructor, into a null result.
     */
    public Builder findBuilder(String type) {
        try {
            return getBuilder(type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only prints a message to standard error; the registry is fixed when the class loads and this
     * call adds nothing to it.
     */
    public void addMapping(String type, Class cl) {
        System.err.println("Unsupported operation");
    }

    /**
     * Goes through getBuilder, so an unregistered name is resolved by reflection and any failure
     * propagates.
     */
    public Class getClass(String type) throws Exception {
        return getBuilder(type).getType();
    }

    /**
     * First looks for an exact class match. Failing that, it returns the first registered type the
     * class is assignable to, scanning in case-insensitive name order. Only when neither matches
     * does it fall back to the class's own fully qualified name.
     */
    public String getType(Class cl) {
        for(Map.Entry<String, BuilderFactory> entry : nameBuilderFactoryMap.entrySet()) {
            if (entry.getValue().getType().equals(cl)) {
                return entry.getValue().getName();
            }
        }
        // The second pass catches subclasses. StringColor, for example, is returned as a Color by
        // the Color builder, so it does not match exactly but maps to "Color" here.
        for(Map.Entry<String, BuilderFactory> entry : nameBuilderFactoryMap.entrySet()) {
            if (entry.getValue().getType().isAssignableFrom(cl)) {
                return entry.getValue().getName();
            }
        }
        // Returns a name such as "java.lang.StringBuilder", which getBuilder can resolve again
        // through the reflection path.
        return cl.getName();
    }

    /**
     * Valid indices run from 0 to getTypeCount() - 1; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getType(int index) {
        return factories[index].getName();
    }

    public int getTypeCount() {
        return factories.length;
    }

    /**
     * The seven numeric factories (Double, Float, Long, Integer, Short, Byte, BigDecimal) all
     * follow this shape. Each create call returns a new builder that holds the optional
     * DecimalFormat pattern.
     */
    private static class DoubleBuilderFactory implements BuilderFactory<Double> {

        public Builder<Double> create(String pattern) {
            return new DoubleBuilder(pattern);
        }

        public String getName() {
            return "Double";
        }

        public Class getType() {
            return Double.class;
        }

        /**
         * With no pattern, format stays null and parsing falls back to the wrapper's own parse
         * method.
         */
        private static class DoubleBuilder implements Builder<Double> {

            NumberFormat format;

            /**
             * DecimalFormat uses the default locale's symbols, so grouping and decimal separators
             * in the input must match that locale.
             */
            private DoubleBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Trimmed blank input and the placeholders "n.a." and "k.A." all yield null rather
             * than an error.
             */
            public Double create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                // The placeholders are compared after trimming, so " n.a. " also yields null.
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                // NumberFormat.parse reads the longest valid prefix and ignores the rest. With
                // pattern "#,##0.00" in a locale that uses those symbols, "1,234.5kg" parses as
                // 1234.5.
                if (format != null) {
                    try {
                        return format.parse(value).doubleValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid double value " + value, e);
                    }
                }

                // Without a pattern, a malformed value raises NumberFormatException instead of
                // InvalidValueException.
                return Double.parseDouble(value);
            }

            public String getName() {
                return "Double";
            }

            public Class getType() {
                return Double.class;
            }
        }
    }

    /**
     * Same structure as the Double factory, yielding Float values.
     */
    private static class FloatBuilderFactory implements BuilderFactory<Float> {

        public Builder<Float> create(String pattern) {
            return new FloatBuilder(pattern);
        }

        public String getName() {
            return "Float";
        }

        public Class getType() {
            return Float.class;
        }

        private static class FloatBuilder implements Builder<Float> {

            NumberFormat format;

            private FloatBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Same null and placeholder rules as the Double builder. Parsed values are narrowed
             * with floatValue, so precision beyond float is lost.
             */
            public Float create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                if (format != null) {
                    try {
                        return format.parse(value).floatValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid float value " + value, e);
                    }
                }

                return Float.parseFloat(value);
            }

            public String getName() {
                return "Float";
            }

            public Class getType() {
                return Float.class;
            }
        }
    }

    /**
     * Same structure as the Double factory, yielding Long values.
     */
    private static class LongBuilderFactory implements BuilderFactory<Long> {

        public Builder<Long> create(String pattern) {
            return new LongBuilder(pattern);
        }

        public String getName() {
            return "Long";
        }

        public Class getType() {
            return Long.class;
        }

        private static class LongBuilder implements Builder<Long> {

            NumberFormat format;

            private LongBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Without a pattern, a decimal point makes Long.parseLong throw; only the Integer
             * builder strips fractions.
             */
            public Long create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                if (format != null) {
                    try {
                        return format.parse(value).longValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid long value " + value, e);
                    }
                }

                return Long.parseLong(value);
            }

            public String getName() {
                return "Long";
            }

            public Class getType() {
                return Long.class;
            }
        }
    }

    /**
     * Same structure as the Double factory, yielding Integer values, but it also accepts
     * fractional text when no pattern is set.
     */
    private static class IntegerBuilderFactory implements BuilderFactory<Integer> {

        public Builder<Integer> create(String pattern) {
            return new IntegerBuilder(pattern);
        }

        public String getName() {
            return "Integer";
        }

        public Class getType() {
            return Integer.class;
        }

        private static class IntegerBuilder implements Builder<Integer> {

            NumberFormat format;

            private IntegerBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Placeholders and blank input yield null, as in the other numeric builders.
             */
            public Integer create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                // intValue truncates toward zero, so with a pattern, "3.9" gives 3.
                if (format != null) {
                    try {
                        return format.parse(value).intValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid integer value " + value, e);
                    }
                }

                // Without a pattern, everything from the first dot onward is dropped: "12.7"
                // becomes "12", giving 12, and "-0.5" becomes "-0", giving 0. The null check is
                // always true here because null returned earlier.
                if (value != null && value.contains(".")) {
                    value = value.substring(0, value.indexOf("."));
                }
                return Integer.parseInt(value);
            }

            public String getName() {
                return "Integer";
            }

            public Class getType() {
                return Integer.class;
            }
        }
    }

    /**
     * Same structure as the Double factory, yielding Short values.
     */
    private static class ShortBuilderFactory implements BuilderFactory<Short> {

        public Builder<Short> create(String pattern) {
            return new ShortBuilder(pattern);
        }

        public String getName() {
            return "Short";
        }

        public Class getType() {
            return Short.class;
        }

        private static class ShortBuilder implements Builder<Short> {

            NumberFormat format;

            private ShortBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Without a pattern, values outside -32768 to 32767 throw NumberFormatException. With
             * a pattern, shortValue narrows the parsed number instead.
             */
            public Short create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                if (format != null) {
                    try {
                        return format.parse(value).shortValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid short value " + value, e);
                    }
                }

                return Short.parseShort(value);
            }

            public String getName() {
                return "Short";
            }

            public Class getType() {
                return Short.class;
            }
        }
    }

    /**
     * Same structure as the Double factory, yielding Byte values.
     */
    private static class ByteBuilderFactory implements BuilderFactory<Byte> {

        public Builder<Byte> create(String pattern) {
            return new ByteBuilder(pattern);
        }

        public String getName() {
            return "Byte";
        }

        public Class getType() {
            return Byte.class;
        }

        private static class ByteBuilder implements Builder<Byte> {

            NumberFormat format;

            private ByteBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new DecimalFormat(pattern);
                }
            }

            /**
             * Without a pattern, Byte.parseByte rejects anything outside -128 to 127.
             */
            public Byte create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value == null || value.equals("") || value.equals("n.a.") || value.equals("k.A.")) {
                    return null;
                }

                if (format != null) {
                    try {
                        // byteValue keeps only the low eight bits, so a parsed 200 becomes -56.
                        return format.parse(value).byteValue();
                    } catch (ParseException e) {
                        throw new InvalidValueException("Invalid byte value " + value, e);
                    }
                }

                return Byte.parseByte(value);
            }

            public String getName() {
                return "Byte";
            }

            public Class getType() {
                return Byte.class;
            }
        }
    }

    /**
     * The pattern is accepted but not used; BigDecimal parsing is always exact text parsing.
     */
    private static class BigDecimalBuilderFactory implements BuilderFactory<BigDecimal> {

        public Builder<BigDecimal> create(String pattern) {
            return new BigDecimalBuilder(pattern);
        }

        public String getName() {
            return "BigDecimal";
        }

        public Class getType() {
            return BigDecimal.class;
        }

        private static class BigDecimalBuilder implements Builder<BigDecimal> {

            private BigDecimalBuilder(String pattern) {
            }

            /**
             * Unlike the other numeric builders, there is no placeholder handling: "n.a." or blank
             * text reaches new BigDecimal, which throws NumberFormatException. Only null yields
             * null.
             */
            public BigDecimal create(String value) throws InvalidValueException {

                value = (value != null) ? value.trim() : null;
                if (value != null) {
                    return new BigDecimal(value);
                } else {
                    return null;
                }
            }

            public String getName() {
                return "BigDecimal";
            }

            public Class getType() {
                return BigDecimal.class;
            }
        }
    }

    /**
     * The pattern is ignored; parsing follows Boolean.parseBoolean.
     */
    private static class BooleanBuilderFactory implements BuilderFactory<Boolean> {

        public Builder<Boolean> create(String pattern) {
            return new BooleanBuilder(pattern);
        }

        public String getName() {
            return "Boolean";
        }

        public Class getType() {
            return Boolean.class;
        }

        private static class BooleanBuilder implements Builder<Boolean> {

            private BooleanBuilder(String pattern) {
            }

            /**
             * Returns true only for "true" in any case after trimming, so " TRUE " is true, while
             * null, "yes" or "1" are false. Null is never returned.
             */
            public Boolean create(String value) throws InvalidValueException {
                value = (value != null) ? value.trim() : null;
                return Boolean.parseBoolean(value);
            }

            public String getName() {
                return "Boolean";
            }

            public Class getType() {
                return Boolean.class;
            }
        }
    }



    /**
     * This nested StringBuilder shadows java.lang.StringBuilder inside this factory; it is the
     * text builder, not the JDK class.
     */
    private static class StringBuilderFactory implements BuilderFactory<String> {

        public Builder<String> create(String pattern) {
            return new StringBuilder(pattern);
        }

        public String getName() {
            return "String";
        }

        public Class getType() {
            return String.class;
        }

        private static class StringBuilder implements Builder<String> {

            private StringBuilder(String pattern) {
            }

            /**
             * The text is returned as is, without trimming. Only an exact "n.a." becomes null; ""
             * stays an empty string.
             */
            public String create(String value) throws InvalidValueException {

                if (value != null && value.equals("n.a.")) {
                    return null;
                }

                return value;
            }

            public String getName() {
                return "String";
            }

            public Class getType() {
                return String.class;
            }
        }
    }

    /**
     * The pattern is ignored; the value is wrapped in a new StringBuffer with no trimming or
     * placeholder handling.
     */
    private static class StringBufferBuilderFactory implements BuilderFactory<StringBuffer> {

        public Builder<StringBuffer> create(String pattern) {
            return new StringBufferBuilder(pattern);
        }

        public String getName() {
            return "StringBuffer";
        }

        public Class getType() {
            return StringBuffer.class;
        }

        private static class StringBufferBuilder implements Builder<StringBuffer> {

            private StringBufferBuilder(String pattern) {
            }

            /**
             * The StringBuffer(String) constructor throws NullPointerException for null input.
             */
            public StringBuffer create(String value) throws InvalidValueException {
                return new StringBuffer(value);
            }

            public String getName() {
                return "StringBuffer";
            }

            public Class getType() {
                return StringBuffer.class;
            }
        }
    }

    /**
     * Declared with raw types, so its builders return Object holding a java.util.Date.
     */
    private static class DateBuilderFactory implements BuilderFactory {

        public Builder create(String pattern) {
            return new DateBuilder(pattern);
        }

        public String getName() {
            return "Date";
        }

        public Class getType() {
            return Date.class;
        }

        /**
         * Each builder owns its own SimpleDateFormat, built from the bracketed format in the type
         * name.
         */
        private static class DateBuilder implements Builder {

            DateFormat format;

            /**
             * With no pattern, SimpleDateFormat uses the default locale's short date-time style,
             * so accepted input varies by locale.
             */
            private DateBuilder(String pattern) {
                if (pattern != null) {
                    this.format = new SimpleDateFormat(pattern);
                } else {
                    this.format = new SimpleDateFormat();
                }
            }

            /**
             * The value is trimmed first. DateFormat.parse reads a leading date and ignores
             * trailing text; text that does not start with a date becomes InvalidValueException.
             */
            public Object create(String value) throws InvalidValueException {
                value = (value != null) ? value.trim() : null;
                try {
                    return format.parse(value);
                } catch (ParseException e) {
                    throw new InvalidValueException("Invalid date value " + value, e);
                }
            }

            public String getName() {
                return "Date";
            }

            public Class getType() {
                return Date.class;
            }
        }
    }

    /**
     * Registered under Vector.class, but its builders produce ArrayModel values, so
     * getBuilder(Vector.class) returns a builder whose results are not Vector objects.
     */
    private static class VectorBuilderFactory implements BuilderFactory<ArrayModel> {

        public Builder<ArrayModel> create(String pattern) {
            return new VectorBuilder(pattern);
        }

        public String getName() {
            return "Vector";
        }

        public Class getType() {
            return Vector.class;
        }

        private static class VectorBuilder implements Builder<ArrayModel> {

            private VectorBuilder(String pattern) {
            }

            /**
             * Only the exact placeholder "n.a." becomes null. Any other text, including null, is
             * passed to SimpleArrayModel for parsing.
             */
            public ArrayModel create(String value) throws InvalidValueException {

                if (value != null && value.equals("n.a.")) {
                    return null;
                } else {
                    return new SimpleArrayModel(value);
                }
            }

            public String getName() {
                return "Vector";
            }

            public Class getType() {
                return Vector.class;
            }
        }
    }

    /**
     * The pattern is ignored; builders return StringColor, which is a Color, so
     * getType(StringColor.class) also maps back to "Color".
     */
    private static class ColorBuilderFactory implements BuilderFactory<Color> {

        public Builder<Color> create(String pattern) {
            return new ColorBuilder(pattern);
        }

        public String getName() {
            return "Color";
        }

        public Class getType() {
            return Color.class;
        }

        private static class ColorBuilder implements Builder<Color> {

            private ColorBuilder(String pattern) {
            }

            /**
             * All parsing of the text is left to StringColor's constructor.
             */
            public Color create(String value) throws InvalidValueException {
                return new StringColor(value);
            }

            public String getName() {
                return "Color";
            }

            public Class getType() {
                return Color.class;
            }
        }
    }

    /**
     * The pattern is ignored; the text is handed directly to HtmlString.
     */
    private static class HtmlStringBuilderFactory implements BuilderFactory<HtmlString> {

        public Builder<HtmlString> create(String pattern) {
            return new HtmlStringBuilder(pattern);
        }

        public String getName() {
            return "HtmlString";
        }

        public Class getType() {
            return HtmlString.class;
        }

        private static class HtmlStringBuilder implements Builder<HtmlString> {

            private HtmlStringBuilder(String pattern) {
            }

            /**
             * Each call wraps the raw, untrimmed text in a new HtmlString.
             */
            public HtmlString create(String value) throws InvalidValueException {
                return new HtmlString(value);
            }

            public String getName() {
                return "HtmlString";
            }

            public Class getType() {
                return HtmlString.class;
            }
        }
    }

    /**
     * The pattern is ignored; the value is treated as an image file name.
     */
    private static class IconBuilderFactory implements BuilderFactory<Icon> {

        public Builder<Icon> create(String pattern) {
            return new IconBuilder(pattern);
        }

        public String getName() {
            return "Icon";
        }

        public Class getType() {
            return Icon.class;
        }

        private static class IconBuilder implements Builder<Icon> {

            private IconBuilder(String pattern) {
            }

            /**
             * ImageIcon(String) loads from a file path, and a file it cannot read still gives an
             * icon object rather than an exception.
             */
            public Icon create(String value) throws InvalidValueException {
                return new ImageIcon(value);
            }

            public String getName() {
                return "Icon";
            }

            public Class getType() {
                return Icon.class;
            }
        }
    }

    /**
     * The name is "Image", but the factory is registered under BufferedImage.class, so a class
     * lookup must use BufferedImage.
     */
    private static class ImageBuilderFactory implements BuilderFactory<Image> {

        public Builder<Image> create(String pattern) {
            return new ImageBuilder(pattern);
        }

        public String getName() {
            return "Image";
        }

        /**
         * Image.class is not a key in the class map; getBuilder(Image.class) finds nothing.
         */
        public Class getType() {
            return BufferedImage.class;
        }

        private static class ImageBuilder implements Builder<Image> {

            private ImageBuilder(String pattern) {
            }

            /**
             * Null input yields null. ImageIO.read also returns null when no registered reader
             * recognizes the data, so an existing file or URL can still produce null.
             */
            public Image create(String value) throws InvalidValueException {

                BufferedImage image = null;
                if (value != null) {
                    // Only the http and https prefixes are read as URLs; all other text, including
                    // other URL schemes, is treated as a local file path.
                    if (value.startsWith("http://") || value.startsWith("https://")) {
                        try {
                            image = ImageIO.read(new URL(value));
                        } catch (IOException e) {
                            throw new InvalidValueException("Invalid image value " + value, e);
                        }
                    } else {
                        try {
                            image = ImageIO.read(new File(value));
                        } catch (IOException e) {
                            throw new InvalidValueException("Invalid image value " + value, e);
                        }
                    }
                }
                return image;
            }

            public String getName() {
                return "Image";
            }

            public Class getType() {
                return BufferedImage.class;
            }
        }
    }

    /**
     * The pattern is ignored; the whole text is parsed by the DoubleSeries constructor.
     */
    private static class DoubleSeriesBuilderFactory implements BuilderFactory<DoubleSeries> {

        public Builder<DoubleSeries> create(String pattern) {
            return new DoubleSeriesBuilder(pattern);
        }

        public String getName() {
            return "DoubleSeries";
        }

        public Class getType() {
            return DoubleSeries.class;
        }

        private static class DoubleSeriesBuilder implements Builder<DoubleSeries> {

            private DoubleSeriesBuilder(String pattern) {
            }

            /**
             * No placeholder or null handling is done here; every input goes to the DoubleSeries
             * constructor.
             */
            public DoubleSeries create(String value) throws InvalidValueException {
                return new DoubleSeries(value);
            }

            public String getName() {
                return "DoubleSeries";
            }

            public Class getType() {
                return DoubleSeries.class;
            }
        }
    }

    /**
     * Builders create HierarchyElement values, while the factory reports Hierarchy.class for class
     * lookups.
     */
    private static class HierarchyBuilderFactory implements BuilderFactory<HierarchyElement> {

        public Builder<HierarchyElement> create(String pattern) {
            return new HierarchyBuilder(pattern);
        }

        public String getName() {
            return "Hierarchy";
        }

        /**
         * getType(HierarchyElement.class) matches this entry only if HierarchyElement is
         * assignable to Hierarchy.
         */
        public Class getType() {
            return Hierarchy.class;
        }

        private static class HierarchyBuilder implements Builder<HierarchyElement> {

            private HierarchyBuilder(String pattern) {
            }

            public HierarchyElement create(String value) throws InvalidValueException {
                return new HierarchyElement(value);
            }

            public String getName() {
                return "Hierarchy";
            }

            public Class getType() {
                return Hierarchy.class;
            }
        }
    }

    /**
     * The pattern is ignored; HighLowDouble parses the text itself.
     */
    private static class HighLowDoubleBuilderFactory implements BuilderFactory<HighLowDouble> {

        public Builder<HighLowDouble> create(String pattern) {
            return new HighLowDoubleBuilder(pattern);
        }

        public String getName() {
            return "HighLowDouble";
        }

        public Class getType() {
            return HighLowDouble.class;
        }

        private static class HighLowDoubleBuilder implements Builder<HighLowDouble> {

            private HighLowDoubleBuilder(String pattern) {
            }

            /**
             * The raw text is passed through without trimming.
             */
            public HighLowDouble create(String value) throws InvalidValueException {
                return new HighLowDouble(value);
            }

            public String getName() {
                return "HighLowDouble";
            }

            public Class getType() {
                return HighLowDouble.class;
            }
        }
    }

    /**
     * The pattern is ignored; the text must be a complete absolute URL.
     */
    private static class URLBuilderFactory implements BuilderFactory<URL> {

        public Builder<URL> create(String pattern) {
            return new URLBuilder(pattern);
        }

        public String getName() {
            return "URL";
        }

        public Class getType() {
            return URL.class;
        }

        private static class URLBuilder implements Builder<URL> {

            private URLBuilder(String pattern) {
            }

            /**
             * A MalformedURLException, such as one caused by an unknown protocol or text without a
             * scheme, becomes InvalidValueException.
             */
            public URL create(String value) throws InvalidValueException {
                try {
                    return new URL(value);
                } catch (MalformedURLException e) {
                    throw new InvalidValueException("Invalid URL value " + value, e);
                }
            }

            public String getName() {
                return "URL";
            }

            public Class getType() {
                return URL.class;
            }
        }
    }

    /**
     * The pattern is ignored; the text becomes a File path with no check that the file exists.
     */
    private static class FileBuilderFactory implements BuilderFactory<File> {

        public Builder<File> create(String pattern) {
            return new FileBuilder(pattern);
        }

        public String getName() {
            return "File";
        }

        public Class getType() {
            return File.class;
        }

        private static class FileBuilder implements Builder<File> {

            private FileBuilder(String pattern) {
            }

            /**
             * Creating the File does not touch the file system; the File(String) constructor
             * throws NullPointerException for null.
             */
            public File create(String value) throws InvalidValueException {
                return new File(value);
            }

            public String getName() {
                return "File";
            }

            public Class getType() {
                return File.class;
            }
        }
    }

    /**
     * Registered as "DataURL", separate from "URL". Its builders wrap the parsed URL in UrlValue.
     */
    private static class DataURLBuilderFactory implements BuilderFactory<UrlValue> {

        public Builder<UrlValue> create(String pattern) {
            return new URLBuilder(pattern);
        }

        public String getName() {
            return "DataURL";
        }

        public Class getType() {
            return UrlValue.class;
        }

        /**
         * This nested URLBuilder is separate from URLBuilderFactory's class of the same simple
         * name, because each is nested in its own factory.
         */
        private static class URLBuilder implements Builder<UrlValue> {

            private URLBuilder(String pattern) {
            }

            /**
             * The text is parsed exactly as in the plain URL builder before being wrapped.
             */
            public UrlValue create(String value) throws InvalidValueException {
                try {
                    return new UrlValue(new URL(value));
                } catch (MalformedURLException e) {
                    throw new InvalidValueException("Invalid url value " + value, e);
                }
            }

            public String getName() {
                return "DataURL";
            }

            public Class getType() {
                return UrlValue.class;
            }
        }
    }

    /**
     * Registered as "DataFile"; its builders wrap the path in FileValue, while the "File" factory
     * returns a bare File.
     */
    private static class DataFileBuilderFactory implements BuilderFactory<FileValue> {

        public Builder<FileValue> create(String pattern) {
            return new FileBuilder(pattern);
        }

        public String getName() {
            return "DataFile";
        }

        public Class getType() {
            return FileValue.class;
        }

        private static class FileBuilder implements Builder<FileValue> {

            private FileBuilder(String pattern) {
            }

            /**
             * The same nested-name rule applies here as with DataURL; this FileBuilder is separate
             * from the "File" factory's class.
             */
            public FileValue create(String value) throws InvalidValueException {
                return new FileValue(new File(value));
            }

            public String getName() {
                return "DataFile";
            }

            public Class getType() {
                return FileValue.class;
            }
        }
    }

    /**
     * The pattern is ignored; the text is split on commas into an array of path elements.
     */
    private static class StringPathBuilderFactory implements BuilderFactory<String[]> {

        public Builder<String[]> create(String pattern) {
            return new StringPathBuilder (pattern);
        }

        public String getName() {
            return "StringPath";
        }

        public Class getType() {
            return String[].class;
        }

        private static class StringPathBuilder implements Builder<String[]> {

            private StringPathBuilder(String pattern) {
            }

            /**
             * Splits on commas, so "a,b,c" gives {"a", "b", "c"}. Null input gives an empty array
             * instead of null.
             */
            public String[] create(String value) throws InvalidValueException {
                if (value != null) {
                    StrTokenizer tokenizer = new StrTokenizer(value, StrMatcher.charMatcher(','));
                    String[] path = tokenizer.getTokenArray();
                    return path;
                }

                return new String[0];
            }

            public String getName() {
                return "StringPath";
            }

            public Class getType() {
                return String[].class;
            }
        }
    }


    /**
     * The pattern is ignored; StringDouble parses the text itself.
     */
    private static class StringDoubleBuilderFactory implements BuilderFactory<StringDouble> {

        public Builder<StringDouble> create(String pattern) {
            return new StringDoubleBuilder (pattern);
        }

        public String getName() {
            return "StringDouble";
        }

        public Class getType() {
            return StringDouble.class;
        }

        private static class StringDoubleBuilder implements Builder<StringDouble> {

            private StringDoubleBuilder(String pattern) {
            }

            /**
             * The untrimmed text, including null, goes straight to the StringDouble constructor.
             */
            public StringDouble create(String value) throws InvalidValueException {
                return new StringDouble(value);
            }

            public String getName() {
                return "StringDouble";
            }

            public Class getType() {
                return StringDouble.class;
            }
        }
    }

    /**
     * Named "ScaledDouble" but registered under DoubleTriple.class. The bracketed format holds the
     * scale bounds, as in "ScaledDouble[0,100]".
     */
    private static class ScaledDoubleBuilderFactory implements BuilderFactory<DoubleTriple> {

        public Builder<DoubleTriple> create(String pattern) {
            return new ScaledDoubleBuilder(pattern);
        }

        public String getName() {
            return "ScaledDouble";
        }

        public Class getType() {
            return DoubleTriple.class;
        }

        /**
         * min and max are fixed per builder and stay null when no format was given.
         */
        private static class ScaledDoubleBuilder implements Builder<DoubleTriple> {

            private Double min;
            private Double max;

            /**
             * The format must hold at least two comma-separated numbers: "0,100" sets min to 0.0
             * and max to 100.0. Fewer tokens throw ArrayIndexOutOfBoundsException, and non-numeric
             * ones throw NumberFormatException.
             */
            private ScaledDoubleBuilder(String pattern) {
                if (pattern != null) {
                    StrTokenizer tokenizer = new StrTokenizer(pattern, StrMatcher.charMatcher(','));
                    String[] minMax = tokenizer.getTokenArray();
                    this.min = Double.parseDouble(minMax[0]);
                    this.max = Double.parseDouble(minMax[1]);
                } else {
                    this.min = null;
                    this.max = null;
                }
            }

            /**
             * Null or empty text yields null. Any other text must parse as a double, or
             * NumberFormatException is thrown. The result pairs the parsed value with this
             * builder's bounds.
             */
            public DoubleTriple create(String value) throws InvalidValueException {
                if (value != null && ! value.equals("")) {
                    return new DoubleTriple(Double.parseDouble(value), min, max);
                } else {
                    return null;
                }
            }

            public String getName() {
                return "ScaledDouble";
            }

            public Class getType() {
                return DoubleTriple.class;
            }
        }
    }


    /**
     * Its name "byte[]" contains "[]", so getBuilder does not mistake it for a format suffix.
     */
    private static class ByteArrayBuilderFactory implements BuilderFactory<byte[]> {

        public Builder<byte[]> create(String pattern) {
            return new ByteArrayBuilder(pattern);
        }

        public String getName() {
            return "byte[]";
        }

        public Class getType() {
            return byte[].class;
        }

        private static class ByteArrayBuilder implements Builder<byte[]> {

            private ByteArrayBuilder(String pattern) {
            }

            /**
             * Decoding is delegated to TableHelper, and its DataFormatException is rethrown as
             * InvalidValueException without the input text in the message.
             */
            public byte[] create(String value) throws InvalidValueException {
                try {
                    return TableHelper.parseBase64CompressedBinary(value);
                } catch (DataFormatException e) {
                    throw new InvalidValueException ("Invalid byte array format", e);
                }
            }

            public String getName() {
                return "byte[]";
            }

            public Class getType() {
                return byte[].class;
            }
        }
    }

    /**
     * The pattern is ignored; the value is read as Well-Known Text with the JTS WKTReader.
     */
    private static class GeometryBuilderFactory implements BuilderFactory<Geometry> {

        public GeometryBuilder create(String pattern) {
            return new GeometryBuilder(pattern);
        }

        public String getName() {
            return "Geometry";
        }

        public Class getType() {
            return Geometry.class;
        }

        private static class GeometryBuilder implements Builder<Geometry> {

            private GeometryBuilder(String pattern) {
            }

            /**
             * A new WKTReader is made for each value. The JTS ParseException is written out in
             * full because java.text.ParseException is the one imported.
             */
            public Geometry create(String value) throws InvalidValueException {
                Geometry geometry = null;
                try {
                    WKTReader reader = new WKTReader();
                    geometry = reader.read(value);
                    return geometry;
                } catch (com.vividsolutions.jts.io.ParseException e) {
                    throw new InvalidValueException("Invalid geometry format", e);
                }
            }

            public String getName() {
                return "Geometry";
            }

            public Class getType() {
                return Geometry.class;
            }
        }
    }

    /**
     * The fallback for names with no registered factory. It holds the resolved class and its
     * public String constructor, and each create call hands both to a new builder.
     */
    private static class ReflectionBuilderFactory implements BuilderFactory<Object> {

        private Class type;
        private Constructor constructor;

        /**
         * Throws if the class cannot be found under either name, or if it has no public
         * constructor taking a single String (NoSuchMethodException).
         */
        private ReflectionBuilderFactory(String type) throws Exception {

            this.constructor = null;

            Class cl;
            try {
                // The name is first tried as a fully qualified class name, such as
                // "java.math.BigInteger".
                cl = Class.forName(type);
            } catch (ClassNotFoundException e) {
                try {
                    // A bare name is retried in java.lang, so "StringBuilder" resolves to
                    // java.lang.StringBuilder. If both lookups fail, the exception reports the
                    // first failure.
                    cl = Class.forName("java.lang." + type);
                } catch (ClassNotFoundException e2) {
                    throw new ClassNotFoundException ("Invalid class " + type, e);
                }
            }
            if (cl != null) {
                // getConstructor only finds public constructors, so a class whose String
                // constructor is not public is rejected here.
                constructor = cl.getConstructor(String.class);
                this.type = cl;
            }
        }

        /**
         * The pattern is passed to the builder, but the builder does not use it.
         */
        public Builder<Object> create(String pattern) {
            return new ReflectionBuilder(constructor, type, pattern);
        }

        public String getName() {
            return "Reflection";
        }

        public Class getType() {
            return type;
        }

        /**
         * Reports the resolved class's simple name, while its factory always reports "Reflection".
         */
        private static class ReflectionBuilder implements Builder<Object> {

            private Constructor constructor;
            private Class type;

            private ReflectionBuilder(Constructor constructor, Class cl, String pattern) {
                this.constructor = constructor;
                this.type = cl;
            }

            /**
             * Calls the String constructor with the raw text, without trimming or placeholder
             * handling. Any exception thrown inside the constructor arrives wrapped in
             * InvocationTargetException and is rethrown as InvalidValueException naming the class
             * and the value.
             */
            public Object create(String value) throws InvalidValueException {
                Object[] initargs = new Object[] {value};
                try {
                    return constructor.newInstance(initargs);
                } catch (InstantiationException e) {
                    throw new InvalidValueException ("Invalid " + type.getName() + " value " + value, e);
                } catch (IllegalAccessException e) {
                    throw new InvalidValueException ("Invalid " + type.getName() + " value " + value, e);
                } catch (InvocationTargetException e) {
                    throw new InvalidValueException ("Invalid " + type.getName() + " value " + value, e);
                }
            }

            public String getName() {
                return type.getSimpleName();
            }

            public Class getType() {
                return type;
            }
        }
    }
}
