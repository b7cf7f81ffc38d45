package com.daltevex.util.swing.colormap;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jidesoft.utils.TypeUtils;
import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.ExportComponentAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import de.javasoft.swing.SimpleDropDownButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.Format;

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
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;
import nu.xom.Serializer;

import org.xml.sax.SAXException;

public class ColorMapPanel<C> {

    private JPanel mainPanel;
    private JRadioButton categoricalRadioButton;
    private JRadioButton customRadioButton;
    private JRadioButton predefinedRadioButton;
    private JPanel editorPanel;
    private JPanel typeButtonPanel;
    private SimpleDropDownButton dropDownButton;

    private ColorMap colorMap;

    private final CategoricalColorMapEditor categoricalColorMapEditor;
    private final CustomColorMapEditor customColorMapEditor;
    private final PredefinedColorMapEditor predefinedColorMapEditor;

    private ColorMapPanelModel<C> model;

    final CopyAction copyAction = new CopyAction("Copy Graphics", null);
    ExportComponentAction exportComponentAction;
    final PrintComponentAction printComponentAction = new PrintComponentAction("Print...", null);

    final SelectionListener colorVariableSelectionListener = new SelectionListener() {
        public void selectionChanged(final SelectionEvent selectionEvent) {
            updateSelectedVariable();
            updateColorMap();
        }
    };


    final ColorMapListener colorMapListener = new ColorMapListener() {
        public void colorMapChanged(ColorMapEvent event) {
            updateSelectedVariable();
        }
    };

    private void updateSelectedVariable() {
        final C field = model.getColorSelection().getSelected();

        final boolean numericType = (field != null) && (TypeUtils.isNumericType(model.getType(field)) || TypeUtils.isTemporalType(model.getType(field)));

        if (model.getCurrentColorMap(field) != null && model.getCategoricalColorMap(field) == model.getCurrentColorMap(field)) {
            categoricalRadioButton.setSelected(true);
        } else if (model.getCurrentColorMap(field) != null && model.getCustomColorMap(field) == model.getCurrentColorMap(field)) {
            customRadioButton.setSelected(true);
        } else if (model.getCurrentColorMap(field) != null && model.getPredefinedColorMap(field) == model.getCurrentColorMap(field)) {
            predefinedRadioButton.setSelected(true);
        } else if (numericType) { // Default: predefined for numbers, categorical otherwise
            predefinedRadioButton.setSelected(true);
        } else {
            categoricalRadioButton.setSelected(true);
        }

        categoricalRadioButton.setEnabled(!numericType || field != null && model.getType(field) == Integer.class);
        predefinedRadioButton.setEnabled(numericType);
        customRadioButton.setEnabled(numericType);

        mainPanel.setVisible(field != null);
    }



    public ColorMapPanel(boolean expertMode) {
        this(null, null, null, expertMode);
    }

    /**
     * Creates a new color map panel.
     *
     * @param legendContainer   The container to display to color map legend or null.
     * @param legend            The component to be used for a screen shot or null.
     * @param actions           Additional actions of the color line or null.
     */
    public ColorMapPanel(final JComponent legendContainer, JComponent legend, Action[] actions, boolean expertMode) {
        $$$setupUI$$$();

        categoricalColorMapEditor = new CategoricalColorMapEditor(actions, expertMode);
        customColorMapEditor = new CustomColorMapEditor(false, expertMode);
        predefinedColorMapEditor = new PredefinedColorMapEditor(false, expertMode);

        if (legend != null) {
            predefinedColorMapEditor.getLegend().setScreenShotComponent(legend);
            customColorMapEditor.getLegend().setScreenShotComponent(legend);
        }

        categoricalRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(categoricalColorMapEditor.getMainPanel(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                copyAction.setComponent(categoricalColorMapEditor.getLegend());
                if (exportComponentAction != null) {
                    exportComponentAction.setComponent(categoricalColorMapEditor.getLegend());
                }
                printComponentAction.setComponent(categoricalColorMapEditor.getLegend());


                if (legendContainer != null) {
                    // Do not show additional legend.
                    legendContainer.removeAll();
                }

                JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null) {
                    root.revalidate();
                }

                updateColorMap();
            }
        });

        customRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(customColorMapEditor.getMainPanel(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                copyAction.setComponent(customColorMapEditor.getLegend());
                if (exportComponentAction != null) {
                    exportComponentAction.setComponent(customColorMapEditor.getLegend());
                }
                printComponentAction.setComponent(customColorMapEditor.getLegend());

                if (legendContainer != null) {
                    legendContainer.removeAll();
                    legendContainer.setLayout(new OverlayLayout(legendContainer));
                    legendContainer.add(customColorMapEditor.getLegend());
                    legendContainer.validate();
                }

                JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null) {
                    root.revalidate();
                }

                updateColorMap();
            }
        });

        predefinedRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                editorPanel.removeAll();
                editorPanel.add(predefinedColorMapEditor.getMainPanel(), BorderLayout.CENTER);
                editorPanel.validate();
                editorPanel.repaint();

                copyAction.setComponent(predefinedColorMapEditor.getLegend());
                if (exportComponentAction != null) {
                    exportComponentAction.setComponent(predefinedColorMapEditor.getLegend());
                }
                printComponentAction.setComponent(predefinedColorMapEditor.getLegend());

                if (legendContainer != null) {
                    legendContainer.removeAll();
                    legendContainer.setLayout(new OverlayLayout(legendContainer));
                    legendContainer.add(predefinedColorMapEditor.getLegend());
                    legendContainer.validate();
                }

                JScrollPane root = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editorPanel);
                if (root != null) {
                    root.revalidate();
                }

                updateColorMap();
            }
        });

        categoricalRadioButton.setSelected(true);

        if (actions != null) {
            mainPanel.setComponentPopupMenu(new JPopupMenu());
            for (Action action : actions) {
                mainPanel.getComponentPopupMenu().add(action);
                dropDownButton.getPopupMenu().add(action);
            }
            dropDownButton.getPopupMenu().add(new JSeparator());
            mainPanel.getComponentPopupMenu().add(new JSeparator());
        }
        
        dropDownButton.getPopupMenu().add(copyAction);
        if (mainPanel != null && mainPanel.getComponentPopupMenu() != null) {
            mainPanel.getComponentPopupMenu().add(copyAction);
        }
        try {
            exportComponentAction = new ExportComponentAction("Export Graphics...", categoricalColorMapEditor.getLegend(), expertMode);
            dropDownButton.getPopupMenu().add(exportComponentAction);
            if (mainPanel != null && mainPanel.getComponentPopupMenu() != null) {
                mainPanel.getComponentPopupMenu().add(exportComponentAction);
            }
        } catch (NoClassDefFoundError e) {
            // ignore
        }

        dropDownButton.getPopupMenu().add(printComponentAction);
        if (mainPanel != null && mainPanel.getComponentPopupMenu() != null) {
            mainPanel.getComponentPopupMenu().add(printComponentAction);
        }
    }

    public void setModel(ColorMapPanelModel model) {
        if (this.model != null) {
            this.model.getColorSelection().removeSelectionListener(colorVariableSelectionListener);
        }

        this.model = model;

        if (this.model != null) {
            this.model.getColorSelection().addSelectionListener(colorVariableSelectionListener);

            updateSelectedVariable();
            updateColorMap();
        }
    }

    private void updateColorMap() {
        if (model != null) {
            final C field = model.getColorSelection().getSelected();

            // todo: replace type with Class<? extends Comparable>
            if (field != null && model.getType(field) != null) {
                final Class type = model.getType(field);

                categoricalColorMapEditor.setColorMap(
                        model.getCategoricalColorMap(field),
                        type);

                Format format = model.getFormat(field);
                if (format == null) {
                    if (TypeUtils.isNumericType(type)) {
                        format = null;
                    } else if (TypeUtils.isTemporalType(type)) {
                        format = DateFormat.getDateInstance();
                    }
                }

                customColorMapEditor.setColorMap(
                        model.getCustomColorMap(field),
                        type,
                        model.getNumericMin(field),
                        model.getNumericMax(field),
                        format);

                predefinedColorMapEditor.setColorMap(
                        model.getPredefinedColorMap(field),
                        model.getNumericMin(field),
                        model.getNumericMax(field),
                        format);

                if (categoricalRadioButton.isSelected()) {
                    MutableColorMap colorMap = model.getCategoricalColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                } else if (customRadioButton.isSelected()) {
                    MutableColorMap colorMap = model.getCustomColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                } else {
                    MutableColorMap colorMap = model.getPredefinedColorMap(field);
                    setColorMap(colorMap);
                    model.setCurrentColorMap(field, colorMap);
                }
            } else {
                setColorMap(null);
            }
        }
    }

    private void setColorMap(MutableColorMap colorMap) {
        if (this.colorMap != null) {
            this.colorMap.removeColorMapListener(colorMapListener);
        }
        this.colorMap = colorMap;
        if (this.colorMap != null) {
            this.colorMap.addColorMapListener(colorMapListener);
        }
    }

    public void saveColorMap(OutputStream os) {
        Element root;
        if (categoricalRadioButton.isSelected()) {
            root = ColorMapState.saveCategoricalColorMap(colorMap);
        } else if (customRadioButton.isSelected()) {
            Number min = model.getNumericMin(model.getColorSelection().getSelected());
            Number max = model.getNumericMax(model.getColorSelection().getSelected());
            root = ColorMapState.saveCustomColorMap(min, max, colorMap);
        } else {
            root = ColorMapState.savePredefinedColorMap(colorMap);
        }
        Document doc = new Document(root);

        try {
            final BufferedOutputStream bos = new BufferedOutputStream(os);
            final Serializer serializer = new Serializer(bos, "UTF-8");
            serializer.setIndent(4);
            serializer.write(doc);
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void loadColorMap(InputStream is) {
        try {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final Builder builder = new Builder(factory.newSAXParser().getXMLReader(), false);
            final BufferedInputStream bis = new BufferedInputStream(is);
            Document treemap = builder.build(bis);

            Element root = treemap.getRootElement();
            if (root.getLocalName().equals("Colormap")) {
                String type = root.getAttributeValue("type");
                if ("predefined".equals(type)) {
                    ColorMapState.loadPredefined(root, model.getPredefinedColorMap(model.getColorSelection().getSelected()));
                    predefinedRadioButton.setSelected(true);
                } else if ("custom".equals(type)) {
                    Number min = model.getNumericMin(model.getColorSelection().getSelected());
                    Number max = model.getNumericMax(model.getColorSelection().getSelected());
                    ColorMapState.loadCustom(min, max, root, model.getCustomColorMap(model.getColorSelection().getSelected()));
                    customRadioButton.setSelected(true);
                } else if ("categorical".equals(type)) {
                    ColorMapState.loadCategorical(model.getType(model.getColorSelection().getSelected()), root, model.getCategoricalColorMap(model.getColorSelection().getSelected()));
                    categoricalRadioButton.setSelected(true);
                }
            }
        } catch (ParsingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public ColorMapPanelModel<C> getModel() {
        return model;
    }

    public JRadioButton getCategoricalRadioButton() {
        return categoricalRadioButton;
    }

    public JRadioButton getCustomRadioButton() {
        return customRadioButton;
    }

    public JRadioButton getPredefinedRadioButton() {
        return predefinedRadioButton;
    }

    private void createUIComponents() {
        dropDownButton = new SimpleDropDownButton();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JPanel panel1;
        panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel1.setOpaque(false);
        mainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout(0, 0));
        editorPanel.setOpaque(false);
        panel1.add(editorPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        typeButtonPanel = new JPanel();
        typeButtonPanel.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        typeButtonPanel.setOpaque(false);
        panel1.add(typeButtonPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        categoricalRadioButton = new JRadioButton();
        categoricalRadioButton.setIconTextGap(1);
        categoricalRadioButton.setInheritsPopupMenu(true);
        categoricalRadioButton.setText("Categorical");
        categoricalRadioButton.setVisible(true);
        typeButtonPanel.add(categoricalRadioButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        customRadioButton = new JRadioButton();
        customRadioButton.setIconTextGap(1);
        customRadioButton.setInheritsPopupMenu(true);
        customRadioButton.setText("Custom");
        typeButtonPanel.add(customRadioButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        final Spacer spacer1;
        spacer1 = new Spacer();
        typeButtonPanel.add(spacer1, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        predefinedRadioButton = new JRadioButton();
        predefinedRadioButton.setIconTextGap(1);
        predefinedRadioButton.setInheritsPopupMenu(true);
        predefinedRadioButton.setText("Predefined");
        typeButtonPanel.add(predefinedRadioButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        dropDownButton = new SimpleDropDownButton();
        dropDownButton.setArrowIconSpace(0);
        dropDownButton.setHideActionText(true);
        dropDownButton.setIconTextGap(0);
        dropDownButton.setMargin(new Insets(1, 0, 1, 0));
        typeButtonPanel.add(dropDownButton, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final ButtonGroup buttonGroup;
        buttonGroup = new ButtonGroup();
        buttonGroup.add(categoricalRadioButton);
        buttonGroup.add(customRadioButton);
        buttonGroup.add(predefinedRadioButton);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
