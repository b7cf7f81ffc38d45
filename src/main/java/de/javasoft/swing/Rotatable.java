package de.javasoft.swing;

/**
 * Indicates that this component allows the definition of a label rotation
 */
public interface Rotatable {

    /**
     * Defines how contents should be rotated
     * @param rotation the rotation
     */
    void setRotation(Rotation rotation);

}
