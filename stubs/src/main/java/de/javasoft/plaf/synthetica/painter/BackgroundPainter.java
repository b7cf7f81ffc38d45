/*
 * Stand-in for the window background painter of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers: begin and end bracket one background paint;
 * the painter counts the nesting so that isPainting tells a decoration whether it is inside one.
 */
package de.javasoft.plaf.synthetica.painter;

public final class BackgroundPainter {

    private static int depth;

    private BackgroundPainter() {
    }

    public static void begin() {
        depth++;
    }

    public static void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public static boolean isPainting() {
        return depth > 0;
    }
}
