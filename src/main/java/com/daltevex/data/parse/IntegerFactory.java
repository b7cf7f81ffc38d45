package com.daltevex.data.parse;

/**
 * Creates instances for parsing {@link Integer} values.
 */
final class IntegerFactory implements TypeInfo {

    /**
     * param is the bracket text or null, e.g. "#,##0" from "Integer[#,##0]".
     */
    public ValueParser parse(String param) {
        return new IntegerParser(param);
    }

    public String getTypeName() {
        return "Integer";
    }

    public Class getValueClass() {
        return Integer.class;
    }
}
