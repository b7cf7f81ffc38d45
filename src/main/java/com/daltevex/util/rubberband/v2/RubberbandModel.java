/*
 * Rubberband contract of two positions, a type bit flag, an enabled switch and listeners, whose
 * setters take an object passed on as the event source.
 */
package com.daltevex.util.rubberband.v2;

/**
 * The rubberband is used to select something
 */
public interface RubberbandModel {

    public static final int RUBBERBAND_ZOOM = 1;
    public static final int RUBBERBAND_SELECT = 1 << 1;
    /**
     * The mask value 3 covers zoom (1) and select (2), while signal (4) sits outside it.
     */
    public static final int RUBBERBAND_MASK = 1 | 1 << 1;
    public static final int RUBBERBAND_SIGNAL = 1 << 2;

    public void setRubberband(Object object, int startPosition, int endPosition, int type);

    public int getStartPosition();

    public int getEndPosition();

    public int getType();

    public boolean isEnabledAndValid();

    public void addRubberbandListener(RubberbandListener listener);

    public void removeRubberbandListener(RubberbandListener listener);

    public void setEnabled(Object object, boolean enabled);

    public boolean isEnabled();
}
