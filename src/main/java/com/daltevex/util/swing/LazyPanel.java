/*
 * Panel that shows a wait indicator until a supplied component has been built in the background,
 * then swaps that component in. Loading starts on the first paint. init runs on a SwingWorker
 * thread, after which create runs on the event dispatch thread and its result replaces the wait
 * panel. The started flag keeps later paints from launching a second worker.
 */
package com.daltevex.util.swing;

import com.daltevex.util.swing.waitwithstyle.PerformanceInfiniteProgressPanel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class LazyPanel extends JPanel {
    private final LayzyComponent layzyComponent;
    private JComponent component = null;
    private PerformanceInfiniteProgressPanel wait;
    private boolean started = false;

    public LazyPanel(LayzyComponent layzyComponent ) {
        this.layzyComponent = layzyComponent;
        // OverlayLayout stacks children on top of each other, holding first the wait panel and
        // later the created component.
        setLayout(new OverlayLayout(this));
        wait = new PerformanceInfiniteProgressPanel(false);
        add(wait);
        validate();
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The flag is set before the worker starts, and paint runs on the event dispatch thread,
        // so repaints during loading cannot start another load.
        if (!started && component == null) {
            started = true;

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    wait.start();
                }
            });

            // init runs off the event dispatch thread. create builds Swing components, so it is
            // run on the event dispatch thread.
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    layzyComponent.init();
                    return null;
                }

                @Override
                protected void done() {
                    // get rethrows any exception thrown by init, wrapped in an ExecutionException.
                    try {
                        get();
                    } catch (Exception e) {
                        // A failed init is reported and stops the wait; create is not called.
                        e.printStackTrace();
                        wait.stop();
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            component = layzyComponent.create();
                            wait.stop();
                            remove(wait);
                            add(component);
                            // Revalidating is needed after swapping children so the new component
                            // is laid out and painted.
                            revalidate();
                        }
                    });
                }
            };
            worker.execute();
        }



    }

    /**
     * Contract for LazyPanel: init does slow preparation off the event dispatch thread and must
     * not touch Swing, and create is then called once on the event dispatch thread to build the
     * component.
     */
    public interface LayzyComponent {
        void init();
        JComponent create();
    }
}
