/*
 * Serves as the base for component painters: each paint method here is empty, so subclasses
 * override only the layers they draw. getPainter resolves an instance by style key through
 * createPainter.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.Graphics;

import javax.swing.JComponent;

public class ComponentPainter extends CachedPainter {

    public static ComponentPainter getPainter(String key) {
        // The cast assumes the object made for this key is a ComponentPainter.
        return (ComponentPainter) createPainter(null, null, key);
    }

    public void paintBorder(JComponent object, SyntheticaStateSet stateSet, Graphics g, int x, int y, int width, int height) {
    }

    public void paintForeground(JComponent object, SyntheticaStateSet stateSet, Graphics g, int x, int y, int width, int height) {
    }

    public void paintBackground(JComponent object, SyntheticaStateSet stateSet, Graphics g, int x, int y, int width, int height) {
    }

    public void paintBackground(JComponent object, Graphics g, int x, int y, int width, int height) {
    }

}
