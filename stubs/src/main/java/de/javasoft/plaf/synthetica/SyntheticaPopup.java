/*
 * Stand-in for the popup wrapper of the commercial Synthetica look and feel (de.javasoft, not served on
 * Maven Central). Written from its caller, the popup factory: it shows and hides the popup it wraps.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;

import javax.swing.Popup;

final class SyntheticaPopup extends Popup {

    private final Popup popup;

    SyntheticaPopup(Component owner, Component contents, int x, int y, Popup popup) {
        this.popup = popup;
    }

    @Override
    public void show() {
        popup.show();
    }

    @Override
    public void hide() {
        popup.hide();
    }
}
