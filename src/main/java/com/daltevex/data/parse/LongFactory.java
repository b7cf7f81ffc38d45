package com.daltevex.data.parse;

/**
 * Creates instances for parsing {@link Long} values.
 */
final class LongFactory implements TypeInfo {

    /**
     * param is the bracket text or null, e.g. "#,##0" from "Long[#,##0]".
     */
    public ValueParser parse(String param) {
        return new LongParser(param);
    }

    public String getTypeName() {
        return "Long";
    }

    public Class getValueClass() {
        return Long.class;
    }
}
