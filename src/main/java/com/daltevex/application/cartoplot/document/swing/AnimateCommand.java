/*
 * Records fly-through animations of a WorldWind globe as numbered PNG frames. execute starts a
 * background thread that registers a SnapshotRenderingListener and hands each Step to goTo. goTo
 * starts a FlyToOrbitViewAnimator from the current view to the step and sleeps for the flight's
 * length, so the steps play one after another. The listener writes a screenshot after every buffer
 * swap until it is removed at the end. moveToLocation does a single flight to a point of interest,
 * and a helper thread removes its listener once the flight time has passed.
 */
package com.daltevex.application.cartoplot.document.swing;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import com.jogamp.opengl.util.GLReadBufferUtil;
import com.daltevex.common.command.AbstractUICommand;

import gov.nasa.worldwind.View;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.animation.AnimationSupport;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.event.RenderingEvent;
import gov.nasa.worldwind.event.RenderingListener;
import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.poi.PointOfInterest;
import gov.nasa.worldwind.view.orbit.FlyToOrbitViewAnimator;
import gov.nasa.worldwind.view.orbit.OrbitView;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

class AnimateCommand extends AbstractUICommand {

    private SwingCartPlotView cartPlotView;

    private final WorldWindow wwd;

    /**
     * These are passed to AnimationSupport.getScaledTimeMillisecs as the lower and upper limits of
     * each flight's length, 30 to 60 seconds.
     */
    protected final long MIN_LENGTH_MILLIS = 30000;
    protected final long MAX_LENGTH_MILLIS = 60000;

    public AnimateCommand(SwingCartPlotView cartPlotView, WorldWindow wwd) {
        // Registered under the label "Animate" with the platform's menu-shortcut modifier plus A.
        super("Animate", KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.cartPlotView = cartPlotView;
        this.wwd = wwd;
    }

    /**
     * Reads the drawable's current frame buffer into an image without alpha and writes it to
     * outputFile. If readPixels fails, nothing is written, yet the same file is still returned, so
     * the result does not show whether a frame was saved.
     */
    public static File saveFrameAsPng(GLAutoDrawable drawable, File outputFile) {
        System.out.println("screenshot taken to " + outputFile.getName());
        GL2 gl = drawable.getGL().getGL2();
        GLReadBufferUtil screenshot = new GLReadBufferUtil(false, false);
        if (screenshot.readPixels(gl, false)) {
            screenshot.write(outputFile);
        }
        return outputFile;
    }

    @Override
    public void execute(Object source) {
        Step[] twodDsteps = {
                new Step(40.738021366215264, 7.373083811503045, 24275.414487127215, -0.24170345604384996, 54.49394455036923, 4753905.527322576),
                new Step(3.7220076694205333, 46.48799611810594, 185.09931787777282, 0.5401858940417816, 73.8330561242313, 10167870.12953807),
                new Step(7.467389211978041, 7.840777563778024, 55.78999648370775, -0.2417034560438499, 54.49394455036923, 22071530.13817465),
                new Step(7.470451428485701, 7.643300515568054, 13456.289123499766, 2.863253642916434, 80.68007814520058, 22048457.216239374)
        };
        // Each Step lists longitude, latitude, elevation, heading, pitch and zoom, in the order
        // OutputPositionCommmand prints them. The last six share one center and change only
        // heading, pitch or zoom. They still take the scaled time for zero distance, because that
        // time depends only on the centers.
        Step[] steps = {
                new Step(38.61071308229948, 35.34740608096847, 10150.327410350783, 11.231323948515694, 3.406639676644808, 145173819.0361868),
                new Step(32.1226045160551, 41.705329558685335, 2877.009912986923, 11.231997682321683, 3.4105355506817596, 40536660.2550079),
                new Step(32.1226045160551, 41.705329558685335, 2877.009912986923, 11.231997682321683, 3.4105355506817596, 28392731.26231231),
                new Step(33.28331740936898, 39.377673253843064, 880.5689920970085, 11.232168295217761, 3.411606886236465, 19891207.092856653),
                new Step(30.096596530525908, 15.615322787234508, 880.5689920970085, 11.232168295217761, 3.411606886236465, 19688739.160784613),
                new Step(26.323153868690603, 5.366013423751711, 843.4359419090829, 9.44061224147713, 29.155716498285106, 19688776.35975946),
                new Step(26.323153868690603, 5.366013423751711, 843.4359419090829, 9.115622922156062, 43.1089628112451, 17903722.707692005),
                new Step(26.323153868690603, 5.366013423751711, 843.4359419090829, 9.115622922156062, 43.1089628112451, 13601935.136016179),
                new Step(3.3582877658359203, 8.334674564669356, 843.4359419090829, 9.115622922156062, 43.1089628112451, 13521614.06901849),
                new Step(-1.6741732203411965, 6.985341556919505, 5721.372225023666, 9.114668457510318, 43.06773486616657, 8253547.587617787),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 9.115175162594785, 43.081182150668575, 6975475.04690609),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 7.441493835165361, 62.03516671195263, 6703362.406232153),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 7.271944740258525, 62.623711314121074, 14377981.59937159),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 7.271944740258525, 62.623711314121074, 23501953.89333962),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 7.271944740258525, 62.623711314121074, 69725885.48316611),
                new Step(-9.09090323286557, 13.466577871474628, 4128.636420567232, 7.271944740258525, 62.623711314121074, 269324300.03754324)
        };
        // The flights run on their own thread because goTo blocks for each flight's full length:
        // sixteen steps at 30 to 60 seconds each take 8 to 16 minutes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One listener serves the whole sequence, so frame numbers continue across steps.
                // A new run restarts at screenshot_0 and overwrites earlier frames.
                RenderingListener renderingListener = new SnapshotRenderingListener();
                wwd.addRenderingListener(renderingListener);

                for (Step step : steps) {
                    goTo(step);
                }

                // Removal happens only after the last goTo returns; if a sleep is interrupted, the
                // loop moves on to the next step early.
                wwd.removeRenderingListener(renderingListener);
            }
        }).start();
    }

    public void goTo(Step step) {

        View view = wwd.getView();
        OrbitView orbitView = (OrbitView) view;
        // LatLon takes latitude first, so Step's longitude-first fields are swapped here; the
        // first sequence step becomes latitude 35.35, longitude 38.61.
        LatLon latlon = new LatLon(Angle.fromDegrees(step.latitude), Angle.fromDegrees(step.longitude));
        final boolean endCenterOnSurface = false;
        // With endCenterOnSurface fixed to false, the mode is always ABSOLUTE, so step.elevation
        // is kept as the center's altitude instead of being clamped to the terrain.
        int altitudeMode = endCenterOnSurface ? WorldWind.CLAMP_TO_GROUND : WorldWind.ABSOLUTE;
        Position position = new Position(latlon, step.elevation);
        // The duration comes only from the current and target centers, scaled between
        // MIN_LENGTH_MILLIS and MAX_LENGTH_MILLIS.
        long timeToMove = AnimationSupport.getScaledTimeMillisecs(orbitView.getCenterPosition(), position,
                MIN_LENGTH_MILLIS, MAX_LENGTH_MILLIS);
        // Logs each step with its computed duration to standard error.
        System.err.println(step + " " + timeToMove);
        FlyToOrbitViewAnimator animator = FlyToOrbitViewAnimator.createFlyToOrbitViewAnimator(
                orbitView,
                orbitView.getCenterPosition(), position,
                orbitView.getHeading(), Angle.fromDegrees(step.heading),
                orbitView.getPitch(), Angle.fromDegrees(step.pitch),
                orbitView.getZoom(), step.zoom,
                timeToMove, altitudeMode);
        view.addAnimator(animator);
        animator.start();
        // Announces the view change to AVKey.VIEW listeners once the animator is registered and
        // started.
        view.firePropertyChange(AVKey.VIEW, null, view);
        // block until the animation has had time to finish
        try {
            // Sleeping exactly timeToMove lets the next step start where this flight ended. An
            // interrupt ends the wait early, and the next flight then starts from wherever the
            // view is.
            Thread.sleep(timeToMove);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flies the center to location at elevation 1000 under CLAMP_TO_GROUND and returns at once; it
     * does nothing when location is null. Screenshots are taken until the helper thread removes
     * the listener.
     */
    public void moveToLocation(PointOfInterest location, PointOfInterest location2) {
        if (location == null) {
            return;
        }

        View view = this.wwd.getView();
        OrbitView orbitView = (OrbitView) view;

        System.out.println("Moving to location " + location);

        double elevation = 1000;
        double elevation1 = 10000;

        LatLon latlon = location.getLatlon();
        long timeToMove = AnimationSupport.getScaledTimeMillisecs(orbitView.getCenterPosition(), new Position(latlon, elevation), MIN_LENGTH_MILLIS, MAX_LENGTH_MILLIS);
        final boolean endCenterOnSurface = true;

        int altitudeMode = endCenterOnSurface ? WorldWind.CLAMP_TO_GROUND : WorldWind.ABSOLUTE;

        // This listener is removed once the flight's time has passed, so screenshots are written
        // only while the view flies.
        RenderingListener renderingListener = new SnapshotRenderingListener();
        this.wwd.addRenderingListener(renderingListener);

        // Heading, pitch and zoom get the view's current values as both start and end, so only the
        // center moves.
        FlyToOrbitViewAnimator animator = FlyToOrbitViewAnimator.createFlyToOrbitViewAnimator(orbitView,
                orbitView.getCenterPosition(), new Position(latlon, elevation),
                orbitView.getHeading(), view.getHeading(),
                orbitView.getPitch(), view.getPitch(),
                orbitView.getZoom(), ((OrbitView) view).getZoom(),
                timeToMove, altitudeMode);

        view.addAnimator(animator);
        animator.start();

        view.firePropertyChange(AVKey.VIEW, null, view);
        // The helper thread owns the removal so this method can return at once. The listener stays
        // in place for timeToMove even if another flight starts meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(timeToMove);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                wwd.removeRenderingListener(renderingListener);
            }
        }).start();
    }

    /**
     * Saves one PNG per rendered frame to animation/screenshot_<index>.png, relative to the
     * working directory, counting frames separately for each listener instance.
     */
    private static class SnapshotRenderingListener implements RenderingListener {

        private int index = 0;

        @Override
        public void stageChanged(RenderingEvent event) {
            // Only the stage after the buffer swap is handled, so each frame is captured once,
            // after it has been drawn.
            if (event.getStage().equals(RenderingEvent.AFTER_BUFFER_SWAP)) {
                try {
                    File snapFile = new File("animation/screenshot_" + index + ".png");
                    // mkdirs creates the animation directory on first use and does nothing once it
                    // exists.
                    snapFile.getParentFile().mkdirs();

                    GLAutoDrawable glad = (GLAutoDrawable) event.getSource();
                    saveFrameAsPng(glad, snapFile);
                    // index advances only when no exception was thrown, so a frame that threw has
                    // its number reused by the next one. A failed readPixels throws nothing and
                    // still advances it.
                    index++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
