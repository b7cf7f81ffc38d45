/*
 * Stand-in for an obfuscated type of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), under the name its callers use; written from its one implementer,
 * com.daltevex.docking.DockableModel (and DockFilter, DockableViewFactory), with only what they use.
 */
package de.javasoft.swing.docking;

/** A docking event handed to the model. */
public interface F {
}
