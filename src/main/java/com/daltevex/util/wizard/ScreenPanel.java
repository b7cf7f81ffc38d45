package com.daltevex.util.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;

/**
 * A wizard page that shows content and lets the user go back and forth: the page adds its own buttons
 * and shows one view, which it may replace at any time.
 */
public class ScreenPanel extends WizardPage {
    private JComponent view;

    public ScreenPanel() {
        // No Previous or Next buttons; the page adds its own.
        super(false);
        setLayout(new BorderLayout());
    }

    /**
     * Shows view in place of the one shown before.
     */
    public void setView(JComponent view) {
        // BorderLayout doesn't drop the old child when another is added at CENTER, so it has to be
        // removed first.
        if (this.view != null) {
            remove(this.view);
        }
        this.view = view;
        // A null view leaves the page empty.
        if (view != null) {
            add(view, BorderLayout.CENTER);
        }
        // Children changed after the page is shown are only laid out and painted again on request.
        revalidate();
        repaint();
    }

    public void setContent(JComponent content) {
        setView(content);
    }

    public JComponent getView() {
        return view;
    }

    /**
     * @return the component dialogs of this page are shown over
     */
    public Component getPanel() {
        return this;
    }

    /**
     * @return the value the page hands on with its navigation events: its view
     */
    public Object getContext() {
        // Null until a view is set.
        return view;
    }

    /**
     * @return the dataset the page edits; a page without one hands on its view
     */
    public Object getDataset() {
        return getContext();
    }
}
