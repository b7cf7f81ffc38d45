/*
 * Shows the tasks of a WizardModel as tabs above a row holding a Previous and a Next button, and
 * keeps both in step with the model. The constructor reads the model once to build the tabs and
 * set each button's enabled state. It then registers a listener so that later model events change
 * the selected tab or refresh the buttons. The buttons are exposed through getters, and no action
 * listener is attached to them here.
 */
package com.daltevex.util.wizard;

import com.daltevex.layer.ContainerLayerView;
import com.daltevex.layer.EmptyLayerView;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.MinimumProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

/**
 * Default wizard view implementation with tabs.
 */
public class TabWizardView extends WizardView {

    private final WizardModel wizardModel;

    private final Container container;

    private final Container buttonsContainer;

    private final JTabbedPane taskContainer;

    private final JButton nextButton;

    private final JButton previousButton;

    public TabWizardView(final WizardModel wizardModel) {
        this.wizardModel = wizardModel;
        container = new ContainerLayerView();
        buttonsContainer = new ContainerLayerView();
        taskContainer = new JTabbedPane();
        nextButton = new JButton("Next");
        previousButton = new JButton("Previous");

        // The empty view goes into the row first with a relative constraint, and both buttons get
        // minimum constraints.
        buttonsContainer.setLayout(new HorizontalProportionalLayoutManager());
        buttonsContainer.add(new EmptyLayerView(), new RelativeProportionalConstraint());
        buttonsContainer.add(previousButton, new MinimumProportionalConstraint());
        buttonsContainer.add(nextButton, new MinimumProportionalConstraint());
        // The listener only reacts to later state events, so the initial enabled state is read
        // here.
        previousButton.setEnabled(wizardModel.isPreviousEnabled());
        nextButton.setEnabled(wizardModel.isNextEnabled());

        container.setLayout(new VerticalProportionalLayoutManager());
        setLayout(new VerticalProportionalLayoutManager());
        // Tab i holds model task i. The count is read once, so the tabs reflect only the tasks
        // present at construction.
        for (int i=0, n=wizardModel.getTaskCount(); i<n; i++) {
            taskContainer.addTab(wizardModel.getTitle(i), wizardModel.getTask(i));
        }

        container.add(taskContainer, new RelativeProportionalConstraint());
        container.add(buttonsContainer, new MinimumProportionalConstraint());
        add(container, new RelativeProportionalConstraint());

        // Lays out the assembled component tree right away rather than waiting for a later
        // validation.
        validateTree();

        wizardModel.addWizardListener(new WizardListener() {
            @Override
            public void wizardChanged(final WizardEvent wizardEvent) {
                // JTabbedPane throws IllegalArgumentException if the current task is not one of
                // its tabs, for example a task added after construction.
                taskContainer.setSelectedComponent(wizardModel.getCurrentTask());
            }

            @Override
            public void wizardStateChanged(final WizardEvent wizardEvent) {
                // Both flags are re-read on every state event, whichever one changed.
                previousButton.setEnabled(wizardModel.isPreviousEnabled());
                nextButton.setEnabled(wizardModel.isNextEnabled());
            }
        });

    }

    /**
     * This is the same instance the listener enables and disables, so callers attach their actions
     * to it.
     */
    @Override
    public JButton getNextButton() {
        return nextButton;
    }

    @Override
    public JButton getPreviousButton() {
        return previousButton;
    }
}
