/*
 * Writes a CartoPlot document's options and map settings into an element tree and reads them back.
 * save appends, in order, the data source element when there is one, an Options element holding
 * the logo visibility, and a Settings element. The Settings element carries the chosen columns,
 * the georeferencing service and the per-column colour maps. load expects a CartoPlot root,
 * applies its Options and Settings children to the document and its theme map model, and logs any
 * exception. Colour map encoding is delegated to a colour map state helper.
 */
package com.daltevex.application.cartoplot.document.persistence;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.georeferencing.Admin1GeoReferencingService;
import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.application.treemap.document.persistence.ColorMapState;
import com.daltevex.application.treemap.document.persistence.DefaultColorMapState;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.util.logging.Logging;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.Elements;
import com.daltevex.selection.MutableSingleSelection;

public class CartoPlotPersistence<Color, Font, File> {
    private final CartoPlotDocument<Integer, String, Color, File> document;
    private final DataFrame<Integer, String, ?> dataFrame;

    private final CPColorFactory<Color> colorFactory;
    private final CPFontFactory<Font> fontFactory;
    private final PaletteFactory<Color> paletteFactory;
    private final FormatFactory formatFactory;
    private final ElementFactory elementFactory;
    private final ColorMapState<Color> colorMapState;

    public CartoPlotPersistence(CartoPlotDocument<Integer, String, Color, File> document, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory, ElementFactory elementFactory) {
        this.document = document;
        this.dataFrame = document.getDataFrame();
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.paletteFactory = paletteFactory;
        this.formatFactory = formatFactory;
        this.elementFactory = elementFactory;
        // One helper instance serves every save and load call made on this object.
        this.colorMapState = new DefaultColorMapState<Color, File>(colorFactory, paletteFactory, elementFactory);
    }

    public void load(final Element root) {
        boolean updateGroupBy = true;

        try {
            // Any other root name is ignored, and nothing is loaded.
            if (root.getLocalName().equals("CartoPlot")) {
                SimpleVersionModel documentVersion = null;
                Attribute version = root.getAttribute("version");
                if (version != null) {
                    // An unparsable version attribute is printed and left null; loading continues
                    // the same way.
                    try {
                        documentVersion = new SimpleVersionModel(version.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (documentVersion == null) {
                    ApplicationModelFactory.HIGHD_API.getVersionModel();
                }

                // Children other than Options and Settings, such as the data source element
                // written by save, are skipped.
                Elements children = root.getChildElements();
                for (int h=0; h<children.size(); h++) {
                    Element child = children.get(h);
                    if (child.getLocalName().equals("Options")) {
                        Elements options = child.getChildElements();
                        for (int i=0; i<options.size(); i++) {
                            Element option = options.get(i);
                            if (option.getLocalName().equals("Logo")) {
                                Attribute visible = option.getAttribute("visible");
                                // A missing attribute keeps the current value. Boolean.valueOf
                                // turns any text other than "true" (in any case) into false.
                                if (visible != null) {
                                    // The parsed value restores isLogoVisible.
                                    document.isLogoVisible = Boolean.valueOf(visible.getValue());
                                }
                            }
                        }
                    }

                    if (child.getLocalName().equals("Settings")) {
                        loadGeneralSettings(child);
                    }
                }
            }
        } catch (Exception e) {
            // A failure ends loading at that point. Settings already applied stay on the document,
            // and the exception goes to the logger, not to the caller.
            Logging.getInstance().process(e);
        }
    }

    /**
     * The file is passed only to the data source persistence, which may return null to add
     * nothing; the Options and Settings elements are always appended.
     */
    public void save(Element root, File file) {
        if (document.getDataSourcePersistence() != null) {
            Element sourcePersistence = document.getDataSourcePersistence().create(file);
            if (sourcePersistence != null) {
                root.appendChild(sourcePersistence);
            }
        }

        Element options = elementFactory.newElement("Options");
        Element logo = elementFactory.newElement("Logo");
        logo.addAttribute(elementFactory.newAttribute("visible", Boolean.toString(document.isLogoVisible)));
        options.appendChild(logo);
        root.appendChild(options);

        Element settings = elementFactory.newElement("Settings");
        saveGeneralSettings(settings);
        root.appendChild(settings);
    }

    /**
     * The map's colour, size and height columns (empty for none) and its georeferencing service, with
     * the state service's column of names, are attributes of the Settings element; the colour map of
     * each column that has one is a Colormap child naming its column.
     */
    private void saveGeneralSettings(Element root) {
        // getThemeMapModel creates the model on first use, so a save always has a model to read.
        ThemeMapModel<Integer, String> model = document.getThemeMapModel();
        saveColumn(root, "color", model.getColorSelection());
        saveColumn(root, "size", model.getSizeSelection());
        saveColumn(root, "height", model.getHeightSelection());
        GeoReferencingService service = model.getGeoReferencingService();
        // The service is stored as its toString text, which load compares with each available
        // service's toString.
        root.addAttribute(elementFactory.newAttribute("georeferencing", service.toString()));
        // The column attribute is written only for the Admin1 service, and only when its foreign
        // key index is set.
        if (service instanceof Admin1GeoReferencingService && ((Admin1GeoReferencingService) service).getForeignKeyIndex() != null) {
            root.addAttribute(elementFactory.newAttribute("georeferencingColumn", ((Admin1GeoReferencingService) service).getForeignKeyIndex().toString()));
        }
        for (String column : dataFrame.columns()) {
            MutableColorMap<Color> colorMap = model.getCurrentColorMap(column);
            if (colorMap != null) {
                // The kind is chosen by identity. The current map is saved as custom, with the
                // column's numeric min and max, if it is the column's custom map object; as
                // predefined if it is the predefined one; otherwise as categorical.
                Element element = colorMap == model.getCustomColorMap(column) ? colorMapState.saveCustomColorMap(model.getNumericMin(column), model.getNumericMax(column), colorMap)
                        : colorMap == model.getPredefinedColorMap(column) ? colorMapState.savePredefinedColorMap(colorMap) : colorMapState.saveCategoricalColorMap(colorMap);
                // The variable attribute names the column so that load can route the map back to
                // it.
                element.addAttribute(elementFactory.newAttribute("variable", column));
                root.appendChild(element);
            }
        }
    }

    private void saveColumn(Element root, String name, MutableSingleSelection<String> selection) {
        // An inactive selection is written as an empty string, which loadColumn reads back as
        // "clear".
        root.addAttribute(elementFactory.newAttribute(name, selection.isActive() ? selection.getSelected() : ""));
    }

    private void loadGeneralSettings(Element settings) {
        ThemeMapModel<Integer, String> model = document.getThemeMapModel();
        loadColumn(settings, "color", model.getColorSelection());
        loadColumn(settings, "size", model.getSizeSelection());
        loadColumn(settings, "height", model.getHeightSelection());
        // Every available service is compared with the saved name. If several match, the last one
        // wins; if none matches or the attribute is missing, the model keeps its current service.
        for (Object service : CartoPlotGeoReferencingServiceFactory.getInstance(model.getTableModel()).getGeoReferencingServices()) {
            if (service.toString().equals(settings.getAttributeValue("georeferencing"))) {
                // The column is set on the service before the model receives it.
                if (service instanceof Admin1GeoReferencingService && settings.getAttributeValue("georeferencingColumn") != null) {
                    ((Admin1GeoReferencingService) service).setForeignKeyIndex(settings.getAttributeValue("georeferencingColumn"));
                }
                model.setGeoReferencingService((GeoReferencingService) service);
            }
        }
        // Every child of Settings is read as a colour map for the column named in its variable
        // attribute.
        Elements colorMaps = settings.getChildElements();
        for (int i = 0; i < colorMaps.size(); i++) {
            Element element = colorMaps.get(i);
            String column = element.getAttributeValue("variable");
            String type = element.getAttributeValue("type");
            MutableColorMap<Color> colorMap;
            // A type of "custom" loads into the column's custom map with its numeric range, and
            // "predefined" loads into its predefined map. Any other value, or no value, loads into
            // its categorical map using the column's type.
            if ("custom".equals(type)) {
                colorMap = model.getCustomColorMap(column);
                colorMapState.loadCustom(model.getNumericMin(column), model.getNumericMax(column), element, colorMap);
            } else if ("predefined".equals(type)) {
                colorMap = model.getPredefinedColorMap(column);
                colorMapState.loadPredefined(element, colorMap);
            } else {
                colorMap = model.getCategoricalColorMap(column);
                colorMapState.loadCategorical(model.getType(column), element, colorMap);
            }
            // Making the filled map current lets save's identity test pick the same kind next
            // time.
            model.setCurrentColorMap(column, colorMap);
        }
    }

    /**
     * There are three cases: an empty value clears the selection, a missing attribute (null)
     * leaves it unchanged, and any other text selects that column. For example, color="" clears
     * the colour column, and a file with no size attribute keeps the current size column.
     */
    private void loadColumn(Element settings, String name, MutableSingleSelection<String> selection) {
        String column = settings.getAttributeValue(name);
        if ("".equals(column)) {
            selection.clearSelection();
        } else if (column != null) {
            selection.setSelected(column);
        }
    }
}
