package com.daltevex.data.typemap;

/**
 * Maps type names (as written in a data file's class header, for example "Double" or "Date[dd.MM.yyyy]")
 * to the classes and builders that turn a cell's text into a value.
 */
public interface TypemapModel {

    /**
     * Turns text into a value of one type.
     */
    interface Builder<T> {

        /**
         * @return the value, or null for an empty or missing cell
         */
        T create(String value) throws InvalidValueException;

        String getName();

        Class getType();
    }

    /**
     * Creates builders for one type, with an optional pattern.
     */
    interface BuilderFactory<T> {

        /**
         * The pattern is the optional format part of a type name, as in Date[dd.MM.yyyy].
         */
        Builder<T> create(String pattern);

        String getName();

        Class getType();
    }

    /**
     * Declared to throw; findBuilder is the lookup that returns null instead.
     */
    Builder getBuilder(String type) throws Exception;

    Builder getBuilder(Class cl);

    /**
     * @return the builder for the type, or null when there is none
     */
    Builder findBuilder(String type);

    /**
     * Ties a type name to a class for later lookups in both directions.
     */
    void addMapping(String type, Class cl);

    Class getClass(String type) throws Exception;

    String getType(Class cl);

    String getType(int index);

    int getTypeCount();
}
