/*
 * Lets a configuration panel hand out the component that displays it.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.crossplatform.CPComponent;

public interface CartoPlotConfigurationPanel<Component> {
    CPComponent<Component> getMainComponent();
}
