/*
 * Holds one camera keyframe for AnimateCommand: center longitude, latitude and elevation, heading
 * and pitch in degrees, and the orbit zoom. The fields are package-private, so goTo reads them
 * directly. The constructor takes longitude before latitude.
 */
package com.daltevex.application.cartoplot.document.swing;

public class Step {
    double longitude;
    double latitude;
    double elevation;
    double heading;
    double pitch;
    double zoom;

    public Step(double longitude, double latitude, double elevation, double heading, double pitch, double zoom) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.elevation = elevation;
        this.heading = heading;
        this.pitch = pitch;
        this.zoom = zoom;
    }

    /**
     * Used by goTo's log line to show each step's values.
     */
    @Override
    public String toString() {
        return "Step{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", elevation=" + elevation +
                ", heading=" + heading +
                ", pitch=" + pitch +
                ", zoom=" + zoom +
                '}';
    }
}
