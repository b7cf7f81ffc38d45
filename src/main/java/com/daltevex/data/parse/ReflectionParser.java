package com.daltevex.data.parse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

/**
 * Generic parser implemented via reflection.
 */
final class ReflectionParser
    implements ValueParser {

    private Constructor constructor;

    private Class type;

    ReflectionParser( Constructor constructor, Class type ) {
        this.constructor = constructor;
        this.type = type;
    }

    /**
     * Returns the name of this type of value objects.
     *
     * @return name of the object, such as "String" or "Integer".
     */
    public final String getTypeName() {
        // Simple name only, so same-named classes from different packages report the same name.
        return type.getSimpleName();
    }

    /**
     * Returns the class of values.
     *
     * @return class such as String.class.
     */
    public final Class getValueClass() {
        return type;
    }

    @SneakyThrows
    public final Object parse( String s ) {
        try {
            // Each call invokes the String constructor with the raw input, passing null through as
            // the argument.
            return constructor.newInstance( new Object[]{s} );
        } catch (InstantiationException e) {
            throw new ValueException( "Invalid " + type.getName() + " value " + s, e );
        } catch (IllegalAccessException e) {
            throw new ValueException( "Invalid " + type.getName() + " value " + s, e );
        } catch (InvocationTargetException e) {
            // An exception thrown by the constructor itself arrives here wrapped and is kept as
            // the cause.
            throw new ValueException( "Invalid " + type.getName() + " value " + s, e );
        }
    }
}
