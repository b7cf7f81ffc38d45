/*
 * Abstract type with no members: it declares no state or behavior.
 */
package com.daltevex.data.csv;

public abstract class CsvSettings {
}
