/*
 * Provides a Swing panel for choosing and editing how a selected field is colored. A row of radio
 * buttons switches among categorical, predefined and custom color map editors. Each button's item
 * listener swaps the matching editor into the editor area, fills or empties an optional legend
 * container, and calls updateColorMap. That method pushes the selected field's three maps from the
 * model into the editors and records the chosen one as the model's current map.
 * updateSelectedVariable picks and enables buttons from the field's type and current map, while
 * the save and load methods write the active map to XML and read one back.
 */
package com.daltevex.colormap.swing;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jidesoft.utils.TypeUtils;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.editor.AbstractColorMapPanel;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormap.editor.ColorMapPanelModel;
import com.daltevex.format.CPFormat;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.ExportComponentAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import de.javasoft.syntheticaaddons.SimpleDropDownButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;
import nu.xom.Serializer;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Extends the shared panel base with Swing components and java.awt.Color; the model, colorMap and
 * setColorMap used here come from that base.
 */
public class SwingColorMapPanel<C> extends AbstractColorMapPanel<C, JComponent, Color> {
    private JPanel mainPanel;
    private JRadioButton categoricalRadioButton;
    private JRadioButton customRadioButton;
    private JRadioButton predefinedRadioButton;
    private JPanel editorPanel;
    private JPanel typeButtonPanel;
    private SimpleDropDownButton dropDownButton;
    /**
     * One editor per color map type, each built once in the constructor and kept for the panel's
     * life; the radio buttons only decide which one editorPanel shows.
     */
    private final SwingCategoricalColorMapEditor categoricalColorMapEditor;
    private final SwingCustomColorMapEditor customColorMapEditor;
    private final SwingPredefinedColorMapEditor predefinedColorMapEditor;


    /**
     * Compares the field's current map by identity with its categorical, custom and predefined
     * maps, in that order. With no match it falls back to predefined for numeric or temporal types
     * and categorical otherwise. For example, a Double field with no current map gets Predefined,
     * while a String field gets Categorical with the other two buttons disabled.
     */
    protected void updateSelectedVariable() {
        final C field = model.getColorSelection().getSelected();

        // Temporal types count as numeric here, so they get the range-based editors; a null field
        // is never numeric.
        final boolean numericType = field != null && (TypeUtils.isNumericType(model.getType(field)) || TypeUtils.isTemporalType(model.getType(field)));

        if (model.getCurrentColorMap(field) != null && model.getCategoricalColorMap(field) == model.getCurrentColorMap(field)) {
            categoricalRadioButton.setSelected(true);
        } else if (model.getCurrentColorMap(field) != null && model.getCustomColorMap(field) == model.getCurrentColorMap(field)) {
            customRadioButton.setSelected(true);
        } else if (model.getCurrentColorMap(field) != null && model.getPredefinedColorMap(field) == model.getCurrentColorMap(field)) {
            predefinedRadioButton.setSelected(true);
        } else if (numericType) {
            predefinedRadioButton.setSelected(true);
        } else {
            categoricalRadioButton.setSelected(true);
        }

        // Categorical stays available for non-numeric fields and, among numeric ones, only for
        // Integer. A null field leaves only Categorical enabled and hides the whole panel below.
        categoricalRadioButton.setEnabled(!numericType || (field != null && model.getType(field) == Integer.class));
        predefinedRadioButton.setEnabled(numericType);
        customRadioButton.setEnabled(numericType);

        mainPanel.setVisible(field != null);
    }

    public SwingColorMapPanel(final boolean expertMode) {
        this(null, null, null, expertMode);
    }

    public SwingColorMapPanel(final JComponent legendContainer, final JComponent legend, final Action[] actions, final boolean expertMode) {
        // Must run first, since it creates the buttons and panels that the listeners below attach
        // to.
        $$$setupUI$$$();
        categoricalColorMapEditor = new SwingCategoricalColorMapEditor(actions, expertMode);
        customColorMapEditor = new SwingCustomColorMapEditor(false, expertMode);
        predefinedColorMapEditor = new SwingPredefinedColorMapEditor(false, expertMode);

        // The screenshot component is set only on the predefined and custom legends, which are the
        // ones placed in the legend container.
        if (legend != null) {
            predefinedColorMapEditor.getLegend().setScreenShotComponent(legend);
            customColorMapEditor.getLegend().setScreenShotComponent(legend);
        }

        // The listener fires on both selection and deselection. Within a ButtonGroup the old
        // button reports deselection before the new one reports selection, so the new button's
        // listener runs last and its editor is what remains shown.
        categoricalRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(categoricalColorMapEditor.getNativeComponent(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                // Categorical puts no legend in the container, so the container is only emptied.
                if (legendContainer != null) {
                    legendContainer.removeAll();
                }

                // Revalidating the nearest enclosing scroll pane lets its viewport follow the new
                // editor's size; without a scroll pane this step is skipped.
                final JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null)
                    root.revalidate();

                updateColorMap();
            }
        });

        customRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(customColorMapEditor.getNativeComponent(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                if (legendContainer != null) {
                    legendContainer.removeAll();
                    // OverlayLayout is set each time because the container comes from the caller
                    // and its previous layout is not known here.
                    legendContainer.setLayout(new OverlayLayout(legendContainer));
                    legendContainer.add(customColorMapEditor.getLegend());
                    legendContainer.validate();
                }

                final JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null)
                    root.revalidate();

                updateColorMap();
            }
        });

        predefinedRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(predefinedColorMapEditor.getNativeComponent(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                if (legendContainer != null) {
                    legendContainer.removeAll();
                    legendContainer.setLayout(new OverlayLayout(legendContainer));
                    legendContainer.add(predefinedColorMapEditor.getLegend());
                    legendContainer.validate();
                }

                final JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null)
                    root.revalidate();

                updateColorMap();
            }
        });
        // Selecting fires the listener above once, so the categorical editor is installed at
        // start; updateColorMap does nothing while no model is set.
        categoricalRadioButton.setSelected(true);

        // Items are added when the popup opens and removed when it closes. This way Copy, Export
        // and Print target the legend of the button selected at that moment, and items do not pile
        // up across openings.
        final JPopupMenu mainPanelPopup = new JPopupMenu();
        mainPanelPopup.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                populatePopup(mainPanelPopup, actions, expertMode);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                mainPanelPopup.removeAll();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });

        mainPanel.setComponentPopupMenu(mainPanelPopup);

        // The drop-down button's menu is filled and cleared the same way as the panel's context
        // menu.
        dropDownButton.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                populatePopup(dropDownButton.getPopupMenu(), actions, expertMode);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                dropDownButton.getPopupMenu().removeAll();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /**
     * Adds the caller's actions and then a separator when actions are given, followed by copy,
     * export and print entries bound to the legend of the selected editor.
     */
    public void populatePopup(final JPopupMenu popupMenu, final Action[] actions, final boolean expertMode) {
        if (actions != null) {
            for (final Action action : actions) {
                popupMenu.add(action);
            }

            popupMenu.add(new JSeparator());
        }

        final JComponent legend;
        if (categoricalRadioButton.isSelected())
            legend = categoricalColorMapEditor.getLegend();
        else if (customRadioButton.isSelected())
            legend = customColorMapEditor.getLegend();
        else
            legend = predefinedColorMapEditor.getLegend();

        final CopyAction copyAction = new CopyAction("Copy Graphics", null);
        copyAction.setComponent(legend);
        popupMenu.add(copyAction);

        // If a class needed by the export action cannot be loaded, that entry is left out and the
        // print entry is still added.
        try {
            final ExportComponentAction exportComponentAction = new ExportComponentAction("Export Graphics...", null, expertMode);
            exportComponentAction.setComponent(legend);
            popupMenu.add(exportComponentAction);
        } catch (NoClassDefFoundError ignored) {
        }

        final PrintComponentAction printComponentAction = new PrintComponentAction("Print...", null);
        printComponentAction.setComponent(legend);
        popupMenu.add(printComponentAction);
    }

    /**
     * Refreshes all three editors from the model for the selected field. It then makes the map of
     * the selected button both the panel's map and the model's current map for that field. With no
     * field, or no type for it, the panel's map is cleared.
     */
    protected void updateColorMap() {
        if (model != null) {
            final C field = model.getColorSelection().getSelected();
            if (field != null && model.getType(field) != null) {
                final Class type = model.getType(field);

                categoricalColorMapEditor.setColorMap(model.getCategoricalColorMap(field), type);

                CPFormat format = model.getFormat(field);
                // Without a model format, numeric and other non-temporal types keep a null format,
                // and temporal types get a date format from the factory.
                if (format == null) {
                    if (TypeUtils.isNumericType(type))
                        format = null;
                    else if (TypeUtils.isTemporalType(type))
                        format = SwingFormatFactory.getInstance().createDateFormat();
                }

                // Custom also receives the field type; both range editors get the field's numeric
                // minimum and maximum and the chosen format.
                customColorMapEditor.setColorMap(model.getCustomColorMap(field), type, model.getNumericMin(field), model.getNumericMax(field), format);

                predefinedColorMapEditor.setColorMap(model.getPredefinedColorMap(field), model.getNumericMin(field), model.getNumericMax(field), format);

                // The last branch also covers the moment when no button reports selected, which
                // occurs while the old button is being deselected inside its group.
                if (categoricalRadioButton.isSelected()) {
                    final MutableColorMap colorMap = model.getCategoricalColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                } else if (customRadioButton.isSelected()) {
                    final MutableColorMap colorMap = model.getCustomColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                } else {
                    final MutableColorMap colorMap = model.getPredefinedColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                }
            } else {
                setColorMap(null);
            }
        }
    }

    /**
     * Writes the panel's current map as an XML document whose form depends on the selected button.
     * The custom form also records the selected field's numeric minimum and maximum.
     */
    public void saveColorMap(final OutputStream os) {
        final Element root;
        if (categoricalRadioButton.isSelected())
            root = ColorMapState.saveCategoricalColorMap(colorMap);
        else if (customRadioButton.isSelected()) {
            final Number min = model.getNumericMin(model.getColorSelection().getSelected());
            final Number max = model.getNumericMax(model.getColorSelection().getSelected());
            root = ColorMapState.saveCustomColorMap(min, max, colorMap);
        } else
            root = ColorMapState.savePredefinedColorMap(colorMap);

        final Document doc = new Document(root);

        try {
            final BufferedOutputStream bos = new BufferedOutputStream(os);
            final Serializer serializer = new Serializer(bos, "UTF-8");
            serializer.setIndent(4);
            serializer.write(doc);
            // Closing the buffered stream flushes it and also closes the caller's stream. An
            // IOException is rethrown unchecked.
            bos.close();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Parses an XML color map and, when the root element is Colormap, loads it in place into the
     * selected field's map of the kind named by the type attribute. It then selects the matching
     * button so its listener refreshes the editors. Other root names or type values are ignored.
     */
    public void loadColorMap(final InputStream is) {
        try {
            final XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // Refuse DOCTYPE declarations so that no external entities get resolved
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // The second argument turns validation off; parsing goes through the reader configured
            // above.
            final Builder builder = new Builder(reader, false);
            final BufferedInputStream bis = new BufferedInputStream(is);
            final Document treemap = builder.build(bis);
            final Element root = treemap.getRootElement();
            if (root.getLocalName().equals("Colormap")) {
                final String type = root.getAttributeValue("type");
                if ("predefined".equals(type)) {
                    ColorMapState.loadPredefined(root, model.getPredefinedColorMap(model.getColorSelection().getSelected()));
                    predefinedRadioButton.setSelected(true);
                } else if ("custom".equals(type)) {
                    final Number min = model.getNumericMin(model.getColorSelection().getSelected());
                    final Number max = model.getNumericMax(model.getColorSelection().getSelected());
                    ColorMapState.loadCustom(min, max, root, model.getCustomColorMap(model.getColorSelection().getSelected()));
                    customRadioButton.setSelected(true);
                } else if ("categorical".equals(type)) {
                    // Categorical loading also needs the selected field's type, which is passed
                    // first.
                    ColorMapState.loadCategorical(model.getType(model.getColorSelection().getSelected()), root, model.getCategoricalColorMap(model.getColorSelection().getSelected()));
                    categoricalRadioButton.setSelected(true);
                }
            }
        } catch (ParsingException e) {
            // Parse and I/O failures are printed and not rethrown, so the caller sees no
            // exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the outer panel that holds both the type buttons and the editor area.
     */
    public JPanel getNativeComponent() {
        return mainPanel;
    }

    public void setStyleClass(final String... styleClasses) {
    }

    public ColorMapPanelModel<C, Color> getModel() {
        return model;
    }

    /**
     * Selecting a button runs its item listener, which swaps the editor and updates the model's
     * current map.
     */
    public void setType(final ColorMapPanel.Type type) {
        switch (type) {
            case Categorical:
                categoricalRadioButton.setSelected(true);
                break;
            case Predefined:
                predefinedRadioButton.setSelected(true);
                break;
            case Custom:
                customRadioButton.setSelected(true);
                break;
        }
    }

    private void createUIComponents() {
        dropDownButton = new SimpleDropDownButton();
    }

    /**
     * Builds the layout: mainPanel holds a two-row grid with the type buttons above the editor
     * area. In the button row the column indices put Categorical first, Predefined second and
     * Custom third, followed by a spacer and the drop-down button at the right.
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel1.setOpaque(false);
        mainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        editorPanel = new JPanel();
        // BorderLayout lets each swapped-in editor fill the area when added at CENTER.
        editorPanel.setLayout(new BorderLayout(0, 0));
        editorPanel.setOpaque(false);
        panel1.add(editorPanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 5, null, null, null, 0, false));
        typeButtonPanel = new JPanel();
        typeButtonPanel.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        typeButtonPanel.setOpaque(false);
        panel1.add(typeButtonPanel, new GridConstraints(0, 0, 1, 1, 1, 1, 3, 0, new Dimension(0, -1), null, null, 0, false));
        categoricalRadioButton = new JRadioButton();
        categoricalRadioButton.setIconTextGap(1);
        // The type buttons inherit the panel's popup menu, so right-clicking them opens the same
        // menu as the panel.
        categoricalRadioButton.setInheritsPopupMenu(true);
        categoricalRadioButton.setText("Categorical");
        categoricalRadioButton.setVisible(true);
        typeButtonPanel.add(categoricalRadioButton, new GridConstraints(0, 0, 1, 1, 8, 0, 5, 0, new Dimension(0, -1), null, null, 0, false));
        customRadioButton = new JRadioButton();
        customRadioButton.setIconTextGap(1);
        customRadioButton.setInheritsPopupMenu(true);
        customRadioButton.setText("Custom");
        typeButtonPanel.add(customRadioButton, new GridConstraints(0, 2, 1, 1, 8, 0, 5, 0, new Dimension(0, -1), null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        typeButtonPanel.add(spacer1, new GridConstraints(0, 3, 1, 1, 0, 1, 5, 1, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        predefinedRadioButton = new JRadioButton();
        predefinedRadioButton.setIconTextGap(1);
        predefinedRadioButton.setInheritsPopupMenu(true);
        predefinedRadioButton.setText("Predefined");
        typeButtonPanel.add(predefinedRadioButton, new GridConstraints(0, 1, 1, 1, 8, 0, 5, 0, new Dimension(0, -1), null, null, 0, false));
        dropDownButton = new SimpleDropDownButton();
        dropDownButton.setArrowIconSpace(0);
        dropDownButton.setHideActionText(true);
        dropDownButton.setIconTextGap(0);
        dropDownButton.setMargin(new Insets(1, 0, 1, 0));
        typeButtonPanel.add(dropDownButton, new GridConstraints(0, 4, 1, 1, 4, 0, 0, 3, null, null, null, 0, false));
        // The group keeps at most one type button selected at a time.
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(categoricalRadioButton);
        buttonGroup.add(customRadioButton);
        buttonGroup.add(predefinedRadioButton);
    }

    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
