/*
 * Immutable entry for the choice combo box that pairs a label and a color with the RangeSource
 * whose rows and bounds drive recoloring; toString returns the label, so default rendering shows
 * it.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.scope.v3.rangeslider.RangeSource;

import java.awt.Color;

class ChoiceItem
{

  public ChoiceItem(ColorByControl colorbycontrol, String s, Color color, RangeSource rangesource)
  {
    owner = colorbycontrol;
    label = s;
    scheme = rangesource;
    this.color = color;
  }

  public String getLabel()
  {
    return label;
  }

  public RangeSource getRangeSource()
  {
    return scheme;
  }

  public Color getColor()
  {
    return color;
  }

  @Override
  public String toString()
  {
    return label;
  }

  final ColorByControl owner;
  private final String label;
  private final RangeSource scheme;
  private final Color color;

}
