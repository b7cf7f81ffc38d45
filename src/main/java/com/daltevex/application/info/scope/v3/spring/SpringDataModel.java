/*
 * Per-row contract for the spring plot: each index below size() has x and y positions, a label, an
 * optional hover label and a colour. Positions can be rewritten with setPosition, and registered
 * listeners hear of changes.
 */
package com.daltevex.application.info.scope.v3.spring;

import java.awt.Color;
import java.io.Serializable;

public interface SpringDataModel extends Serializable {

    float getXValue(int i);

    float getYValue(int i);

    Object getLabel(int i);

    Object getHoverLabel(int i);

    int size();

    Color getColor(int i);

    void setColor(int i, Color color);

    int getColorKey(int i);

    void setPosition(int i, float xValue, float yValue);

    void addListener(SpringModelListener springModelListener);

    void removeListener(SpringModelListener springModelListener);
}
