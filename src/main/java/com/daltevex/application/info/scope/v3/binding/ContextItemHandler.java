/*
 * On each color change, looks up the scheme's current color at the event's index and writes it
 * into the owning binding's context at that same index.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class ContextItemHandler implements ColorChangeListener {
    final ContextItemBinding owner;

    ContextItemHandler(ContextItemBinding owner) {
        this.owner = owner;
    }

    public void onColorChange(ColorChange event) {
        owner.context.setColor(event.getIndex(), owner.itemModel.getColor(event.getIndex()));
    }
}
