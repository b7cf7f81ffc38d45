/*
 * Contract for a panel that edits a VisFlux document and chord view: setModel fills it, and
 * getMainComponent returns what gets docked.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.visflux.chord.ChordView;

public interface ConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> {

    CPComponent<Component> getMainComponent();

    void setModel(VisFluxDocument document, ChordView<Component, Color, Node, Link> chordView);
}
