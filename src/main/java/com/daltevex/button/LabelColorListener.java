/*
 * Store listener that, on any change event, makes the label button reload its colours and font
 * from the store and then repaints it; the event is ignored.
 */
package com.daltevex.button;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class LabelColorListener implements StoreListener {

  private PreferenceStore settings;

  private LabelButton owner;

  LabelColorListener(final LabelButton owner, final PreferenceStore settings) {
    this.owner = owner;
    this.settings = settings;
  }

  public final void onChange(final StoreEvent event) {
    owner.loadColors(settings);
    owner.repaint();
  }

}
