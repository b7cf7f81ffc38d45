/*
 * Mouse listener for one swatch button: a press calls fireChanged on the ColorProvider with the
 * fixed palette index given at construction.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.scope.v3.model2.ColorProvider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectMouseAdapter extends MouseAdapter
{
  private final int index;
  private final ColorProvider choices;

  SelectMouseAdapter(SelectionPaintControl selectionpaintcontrol, ColorProvider colorprovider, int i)
  {
      owner = selectionpaintcontrol;
      choices = colorprovider;
      index = i;
  }

  @Override
  public void mousePressed(MouseEvent event)
  {
    // Reacts on press rather than on release or click.
    choices.fireChanged(index);
  }

  final SelectionPaintControl owner;

}
