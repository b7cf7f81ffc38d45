/*
 * Frame-rate counter: each getFPS call counts a frame and, once more than a second has passed,
 * recomputes the rate and restarts the window.
 */
package com.daltevex.util.swing;

public class FPS {

    private long startTime = 0;
    private int numFrames = 0;
    private float fps = 0;

    public float getFPS() {
        numFrames = numFrames + 1;
        if (startTime == 0) {
            startTime = System.nanoTime();
        } else {
            final long currentTime = System.nanoTime();
            final long delta = currentTime - startTime;
            if (delta > 1000000000) {
                // For example, 61 frames over 1.02e9 ns gives about 59.8; before the first full
                // second, 0 is returned.
                fps = numFrames / (float) delta * 1000000000;
                numFrames = 0;
                startTime = currentTime;
            }
        }
        return fps;
    }

    @Override
    public String toString() {
        // Because this calls getFPS, printing the counter also counts a frame.
        return Integer.toString((int) getFPS());
    }
}
