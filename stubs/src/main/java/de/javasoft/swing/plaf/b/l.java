/*
 * Stand-in for the obfuscated default button factory "l" of the commercial Synthetica docking
 * components (de.javasoft, not served on Maven Central); see w.
 */
package de.javasoft.swing.plaf.b;

public class l implements w {
}
