/*
 * Lays out latitude and longitude fields above a Go button and a message line. The Go action
 * parses both fields as degrees and rejects a latitude beyond ±90 or a longitude beyond ±180 with
 * a message. Otherwise it moves the view to that point, passing the eye's current elevation, and
 * clears the message. Pressing Enter in either field runs the same action.
 */
package com.daltevex.application.cartoplot.document.swing;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.geom.Position;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Moves the globe view to a latitude and longitude (in degrees) typed by the user, keeping the
 * view's current altitude.
 */
public class GoToCoordinatePanel extends JPanel {
    private final JTextField latitudeField = new JTextField(10);
    private final JTextField longitudeField = new JTextField(10);
    /**
     * The label starts as a single space so that it keeps one line's height while it shows no
     * message; a successful move resets it to that space.
     */
    private final JLabel messageLabel = new JLabel(" ");

    public GoToCoordinatePanel(final WorldWindow worldWindow) {
        super(new BorderLayout());
        final JPanel fields = new JPanel(new GridLayout(2, 2));
        fields.add(new JLabel("Latitude:"));
        fields.add(latitudeField);
        fields.add(new JLabel("Longitude:"));
        fields.add(longitudeField);
        add(fields, BorderLayout.NORTH);

        final JButton goButton = new JButton(new AbstractAction("Go") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    final double latitude = Double.parseDouble(latitudeField.getText().trim());
                    final double longitude = Double.parseDouble(longitudeField.getText().trim());
                    // The bounds are inclusive: latitude 90 and longitude -180 pass, while
                    // latitude 90.5 or longitude 181 shows the message and moves nothing.
                    if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                        messageLabel.setText("Out of range");
                        return;
                    }
                    // The elevation is read before goTo, so a view at 2000 m that goes to 48.1,
                    // 11.6 passes 2000 as the second argument.
                    final double altitude = worldWindow.getView().getEyePosition().getElevation();
                    worldWindow.getView().goTo(Position.fromDegrees(latitude, longitude), altitude);
                    messageLabel.setText(" ");
                } catch (NumberFormatException ex) {
                    messageLabel.setText("Not a number");
                }
            }
        });
        // Enter in a text field fires the button's action, so typing a value and pressing Enter
        // works like clicking Go.
        latitudeField.addActionListener(goButton.getAction());
        longitudeField.addActionListener(goButton.getAction());
        add(goButton, BorderLayout.CENTER);
        add(messageLabel, BorderLayout.SOUTH);
    }
}
