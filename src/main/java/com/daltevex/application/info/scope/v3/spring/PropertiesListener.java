/*
 * On any property change, rereads the spring view's display settings from its property store and
 * repaints, so toggles such as labels take effect at once.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;

final class PropertiesListener implements DataListener {

    final SpringView view;

    PropertiesListener(SpringView springView) {
        this.view = springView;
    }

    public void onChange(DataEvent event) {
        view.loadProperties(view.properties);
        view.repaint();
    }
}
