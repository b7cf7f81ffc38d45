/*
 * Store listener that, on any change event, makes the header button re-read its background, text
 * and marker colours and its font from the store, then repaints it.
 */
package com.daltevex.button;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class HeaderColorListener implements StoreListener {

  private PreferenceStore settings;

  private HeaderButton owner;

  HeaderColorListener(final HeaderButton owner, final PreferenceStore settings) {
    this.owner = owner;
    this.settings = settings;
  }

  public final void onChange(final StoreEvent event) {
    owner.loadColors(settings);
    owner.repaint();
  }

}
