/*
 * Loads tree map settings from a hand-built element tree, saves documents and loads them into
 * fresh ones, and checks the settings and colour maps that come back. Each call to document()
 * builds a new document over the same four-column table, so a reloaded document carries none of
 * the saved one's state. persistence() ties a TreeMapPersistence to one document, using the Swing
 * factories and the shared element factory. Every save writes into a new TreeMap element that load
 * then reads.
 */
package com.daltevex.application.treemap.document.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapSettings;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class TreeMapPersistenceTest {

    /**
     * Building, saving, loading and the colour map state all use this one factory, so every
     * element in a test comes from the same source.
     */
    private static final ElementFactory ELEMENTS = new DefaultElementFactory();

    private static TreeMapDocument document() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"Bern", "Europe", 134.0, 1.5}, {"Lyon", "Europe", 513.0, 2.5}, {"Quito", "America", 2011.0, 0.5}},
                new Object[]{"City", "Region", "Population", "Growth"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // Without this override DefaultTableModel reports Object for every column. Here
                // City and Region are strings, and Population and Growth are Doubles.
                return column < 2 ? String.class : Double.class;
            }
        };
        return new TreeMapDocument("cities", "file:/cities.csv", new DefaultDataFrame<>(table), null,
                SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
    }

    /**
     * A new persistence object is made for each save and each load, and each one wraps only the
     * document it is given.
     */
    private static TreeMapPersistence<Color, Font, File> persistence(TreeMapDocument document) {
        return new TreeMapPersistence<>(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                AggregationFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(),
                AlgorithmFactory.getInstance(), ELEMENTS,
                new DefaultColorMapState<>(SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), ELEMENTS));
    }

    /**
     * Creates one element carrying one attribute and appends it under the parent. The element is
     * returned, but no caller here uses it.
     */
    private static Element child(Element parent, String name, String attribute, String value) {
        Element element = ELEMENTS.newElement(name);
        element.addAttribute(ELEMENTS.newAttribute(attribute, value));
        parent.appendChild(element);
        return element;
    }

    /** Settings as the command line writes them are applied, and a saved document loads back alike. */
    @Test
    void commandLineSettingsApplyAndSurviveSaveAndLoad() {
        // The tree built below is TreeMap holding Configuration and Layout. Configuration holds
        // GroupBy, which holds a Variable named Region, plus Size and Color elements that name
        // Population and Growth. Layout holds an Algorithm named SLICE. A Settings element with a
        // dimension of "300;200" sits directly under TreeMap.
        Element root = ELEMENTS.newElement("TreeMap");
        Element configuration = ELEMENTS.newElement("Configuration");
        root.appendChild(configuration);
        Element groupBy = ELEMENTS.newElement("GroupBy");
        configuration.appendChild(groupBy);
        child(groupBy, "Variable", "name", "Region");
        child(configuration, "Size", "variableName", "Population");
        child(configuration, "Color", "variableName", "Growth");
        Element layout = ELEMENTS.newElement("Layout");
        root.appendChild(layout);
        child(layout, "Algorithm", "name", AlgorithmFactory.SLICE.toString());
        // The dimension is written as width and height separated by a semicolon. assertSettings
        // expects it back as Dimension(300, 200).
        child(root, "Settings", "dimension", "300;200");

        TreeMapDocument document = document();
        persistence(document).load(root);
        // First check: the hand-built tree applies every setting to the document's model.
        assertSettings(document.getTreeMapModel().getSettings());

        Element saved = ELEMENTS.newElement("TreeMap");
        persistence(document).save(saved, null);
        TreeMapDocument reloaded = document();
        // Second check: the fresh document loads what the first one saved and passes the same
        // assertions, so the settings survive a round trip.
        persistence(reloaded).load(saved);
        assertSettings(reloaded.getTreeMapModel().getSettings());
    }

    /** A variable with its own settings reopens with the layout it was drawn with, not the defaults of before the load. */
    @Test
    void variableOwnSettingsKeepTheSavedLayout() {
        TreeMapDocument document = document();
        TreeMapSettings settings = document.getTreeMapModel().getSettings();
        settings.setGroupByByNames("Region");
        settings.setSizeByName("Population");
        // The default algorithm is set to circle packing. The size field then gets its own
        // settings through its aggregation, which becomes the standard deviation.
        settings.getDefaultFieldSettings().getAlgorithmProperty().setValue(AlgorithmFactory.CIRCLE_PACKING);
        settings.getFieldSettings(settings.getSizeTreeMapField()).getAggregationProperty().setValue(AggregationFactory.STANDARD_DEVIATION);

        Element saved = ELEMENTS.newElement("TreeMap");
        persistence(document).save(saved, null);
        TreeMapDocument reloaded = document();
        persistence(reloaded).load(saved);
        TreeMapSettings again = reloaded.getTreeMapModel().getSettings();
        TreeMapFieldSettings size = again.getFieldSettings(again.getSizeTreeMapField());
        // The saved algorithm comes back in the size field's own settings, not only as the
        // default.
        assertEquals(AlgorithmFactory.CIRCLE_PACKING, size.getAlgorithmProperty().getValue());
        assertEquals(AggregationFactory.STANDARD_DEVIATION, size.getAggregationProperty().getValue());
    }

    /** A color map reopens with its overflow color switched on and its underflow color off, as saved. */
    @Test
    void colorMapKeepsItsOutOfRangeSwitches() {
        TreeMapDocument document = document();
        // Growth becomes the colour field, so colorMap() returns Growth's map both before the save
        // and after the load.
        document.getTreeMapModel().getSettings().setColorByName("Growth");
        // Only the over colour is set, so after the reload the overflow switch is expected on and
        // the underflow switch off.
        colorMap(document).setOverColor(SwingFactory.getInstance().getRed());

        Element saved = ELEMENTS.newElement("TreeMap");
        persistence(document).save(saved, null);
        TreeMapDocument reloaded = document();
        persistence(reloaded).load(saved);
        assertTrue(colorMap(reloaded).isOverflowColorSet());
        assertFalse(colorMap(reloaded).isUnderflowColorSet());
    }

    /** A custom color map of a field whose values are all alike reopens with its stops where they were. */
    @Test
    @SuppressWarnings("unchecked")
    void customColorMapOfAConstantFieldKeepsItsStops() {
        // The colour map state is used on its own here, without any document.
        DefaultColorMapState<Color, File> state = new DefaultColorMapState<>(SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), ELEMENTS);
        // A minimum and maximum both of 5.0 give a zero-wide value range, the constant-field case
        // this test covers. A freshly created custom map is saved.
        Element saved = state.saveCustomColorMap(5.0, 5.0, SwingColorMapFactory.getInstance().createCustomColorMap());
        MutableColorMap<Color> loaded = SwingColorMapFactory.getInstance().createCustomColorMap();
        // Loaded with the same 5.0 range into another fresh custom map, the palette is expected to
        // keep exactly two stops, at fractions 0.0 and 1.0.
        state.loadCustom(5.0, 5.0, saved, loaded);
        // getPalette is cast to a custom palette of colours, an unchecked generic cast that the
        // method-level annotation allows.
        assertEquals(List.of(0.0, 1.0), ((CustomPalette<Color>) loaded.getPalette()).getEntries().stream()
                .map(InterpolatedPalette.Entry::getFraction).collect(Collectors.toList()));
    }

    private static MutableColorMap<Color> colorMap(TreeMapDocument document) {
        return document.getTreeMapModel().getColorMap(document.getTreeMapModel().getSettings().getColorTreeMapField());
    }

    /**
     * Both load steps of the command-line test use these same checks.
     */
    private static void assertSettings(TreeMapSettings settings) {
        // Exactly one group-by level, and it is Region.
        assertEquals(1, settings.getGroupByTreeMapFields().length);
        assertEquals("Region", settings.getGroupByTreeMapFields()[0].getName());
        assertEquals("Population", settings.getSizeTreeMapField().getName());
        assertEquals("Growth", settings.getColorTreeMapField().getName());
        assertEquals(AlgorithmFactory.SLICE, settings.getDefaultFieldSettings().getAlgorithmProperty().getValue());
        assertEquals(new Dimension(300, 200), settings.getDimension());
    }
}
