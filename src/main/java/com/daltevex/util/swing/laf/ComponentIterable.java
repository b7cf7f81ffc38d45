/*
 * Presents a component array as an Iterable over a list view backed by that array, so later writes
 * to the array show through.
 */
package com.daltevex.util.swing.laf;

import java.awt.Component;
import java.util.Arrays;
import java.util.Iterator;

final class ComponentIterable implements Iterable {

  private Component components[];

  ComponentIterable(LookAndFeelItem laf, Component theComponents[]) {
    this.components = theComponents;
  }

  @Override
  public final Iterator iterator() {
    return Arrays.asList(components).iterator();
  }
}
