package com.daltevex.data.parse;

/**
 * Describes one value type: its name, its value class, and a factory for parsers that turn text
 * into values of that type, optionally guided by a format string.
 */
public interface TypeInfo {

  /**
   * Returns a {@link ValueParser} that can convert a {@link String} to the target value, optionally using an additional
   * format {@link String} for parsing. If the format {@link String} is null, use the default format for parsing.
   *
   * @param format an optional format specifier for parsing
   * @return the converter
   */
  ValueParser parse(String format);

  /**
   * @return the type name, typically the class name. but might be slightly modified
   */
  String getTypeName();

  /**
   * @return the class of the values
   */
  Class getValueClass();
}
