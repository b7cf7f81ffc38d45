/*
 * Menu action that animates the spring view of a scope from its current layout toward a stored
 * target layout. A trigger builds a start model from the primary view and, on the event thread,
 * passes it with the stored view to animateTo. animateTo stops any running animation and starts an
 * AnimationThread that writes into the primary view. dispose stops that thread, waits for it and
 * drops its references.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.spring.SpringBase;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.Disposable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class FocusAction extends AbstractAction implements Disposable {
    private SpringBase panel;
    private String label;
    ScopeContext node;
    SpringDataModel view;

    public FocusAction(String label, SpringBase panel, ScopeContext node, SpringDataModel view, int i) {
        this.label = label;
        this.panel = panel;
        this.node = node;
        this.view = view;

        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, "Set focus on "+label);
        putValue(MNEMONIC_KEY, new Integer(i+""));
    }

    public void actionPerformed(ActionEvent event) {
        // The primary view must be a SpringModel for this cast. The model built from it is the
        // fixed start point, because the primary view itself is the target that the thread
        // rewrites.
        final SpringDataModel model = new SpringModel((SpringModel) node.getPrimaryView());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                animateTo(model, view, node.getPrimaryView());
            }
        });
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Cancelling and then joining waits for the old thread to exit, so two threads never write the
     * same target at once; join failures are only logged.
     */
    public void animateTo(final SpringDataModel from, final SpringDataModel to, final SpringDataModel target) {
        // Only one animation runs at a time: stop the previous one first
        if (animation != null && animation.isAlive()) {
            animation.cancel();
            try {
                animation.join();
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
        }
        animation = new AnimationThread(this, from, to, target);
        animation.setPriority(Thread.MIN_PRIORITY);
        animation.start();
    }

    public void dispose() {
        if (animation != null) {
            animation.cancel();
            try {
                // Waits for the thread to exit, as animateTo does, so it no longer writes into
                // the views being released.
                animation.join();
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
            animation = null;
        }
        panel = null;
        node = null;
        view = null;
    }

    /**
     * Static, so it is shared by every FocusAction: focusing any item stops an animation started
     * by any other.
     */
    private static BackgroundTask animation = null;
}
