/*
 * Prints the orbit view's camera as one comma-separated line on standard output: center longitude,
 * latitude and elevation, then heading, pitch and zoom. That is the argument order of the Step
 * constructor. The command is bound to the menu-shortcut modifier plus D.
 */
package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.common.command.AbstractUICommand;

import gov.nasa.worldwind.View;
import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.view.orbit.OrbitView;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OutputPositionCommmand extends AbstractUICommand {

    private final WorldWindow wwd;

    public OutputPositionCommmand(WorldWindow wwd) {
        super("Output Position", KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.wwd = wwd;
    }

    @Override
    public void execute(Object source) {
        View view = this.wwd.getView();
        // The cast throws ClassCastException if the window's view is not an OrbitView.
        OrbitView orbitView = (OrbitView) view;

        // Angles are printed in degrees; elevation and zoom are printed as raw doubles.
        System.out.println(orbitView.getCenterPosition().getLongitude().getDegrees() + "," + orbitView.getCenterPosition().getLatitude().getDegrees() + "," + orbitView.getCenterPosition().getElevation() +
                "," + orbitView.getHeading().getDegrees() +
                "," + orbitView.getPitch().getDegrees() +
                "," + orbitView.getZoom());
    }

}
