/*
 * Stand-in for the window background painter of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers: begin and end bracket one background paint;
 * nothing of the suite asks about that bracket, so the stand-in only offers it.
 */
package de.javasoft.plaf.synthetica.painter;

public final class BackgroundPainter {

    private BackgroundPainter() {
    }

    public static void begin() {
    }

    public static void end() {
    }
}
