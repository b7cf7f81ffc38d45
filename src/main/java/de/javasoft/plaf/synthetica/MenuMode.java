package de.javasoft.plaf.synthetica;

/**
 * The enumeration holding the menu modes
 */
public enum MenuMode {

	/**
     * The regular menu mode.
     */
	REGULAR,

	/**
     * The inline menu mode.
     */
	INLINEMENU,

	/**
     * The secondary menu mode.
     */
	SECONDARYMENU;
	
	/**
	 * A convenience method to get the enumeration constant from a string
	 * 
	 * @param value
	 *        the string containing the name
	 * @return the constant corresponding to the given string
	 */
	public static MenuMode parse(String value) {
		// The name must match a constant exactly; otherwise valueOf throws
		// IllegalArgumentException, and null throws NullPointerException.
		return Enum.valueOf(MenuMode.class, value);
	}
}
