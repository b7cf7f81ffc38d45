/*
 * Stand-in for the drop-down button of the older commercial Synthetica addons package (de.javasoft,
 * not served on Maven Central); the same button as de.javasoft.swing.SimpleDropDownButton.
 */
package de.javasoft.syntheticaaddons;

public class SimpleDropDownButton extends de.javasoft.swing.SimpleDropDownButton {
}
