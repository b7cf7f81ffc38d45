/*
 * Resolves a type name, optionally followed by a bracketed parameter, to a ValueParser. A static
 * initializer fills a case-insensitive name map and a class map from a fixed factory array once,
 * when the class loads. getParser splits off the parameter and looks up the name; when no factory
 * matches, it treats the name as a class name through ReflectionFactory. tryGetParser performs the
 * same lookup but returns null instead of throwing.
 */
package com.daltevex.data.parse;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Manages {@link ValueParser} instances for parsing values.
 */
public final class ParserRegistry implements ValueParserProvider {

    /**
     * One shared instance. All registry state is static, so every caller sees the same maps.
     */
    private static ParserRegistry instance = new ParserRegistry();

    /**
     * Array order matters: when two factories share a type name or a value class, the later one
     * replaces the earlier one in that map.
     */
    private static final TypeInfo[] factories = new TypeInfo[]{
            new DoubleType(),
            new FloatType(),
            new LongFactory(),
            new IntegerFactory(),
            new ShortFactory(),
            new ByteType(),
            new BigDecimalType(),
            new BooleanType(),
            new StringFactory(),
            new StringBufferFactory(),
            new DateType(),
            new VectorFactory(),
            new ColorType2(),
            new HtmlStringFactory(),
            new IconFactory(),
            new ImageFactory(),
            new DoubleSeriesType(),
            new HierarchyFactory(),
            new HighLowDoubleFactory(),
            new UrlFactory(),
            new FileType(),
            new DataUrlType(),
            new DataFileType(),
            new StringPathFactory(),
            new StringDoubleFactory(),
            new ScaledDoubleFactory(),
            new ByteArrayType(),
            new GeometryType()
    };

    private static final Map parsersByName;
    /**
     * Keyed by each factory's getValueClass result. One class maps to at most one factory.
     */
    private static final Map parsersByClass;

    static {
        // Ordered by String.CASE_INSENSITIVE_ORDER, so "integer", "Integer" and "INTEGER" all find
        // the same factory.
        parsersByName = new TreeMap( String.CASE_INSENSITIVE_ORDER );
        parsersByClass = new HashMap();
        for (int i = 0, factoriesLength = factories.length; i < factoriesLength; i++) {
            // Guards only the getTypeName and getValueClass calls. A factory that throws
            // NoClassDefFoundError there is left out, and the remaining factories still register.
            try {
                TypeInfo factory = factories[i];
                final String name = factory.getTypeName();
                final Class valueClass = factory.getValueClass();
                parsersByName.put( name, factory );
                parsersByClass.put( valueClass, factory );
            }
            catch (NoClassDefFoundError e) {
                // ignore
            }
        }
    }

    public static ParserRegistry getInstance() {
        return instance;
    }

    /**
     * @param typeName type such as Integer, Long, String, Address.
     */
    public final ValueParser getParser( String typeName )
        throws ClassNotFoundException, NoSuchMethodException {
        // Create a parser
        String param = null;
        // Names that contain [] skip this split, so String[] stays whole. For Integer[#,##0], pos
        // is 7, param becomes #,##0 (everything after the first [ except the last character), and
        // typeName becomes Integer.
        if ((typeName != null) && (!typeName.contains("[]")) && (typeName.contains( "[" ))) {
            int pos = typeName.indexOf( "[" );
            param = typeName.substring( pos + 1, typeName.length() - 1 );
            typeName = typeName.substring( 0, pos );
        }

        // Factories that ignore their argument, such as the one for URL, simply drop any bracketed
        // parameter.
        TypeInfo factory = (TypeInfo) parsersByName.get( typeName );
        if (factory != null) {
            return factory.parse( param );
        }
        else {
            // An unknown name is tried as a class name. ClassNotFoundException and
            // NoSuchMethodException from that constructor propagate to the caller.
            TypeInfo reflectionFactory = new ReflectionFactory( typeName );
            return reflectionFactory.parse( param );
        }
    }

    /**
     * @param typeName type such as Integer, Long, String, Address.
     */
    public final ValueParser tryGetParser( String typeName ) {
        try {
            return getParser (typeName);
        }
        catch (Exception e) {
            // Every exception ends here as null. That includes IllegalArgumentException from an
            // invalid DecimalFormat pattern and ArrayIndexOutOfBoundsException from a ScaledDouble
            // parameter with only one value.
            return null;
        }
    }
}
