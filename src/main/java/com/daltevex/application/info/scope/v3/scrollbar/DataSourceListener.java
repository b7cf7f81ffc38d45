/*
 * Forwards any change in a property store to its owning scrollbar panel, passing that store along,
 * then repaints the panel.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class DataSourceListener implements DataListener {
  final ScrollbarPanel2 owner;
  private final PropertyStore source;

  DataSourceListener(ScrollbarPanel2 owner, PropertyStore source) {
    this.owner = owner;
    this.source = source;
  }

  public void onChange(DataEvent e) {
    owner.onDataChanged(source);
    owner.repaint();
  }
}
