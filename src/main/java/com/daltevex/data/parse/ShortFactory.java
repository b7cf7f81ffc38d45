package com.daltevex.data.parse;

/**
 * Creates instances for parsing {@link Short} values.
 */
final class ShortFactory implements TypeInfo {

    /**
     * param is the bracket text from the type name, or null.
     */
    public ValueParser parse(String param) {
        return new ShortParser(param);
    }

    public String getTypeName() {
        return "Short";
    }

    public Class getValueClass() {
        return Short.class;
    }
}
