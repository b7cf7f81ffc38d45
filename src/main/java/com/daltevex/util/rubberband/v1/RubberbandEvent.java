/*
 * Notification with final fields that hands rubberband listeners the model that changed and the
 * object the caller named as the source.
 */
package com.daltevex.util.rubberband.v1;

public class RubberbandEvent {

    private final RubberbandModel model;
    private final Object source;

    public RubberbandEvent(RubberbandModel model,
                           Object source) {
        this.model = model;
        this.source = source;
    }

    public RubberbandModel getModel() {
        return model;
    }

    public Object getSource() {
        return source;
    }
}
