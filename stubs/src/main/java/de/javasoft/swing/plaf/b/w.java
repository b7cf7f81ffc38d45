/*
 * Stand-in for the obfuscated button factory type "w" of the commercial Synthetica docking components
 * (de.javasoft, not served on Maven Central). Its caller only creates and keeps a factory (the class
 * named by "JYDocking.dockingButtonFactory.className", or the default "l"); no member is called.
 */
package de.javasoft.swing.plaf.b;

public interface w {
}
