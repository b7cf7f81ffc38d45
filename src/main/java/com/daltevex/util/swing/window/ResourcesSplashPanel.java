package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.Translucent;

import javax.swing.JComponent;

/**
 * Splash panel taking its image and copyright notice from the resources.
 *
 */
public class ResourcesSplashPanel extends SplashPanel implements Translucent {

    /**
     * Creates a new splash panel.
     *
     * @param resourceModel      a resource model.
     * @param filename           a filename of an image in the resources that serves as background image.
     * @param applicationModel   an application model.
     * @param displayCopyright   true if the copyright notice should be drawn, and false otherwise.
     */
    public ResourcesSplashPanel(final ResourcesModel resourceModel, final String filename, final ApplicationModel applicationModel, final boolean displayCopyright) {
        super(resourceModel, filename, applicationModel, displayCopyright);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }
}
