package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.visflux.document.AbstractVisFluxView;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.visflux.VisFluxFactory;
import com.daltevex.visflux.swing.SwingVisFluxFactory;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

/**
 * Swing binding of the VisFlux view: Swing factories for the nodes and the links, and the Swing
 * flow views over the document's network.
 */
public class SwingVisFluxView extends AbstractVisFluxView<JComponent, Color, Font, Format, Object, Integer, String, Object> {

    private final SwingHighDFactory<Object, String, Object> nodes;
    private final SwingHighDFactory<Integer, String, Object> links;

    public SwingVisFluxView(DocumentBasedApplicationProperties properties) {
        this(new SwingHighDFactory<>(), new SwingHighDFactory<>(), properties);
    }

    @SuppressWarnings("unchecked")
    private SwingVisFluxView(SwingHighDFactory<Object, String, Object> nodes, SwingHighDFactory<Integer, String, Object> links, DocumentBasedApplicationProperties properties) {
        super(SwingFactory.getInstance(), SwingDockingFactory.getInstance(), nodes, (SwingHighDFactory) links, JavaMatrixOperationsFactory.getInstance(), properties);
        this.nodes = nodes;
        this.links = links;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected VisFluxFactory<JComponent, Color, Font, Format, Object, Integer, String, Object> createVisFluxFactory() {
        return new SwingVisFluxFactory<>(getDocument().getNetwork(), nodes, links);
    }

    public void setStyleClass(String... styleClasses) {
    }
}
