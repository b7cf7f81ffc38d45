/*
 * Builds the VisFlux configuration form. The constructor creates only an empty form panel, and
 * setModel then adds one row for each setting. Each control is bound directly to a document
 * selection, a visual's colour mapping, a chord property or a High-D setting, so edits take effect
 * without an apply step. Column pickers list a null entry first, so a mapping can be left unset.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.common.collection.Iterables;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SingleSelectionProperty;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.PropertySingleSelection;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.visflux.VisFluxFactory;
import com.daltevex.visflux.chord.ChordView;

public class DefaultConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> implements ConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> {

    private final VisFluxDocument document;
    private final CPFactory<Component, Font, ?, Color> factory;
    private final VisFluxFactory<Component, Color, Font, ?, Node, Link, Column, Value> visFluxFactory;
    private final CPComponent<Component> nativeComponent;
    private final CPFormPanel<Component> formPanel;

    /**
     * Keeps the document and the factory for createRenderingSettings; the form panel is also the
     * main component handed to the docking code.
     */
    public DefaultConfigurationPanel(VisFluxDocument document, CPFactory<Component, Font, ?, Color> factory, VisFluxFactory<Component, Color, Font, ?, Node, Link, Column, Value> visFluxFactory) {
        this.document = document;
        this.factory = factory;
        this.visFluxFactory = visFluxFactory;
        formPanel = factory.createFormPanel();
        this.nativeComponent = formPanel;
    }

    @Override
    public void setModel(VisFluxDocument document, ChordView<Component, Color, Node, Link> chordView) {
        document.getFactory().getVisual().getColorMapping();

        // From and To choose among the columns of the document factory's data frame, with null
        // offered first.
        formPanel.add(factory.createLabel("From:"), factory.createComboBox(document.getFrom(), Iterables.concatenate(Iterables.forArray((String)null), document.getFactory().getDataFrame().columns())), null);

        formPanel.add(factory.createLabel("To:"), factory.createComboBox(document.getTo(), Iterables.concatenate(Iterables.forArray((String)null), document.getFactory().getDataFrame().columns())), null);

        CPButton reverse = factory.createButton("Reverse");
        reverse.setCommand(new Command() {
            @Override
            public void execute() {
                // Both values are read before either is set, so writing From first does not lose
                // the old To; with From a and To b, the result is From b and To a.
                String from = (String) document.getTo().getSelected();
                String to = (String) document.getFrom().getSelected();
                document.getFrom().setSelected(from);
                document.getTo().setSelected(to);
            }
        });
        formPanel.add(null, reverse, null);

        // Group by offers the nodes data frame's columns when the document has one, and otherwise
        // the columns of the document's data frame.
        formPanel.add(factory.createLabel("Group by:"), factory.createComboBox(document.getAggregateBy(), Iterables.concatenate(Iterables.forArray((String)null), document.getNodesDataFrame() != null ? document.getNodesDataFrame().columns() : document.getDataFrame().columns())), null);

        // The check boxes take a property, so the directed and loops selections are wrapped in
        // SingleSelectionProperty.
        formPanel.add(factory.createLabel("Directed:"), factory.createCheckBox(new SingleSelectionProperty<>(document.getDirected())), null);

        formPanel.add(factory.createLabel("Include loops:"), factory.createCheckBox(new SingleSelectionProperty<>(document.getLoops())), null);

        // The cast only changes the static type parameters so that the links frame's columns fit
        // the combo box.
        formPanel.add(factory.createLabel("Weight:"), factory.createComboBox(document.getWeight(), Iterables.concatenate(Iterables.forArray((String)null), ((VisFluxFactory<Component, Color, Font, Object, Object, Object, ?, Value>)visFluxFactory).getLinksDataFrame().columns())), null);

        // These two combo boxes edit the same colour selections that AbstractVisFluxView installed
        // as the nodesColor and linksColor settings.
        formPanel.add(factory.createLabel("Nodes color:"), factory.createComboBox(visFluxFactory.getNodesVisual().getColorMapping().getColorSelection(), Iterables.concatenate(Iterables.forArray((Column)null), ((VisFluxFactory<Component, Color, Font, Object, Object, Object, Column, Value>)visFluxFactory).getNodesDataFrame().columns())), createColorSettings());

        formPanel.add(factory.createLabel("Links color:"), factory.createComboBox(visFluxFactory.getLinksVisual().getColorMapping().getColorSelection(), Iterables.concatenate(Iterables.forArray((Column)null), ((VisFluxFactory<Component, Color, Font, Object, Object, Object, Column, Value>)visFluxFactory).getLinksDataFrame().columns())), createColorSettings());

        formPanel.add(factory.createLabel("Minimized Crossing:"), factory.createCheckBox(chordView.getModel().getMinimizedCrossing()), null);

        // PropertySingleSelection adapts the geometry property to the combo box, whose choices are
        // every ChordView.Geometry value.
        formPanel.add(factory.createLabel("Geometry:"), factory.createComboBox(new PropertySingleSelection<>(chordView.getGeometry()), Iterables.forArray(ChordView.Geometry.values())), null);

        formPanel.add(factory.createLabel("Twisted:"), factory.createCheckBox(chordView.getTwisted()), null);

        CPComboBox renderingComboBox = factory.createComboBox(document.getHighDSettings().getRendering(), Iterables.forArray(CPCanvas.Rendering.values()));
        // The rendering row carries the extra settings panel as its third part.
        formPanel.add(factory.createLabel("Rendering:"), renderingComboBox, createRenderingSettings());

        formPanel.addSeparator();
    }

    /**
     * Colour rows get no extra component from this implementation; a subclass can return one.
     */
    public CPComponent<Component> createColorSettings() {
        return null;
    }

    public CPComponent<Component> createRenderingSettings() {
        // Builds a new panel on each call, bound to the stored document's settings.
        return new RenderingSettingsPanel<Component, Color, Font>(factory, document).getPanel();
    }

    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }
}
