/*
 * Field settings fixed to Swing Color and Font, whose border thickness interval is narrowed to a
 * mutable bounded interval that callers can change.
 */
package com.daltevex.treemap.v4.settings;

import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.treemap.TreeMapFieldSettings;

import java.awt.Color;
import java.awt.Font;

/**
 * Field settings for a Macro TreeMap
 *
 */
public interface MTreeMapFieldSettings extends TreeMapFieldSettings<Color, Font> {
    @Override
    MutableBoundedInterval getBorderThicknessInterval();
}
