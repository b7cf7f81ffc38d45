package de.javasoft.plaf.synthetica;

/**
 * Style variants
 */
public enum SyntheticaStyle {
	/** Common style */
	COMMON,
	/** Sun like style */
	SUN;

	/**
	 * Returns the <code>SyntheticaStyle</code> with the specified name
	 * @param name Name of the style
	 * @return <code>SyntheticaStyle</code> instance
	 */
	public static SyntheticaStyle fromName(final String name){
	    // Throws IllegalArgumentException for an unknown name and NullPointerException for null;
	    // matching is exact and case-sensitive.
	    return Enum.valueOf(SyntheticaStyle.class, name);
	}
}
