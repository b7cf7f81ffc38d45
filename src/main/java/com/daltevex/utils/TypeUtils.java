package com.daltevex.utils;

/**
 * Value type tests, as the JIDE type utilities answer them.
 */
public class TypeUtils extends com.jidesoft.utils.TypeUtils {
}
