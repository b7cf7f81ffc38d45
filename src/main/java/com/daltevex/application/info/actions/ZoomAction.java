/*
 * Action that animates the view bounds of a scope in one of three zoom directions, each with its
 * own key and label. A trigger starts a ParallelTask on the bounds and the model's current primary
 * view, after stopping this action's previous task. The label follows the settings store through a
 * RefreshListener. The enabled state is set at construction from whether a bounds object was
 * given.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.Disposable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ZoomAction extends AbstractAction implements Disposable {

    private ScopeContext model;
    private AnimatedViewBounds scope;
    private final int direction;

    public ZoomAction(final ScopeContext model, final AnimatedViewBounds scope, final int direction, final PropertyStore settings) {
        this.model = model;
        // Direction must be stored before updateLabel runs, because updateLabel switches on the
        // field; otherwise every action would get the zoom-reset label.
        this.direction = direction;
        
        updateLabel(settings);
        settings.addListener(new RefreshListener(this, settings));

        // 0 is reset on Home, 1 is zoom in on Page Down and 2 is zoom out on Page Up. Any other
        // value throws, so a bad direction fails at construction.
        switch (direction) {
            case 0:
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
                break;
            case 1:
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
                break;
            case 2:
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
                break;
            default:
                throw new UnsupportedOperationException();
        }

        // Assigned before updateEnabled because the enabled state depends on it.
        this.scope = scope;
        updateEnabled();
    }

    /**
     * Reads the primary view at trigger time, so the view current at that moment is the one
     * animated.
     */
    public void actionPerformed(ActionEvent event) {
        startAnimation(scope, model.getPrimaryView(), direction);
    }

    final void updateLabel(final PropertyStore settings) {
        String label = "Zoom";
        switch (direction) {
            case 0:
                label = settings.getProperty("action.zoomreset.label", "Reset Zoom");
                break;
            case 1:
                label = settings.getProperty("action.zoomin.label", "Zoom In");
                break;
            case 2:
                label = settings.getProperty("action.zoomout.label", "Zoom Out");
                break;
            default:
                throw new UnsupportedOperationException();
        }
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    /**
     * Same key choice as updateLabel, but read from a PreferenceStore.
     */
    final void updateLabels(final PreferenceStore store) {
        String label;
        switch (direction) {
            case 0:
                label = (String) store.getValueOrDefault("action.zoomreset.label", "Reset Zoom");
                break;
            case 1:
                label = (String) store.getValueOrDefault("action.zoomin.label", "Zoom In");
                break;
            case 2:
                label = (String) store.getValueOrDefault("action.zoomout.label", "Zoom Out");
                break;
            default:
                throw new UnsupportedOperationException();
        }
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    private void updateEnabled() {
        if (scope != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    /**
     * Cancelling and then joining waits for the previous task to exit before a new one starts;
     * join failures are only logged.
     */
    private void startAnimation(final AnimatedViewBounds target, final SpringDataModel view, final int direction) {
        // Only one animation runs at a time: stop the previous one first
        if (animation != null && animation.isAlive()) {
            animation.cancel();
            try {
                animation.join();
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
        }
        animation = new ParallelTask(this, target, view, direction);
        animation.setPriority(Thread.MIN_PRIORITY);
        animation.start();
    }

    /**
     * Cancels and interrupts the task without waiting for it to end, then drops it so a later
     * dispose does nothing more.
     */
    public void dispose() {
        model = null;
        scope = null;
        if (animation != null) {
            animation.cancel();
            animation.interrupt();
            animation = null;
        }
    }

    /**
     * One task per ZoomAction instance, so separate zoom actions each keep their own.
     */
    private TaskThread animation = null;    
}
