/*
 * Round Earth globe whose elevation model is disabled on construction.
 */
package com.daltevex.application.cartoplot.worldwind;

import gov.nasa.worldwind.globes.Earth;

public class RoundEarth extends Earth {

    public RoundEarth() {

        // eliminate any elevation model
        this.getElevationModel().setEnabled(false);
    }

}
