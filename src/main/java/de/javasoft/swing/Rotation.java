package de.javasoft.swing;

/**
 * This enumeration defines how a label should be rotated.<br>
 */
public enum Rotation {
	
	/**
	 * default rotation, not rotated (0&deg;)
	 */
	NONE(0),
		
	/**
	 * left rotation
	 */
	LEFT(-90), 
	
	/**
	 * right rotation
	 */
	RIGHT(90),
	
	/**
	 * reversed rotation
	 */
	REVERSED(180);
	
	/**
	 * Signed degrees: LEFT is -90 rather than 270, and REVERSED is 180.
	 */
	int degrees;

	Rotation(int degrees) {
		this.degrees = degrees;
	}
	
	/**
	 * Returns the degree associated with this rotation type
	 * @return the degree
	 */
	public final int getDegrees() {
		return degrees;
	}
	
}
