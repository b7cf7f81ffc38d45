/*
 * Binds the abstract VisFlux view to Swing. The public constructor makes two new SwingHighDFactory
 * instances, one for nodes and one for links, and passes them to the superclass along with the
 * Swing, docking and matrix-operation singletons. The view keeps the same two factories so that
 * createVisFluxFactory can hand them to a SwingVisFluxFactory, together with the network of the
 * current document. The window serves the full-screen check box in the window menu, and its root
 * pane goes to the about action in the help menu.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.ActionUICommand;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.swing.FullScreenCommand;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.visflux.VisFlux;
import com.daltevex.application.visflux.document.AbstractVisFluxView;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.resources.SimpleResourcesModel;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.visflux.VisFluxFactory;
import com.daltevex.visflux.swing.SwingVisFluxFactory;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Swing binding of the VisFlux view: Swing factories for the nodes and the links, and the Swing
 * flow views over the document's network.
 */
public class SwingVisFluxView extends AbstractVisFluxView<JComponent, Color, Font, Format, Object, Integer, String, Object> {

    private final SwingHighDFactory<Object, String, Object> nodes;
    private final SwingHighDFactory<Integer, String, Object> links;
    private final JFrame window;

    public SwingVisFluxView(JFrame window, DocumentBasedApplicationProperties properties) {
        this(window, new SwingHighDFactory<>(), new SwingHighDFactory<>(), properties);
    }

    @SuppressWarnings("unchecked")
    private SwingVisFluxView(JFrame window, SwingHighDFactory<Object, String, Object> nodes, SwingHighDFactory<Integer, String, Object> links, DocumentBasedApplicationProperties properties) {
        // The link factory goes through a raw cast, and the unchecked suppression above covers it;
        // the node and link factories stored below are the same objects the superclass receives.
        super(SwingFactory.getInstance(), SwingDockingFactory.getInstance(), nodes, (SwingHighDFactory) links, JavaMatrixOperationsFactory.getInstance(), properties);
        this.window = window;
        this.nodes = nodes;
        this.links = links;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected VisFluxFactory<JComponent, Color, Font, Format, Object, Integer, String, Object> createVisFluxFactory() {
        // The network is read from the document at the time of the call, and the factories are the
        // pair shared with the superclass.
        return new SwingVisFluxFactory<>(getDocument().getNetwork(), nodes, links);
    }

    @Override
    protected void customizeWindowMenu(CPMenu<JComponent> menu) {
        // The check box toggles full screen on the window passed in at construction.
        menu.addCheckBox(new FullScreenCommand(window));
    }

    @Override
    protected void customizeHelpMenu(CPMenu<JComponent> menu) {
        // The about texts and the about.jpg image are looked up through the resources of the
        // VisFlux class in the default locale.
        menu.addAction(new ActionUICommand(new AboutAction(new SimpleResourcesModel(VisFlux.class, Locale.getDefault()), "about.jpg", ApplicationModelFactory.VISFLUX, window.getRootPane())));
    }

    public void setStyleClass(String... styleClasses) {
    }
}
