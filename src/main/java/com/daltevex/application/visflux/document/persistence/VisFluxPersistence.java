/*
 * Reads and writes a VisFlux document's options and settings as persistence elements. load walks
 * the children of an accepted root, restoring the logo flag from Options/Logo and both the High-D
 * and VisFlux settings from Settings. save appends the data source root when there is one, then
 * Options, then Settings, to the given element. Settings are written by saveGeneralSettings
 * through HighDPersistence and read back by load as one attribute per VisFlux key. An exception
 * during load is handed to Logging, so load returns normally with whatever it had applied before
 * the failure.
 */
package com.daltevex.application.visflux.document.persistence;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.application.visflux.document.VisFluxDocument;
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
import com.daltevex.visflux.VisFluxSettings;

/**
 * documents persistence.
 */
public class VisFluxPersistence<Color, Font, File> {

  /**
   * The document whose fields load writes into and save reads from.
   */
  private final VisFluxDocument<?, Color, Font, File> document;

  private final DataFrame<Integer, String, ?> dataFrame;

  private final CPColorFactory<Color> colorFactory;

  private final CPFontFactory<Font> fontFactory;

  private final PaletteFactory<Color> paletteFactory;

  private final FormatFactory formatFactory;

  private final ElementFactory elementFactory;

  public VisFluxPersistence(VisFluxDocument<?, Color, Font, File> document, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory, ElementFactory elementFactory) {
    this.document = document;
    this.dataFrame = document.getDataFrame();
    this.colorFactory = colorFactory;
    this.fontFactory = fontFactory;
    this.paletteFactory = paletteFactory;
    this.formatFactory = formatFactory;
    this.elementFactory = elementFactory;
  }

  /**
   *
   * @param documentElement document element
   */
  public void load(Element documentElement) {
    boolean updateGroupBy = true;
    try {
      // Only these root names are read; any other root is silently ignored and the document keeps
      // its defaults.
      if (documentElement.getLocalName().equals("VisFlux") ||
          documentElement.getLocalName().equals("High-D") ||
          documentElement.getLocalName().equals("ProfilePlot") ||
          documentElement.getLocalName().equals("ll-coords")) {

        // A missing attribute or an unparsable value leaves v1 null; parse failures are printed
        // and do not stop the load.
        final com.daltevex.persistence.Attribute version = documentElement.getAttribute("version");
        SimpleVersionModel v1 = null;
        if (version != null) {
          try {
            v1 = new SimpleVersionModel(version.getValue());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (v1 == null) {
          ApplicationModelFactory.VISFLUX.getVersionModel();
        }

        Elements documentChildren = documentElement.getChildElements();
        // Children are handled in file order and unknown names are skipped; a repeated Options or
        // Settings element is applied again, so the last one wins.
        for (int h = 0; h < documentChildren.size(); h++) {
          Element documentChild = documentChildren.get(h);

          if (documentChild.getLocalName().equals("Options")) {
            Elements optionElements = documentChild.getChildElements();
            for (int i = 0; i < optionElements.size(); i++) {
              Element optionElement = optionElements.get(i);
              // Logo is the only option read; without a visible attribute the current flag is
              // kept.
              if (optionElement.getLocalName().equals("Logo")) {
                final Attribute visible = optionElement.getAttribute("visible");
                if (visible != null) {
                  // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
                  // sets false.
                  document.isLogoVisible = Boolean.valueOf(visible.getValue()).booleanValue();
                }
              }
            }
          }

          // As saveGeneralSettings writes them: the High-D settings as High-D reads them, then
          // each VisFlux setting present, of the type of its current value.
          if (documentChild.getLocalName().equals("Settings")) {
            HighDPersistence.loadGeneralSettings(document.getHighDSettings(), documentChild);
            // A key with no matching attribute keeps its current value.
            for (VisFluxSettings.PropertyType key : VisFluxSettings.PropertyType.values()) {
              final String value = documentChild.getAttributeValue(key.name());
              final Object current = document.getSettings().getProperties().getValue(key);
              if (value != null) {
                // The current value's type picks the conversion. With directed at true and "false"
                // stored, the result is Boolean.FALSE; an Enum goes through Enum.valueOf; anything
                // else, including a null current value, gets the raw string. An unknown enum name
                // throws, and the outer catch then ends the whole load.
                document.getSettings().getProperties().setValue(key, current instanceof Boolean ? Boolean.valueOf(value) : current instanceof Enum ? Enum.valueOf(((Enum) current).getDeclaringClass(), value) : value);
              }
            }
          }
        }
      }
    } catch (Exception e1) {
      // Settings applied before the exception stay in the document.
      Logging.getInstance().process(e1);
    }
  }

  /**
   * Saves document element
   * @param documentElement  document element
   * @param saveFile  file the data source is saved with
   */
  public void save(Element documentElement, File saveFile) {
    // The data source root is written only when the document has a persistence and create returns
    // an element; it comes before Options and Settings.
    if (document.getDataSourcePersistence() != null) {
      final Element dataSourceRoot = document.getDataSourcePersistence().create(saveFile);
      if (dataSourceRoot != null) {
        documentElement.appendChild(dataSourceRoot);
      }
    }

    // options
    Element optionsElement = elementFactory.newElement("Options");
    Element logoElement = elementFactory.newElement("Logo");
    // Writes "true" or "false", which load turns back into the flag with Boolean.valueOf.
    logoElement.addAttribute(elementFactory.newAttribute("visible", Boolean.toString(document.isLogoVisible)));
    optionsElement.appendChild(logoElement);
    documentElement.appendChild(optionsElement);

    // settings
    Element settingsElement = elementFactory.newElement("Settings");
    saveGeneralSettings(settingsElement);
    documentElement.appendChild(settingsElement);

  }

  /**
   * The High-D settings go in first, then the VisFlux properties for every PropertyType, into the
   * same element load later reads both from.
   */
  private void saveGeneralSettings(Element settingsElement) {
    HighDPersistence.saveGeneralSettings(document.getHighDSettings(), elementFactory, settingsElement);
    HighDPersistence.saveGeneralSettings(document.getSettings().getProperties(), VisFluxSettings.PropertyType.values(), elementFactory, settingsElement);
  }
}
