/*
 * A Number that pairs a possibly null numeric value with its source text. It compares and prints
 * by value, and printing falls back to the text when there is no value.
 */
package com.daltevex.data.type;

public class StringNumber<T extends Number> extends Number implements Comparable {
	private final static long serialVersionUID = -6667383645641637133L;

	protected T value;
	protected String string;

	public StringNumber() {
	}

	public StringNumber(T value, String string) {
		this.value = value;
		this.string = string;
	}

	public int intValue() {
		return value.intValue();
	}

	public long longValue() {
		return value.longValue();
	}

	/**
	 * The float and double conversions give NaN for a missing value, while intValue and longValue
	 * need a value to be set.
	 */
	public float floatValue() {
		if (value != null) {
			return value.floatValue();
		} else {
			return Float.NaN;
		}
	}

	public double doubleValue() {
		if (value != null) {
			return value.doubleValue();
		} else {
			return Double.NaN;
		}
	}

	public T getValue() {
		return value;
	}

	public String getString() {
		return string;
	}

	/**
	 * Compares through doubleValue, so a missing value counts as NaN, which Double.compare places
	 * after every number; the argument must be a Number.
	 */
	public int compareTo(Object o) {
		return Double.compare(doubleValue(), ((Number) o).doubleValue());
	}

	public String toString() {
		if (value != null) {
			return value.toString();
		} else {
			return string;
		}
	}
}
