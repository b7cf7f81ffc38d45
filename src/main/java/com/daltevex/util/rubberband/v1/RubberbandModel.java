/*
 * Contract for a rubberband made of start and end positions, a type flag, an enabled switch and
 * change listeners. Its setters take a source object that is passed on in the event.
 */
package com.daltevex.util.rubberband.v1;

/**
 * The rubberband is used to select something
 */
public interface RubberbandModel {

    public static final int RUBBERBAND_ZOOM = 1;
    public static final int RUBBERBAND_SELECT = 1 << 1;
    /**
     * Type values are bits: the mask 3 covers zoom (1) and select (2), while signal (4) lies
     * outside it.
     */
    public static final int RUBBERBAND_MASK = 1 | 1 << 1;
    public static final int RUBBERBAND_SIGNAL = 1 << 2;

    public void setRubberband(Object source,
                              int startPosition,
                              int endPosition,
                              int type);

    public int getStartPosition();

    public int getEndPosition();

    public int getType();

    public boolean isValid();

    public void addRubberbandListener(RubberbandListener listener);

    public void removeRubberbandListener(RubberbandListener listener);

    public void setEnabled(Object source,
                           boolean enabled);

    public boolean isEnabled();
}
