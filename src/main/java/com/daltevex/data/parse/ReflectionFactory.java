/*
 * Resolves a type name to a class, first exactly as written and then with java.lang. in front, and
 * keeps that class's public constructor taking one String. Each parse call passes the constructor
 * and the class to a new ReflectionParser and ignores its parameter. Lookup failures come out of
 * the constructor as ClassNotFoundException or NoSuchMethodException.
 */
package com.daltevex.data.parse;

import java.lang.reflect.Constructor;

final class ReflectionFactory implements TypeInfo {

    private Class type;

    private Constructor constructor = null;

    ReflectionFactory( String typeName )
        throws ClassNotFoundException, NoSuchMethodException {
        Class clazz;
        try {
            clazz = Class.forName( typeName );
        } catch (ClassNotFoundException e) {
            try {
                // Lets short names resolve too; for example, StringBuilder is found as
                // java.lang.StringBuilder.
                clazz = Class.forName( "java.lang." + typeName );
            } catch (ClassNotFoundException e2) {
                // The new exception's cause is the first failure, for the name as written, not the
                // java.lang attempt.
                throw new ClassNotFoundException( "Invalid class " + typeName, e );
            }
        }
        if (clazz != null) {
            // getConstructor finds only public constructors. It throws NoSuchMethodException when
            // no public constructor takes a single String.
            constructor = clazz.getConstructor( new Class[]{String.class} );
            type = clazz;
        }

    }

    public ValueParser parse(String param) {
        return new ReflectionParser(constructor, type);
    }

    public String getTypeName() {
        return "Reflection";
    }

    public Class getValueClass() {
        return type;
    }
}
