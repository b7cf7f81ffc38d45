/*
 * Builds the MDS panel: the plot fills the center, and a bottom row holds an algorithm combo box
 * and Start and Stop buttons. Start locks the controls and starts the model's layout run; Stop
 * asks the model to stop. A scatter-plot listener on the model resets the controls from the
 * model's running flag after each change it reports. Only one of the two buttons is visible at a
 * time, and the combo box is disabled while a run is in progress.
 */
package com.daltevex.high_d.mds;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFillMiddlePanel;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.high_d.scatterplot.ScatterPlotListener;
import com.daltevex.utils.Iterables;

/**
 * The user interface to stop and start MDS.
 *
 */
public class AbstractMDSPanel<Component> implements MDSPanel<Component> {

    private final MDS<Component, ?, ?, ?, ?> mds;

    private final CPVerticalFillMiddlePanel<Component> nativeComponent;

    private final CPButton<Component> startButton;

    private final CPButton<Component> stopButton;

    private CPComboBox algorithmComboBox;

    private final ScatterPlotListener listener = new ScatterPlotListener() {

                /**
                 * Keeps the buttons and the algorithm combo box in sync with the running state.
                 */
                @Override
                public void scatterPlotChanged() {
                    // Reads the running flag from whichever model the mds holds now, not from the
                    // model the listener was added to.
                    updateButtons(mds.getModel().isRunning(), true);
                }};

    public AbstractMDSPanel(CPFactory<Component, ?, ?, ?> factory, final MDS<Component, ?, ?, ?, ?> mds) {
        this.mds = mds;

        nativeComponent = factory.createVerticalFillMiddlePanel();
        nativeComponent.setStyleClass("mdsPanel");

        CPFillMiddlePanel<Component> south = factory.createFillMiddlePanel();

        CPHorizontalFlowPanel<Component> palettePanel = factory.createHorizontalFlowPanel();

        south.setWest(palettePanel);

        // Starts with the model's current algorithm selected and lists every Algorithm constant.
        algorithmComboBox = factory.createComboBox(mds.getModel().getAlgorithm(), Iterables.forArray(MDSScatterPlotModel.Algorithm.values()));
        palettePanel.add((CPComponent) algorithmComboBox);

        startButton = factory.createButton("Start");
        startButton.setCommand(new Command() {
            @Override
            public void execute() {
                // Called with stopable false, so Stop becomes visible but stays disabled until the
                // model reports a change. Example: on a Start click, Start is hidden and Stop is
                // disabled; the next notification with running true enables Stop.
                updateButtons(true, false);
                mds.getModel().start();
            }
        });
        palettePanel.add(startButton);

        stopButton = factory.createButton("Stop");
        stopButton.setCommand(new Command() {
            @Override
            public void execute() {
                mds.getModel().stop();
            }
        });
        palettePanel.add(stopButton);

        nativeComponent.setSouth(south);

        nativeComponent.setCenter(factory.createComponent(mds.getNativeComponent()));

        // Registers the listener on the mds's current model and sets the first button state.
        setModel(mds.getModel());
    }

    /**
     * Updates the enabled and visible status of the buttons.
     *
     * @param running true if the layout calculation is running
     * @param stopable true to enable the stop button while running, false to keep it disabled
     */
    private void updateButtons(boolean running, boolean stopable) {
        startButton.setEnabled(!running);
        // Stop is enabled only when both flags are true: running true with stopable false gives a
        // visible but disabled Stop.
        stopButton.setEnabled(running && stopable);

        algorithmComboBox.setEnabled(!running);

        startButton.setVisible(!running);
        stopButton.setVisible(running);
    }

    /**
     * Sets the scatter plot model.
     *
     * @param model The scatter plot model.
     */
    public void setModel(final MDSScatterPlotModel model) {
        // Removes the listener from the model the mds holds, not from a model passed in earlier.
        if (mds.getModel() != null) {
            mds.getModel().removeScatterPlotListener(listener);
        }

        if (model != null) {
            model.addScatterPlotListener(listener);
        }

        // The state comes from mds.getModel(), not from the argument, and this throws if the mds
        // has no model.
        updateButtons(mds.getModel().isRunning(), true);
    }

    public void setStyleClass(String... styleClasses) {
        nativeComponent.setStyleClass(styleClasses);
    }

    public Component getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }
}
