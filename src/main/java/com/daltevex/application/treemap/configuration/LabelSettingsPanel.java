/*
 * Builds a Swing form for editing the label settings of a tree map, either for one field or for
 * the shared defaults, and keeps every control bound to a TreeMapFieldSettings object. The
 * constructor first builds the layout, then adds font and alignment renderers and the listeners,
 * and finally binds the default settings. setField picks which settings to show and passes them to
 * bindUI. bindUI moves the property listener to the new settings and gives each control a new
 * model backed by that object's properties, so edits go straight into the settings. Two listeners
 * keep the override switch and the settings' overrideDefaults value in step in both directions.
 */
package com.daltevex.application.treemap.configuration;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.combobox.SmallColorJYComboBox;
import com.daltevex.crossplatform.swing.ColorComboBoxModel;
import com.daltevex.crossplatform.swing.FontComboBoxModel;
import com.daltevex.crossplatform.swing.PropertySpinnerNumberModel;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.properties.PropertiesListener;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.swing.PropertyButtonModel;
import com.daltevex.properties.swing.PropertyComboBoxModel;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.FontComboBoxEditor;
import de.javasoft.combobox.controls.FontComboBoxRenderer;
import de.javasoft.combobox.controls.FontPopupPanel;
import de.javasoft.switchbutton.JYSwitchButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LabelSettingsPanel
{
  private JPanel mainPanel;
  private JCheckBox overrideCommonSettings;
  private JYComboBox fontComboBox;
  private SmallColorJYComboBox effectComboBox;
  private SmallColorJYComboBox foregroundComboBox;
  private JSpinner minimumNumberOfCharactersSpinner;
  private JYComboBox overflowComboBox;
  private JYComboBox verticalAlgnmentComboBox;
  private JYComboBox horizontalAlignmentComboBox;
  private JCheckBox expandTextToFitShapeCheckBox;
  private JCheckBox floatCheckBox;
  private JYComboBox contrastEnhancementComboBox;
  private JButton resetButton;
  private JCheckBox shrinkTextToFitShapeCheckBox;

  /**
   * Source of the settings that setField binds: the default field settings, or the settings for
   * one field.
   */
  final TreeMapModel treeMapModel;

  /**
   * The settings currently bound. Both listeners and the reset action read this field when they
   * run, so after a rebind they act on the new object without being re-registered.
   */
  private TreeMapFieldSettings<Color, Font> settings;

  /**
   * Updates the switch when overrideDefaults changes from outside the panel. Other property names
   * are ignored, because their controls already follow the property-backed models.
   */
  private PropertiesListener propertyChangeListener = new PropertiesListener() {
    @Override
    public void propertyChanged(Object name, PropertyEvent event) {
      if ("overrideDefaults".equals(name)) {
        overrideCommonSettings.setSelected(settings.isOverrideDefaults());
      }
    }
  };

  /**
   * Writes the switch state back into the bound settings. A button's ChangeListener fires on any
   * model change, including rollover and press, so this may write the same value many times. If
   * the settings throw UnsupportedOperationException, the write is dropped and the switch keeps
   * its own state.
   */
  private ChangeListener changeListener = new ChangeListener() {
    @Override
    public void stateChanged(ChangeEvent e) {
      if (settings != null) {
        try {
          settings.setOverrideDefaults(overrideCommonSettings.isSelected());
        } catch (UnsupportedOperationException e1) {
          // ignore
        }
      }
    }
  };

  private final WeakActionListeners actionListeners = new WeakActionListeners();

  /**
   * The call order matters: $$$setupUI$$$ creates every component that the later lines configure,
   * and setField(null) must come after the renderers are set so that the first bind is drawn with
   * them.
   */
  public LabelSettingsPanel(TreeMapModel treeMapModel) {
    this.treeMapModel = treeMapModel;
    $$$setupUI$$$();

    overrideCommonSettings.addChangeListener(changeListener);
    // The font combo's existing renderer and editor are wrapped rather than replaced. The editor
    // wrapping relies on setEditable(true), which was already set during layout setup.
    fontComboBox.setRenderer(new FontComboBoxRenderer(fontComboBox.getRenderer()));
    fontComboBox.setEditor(new FontComboBoxEditor(fontComboBox.getEditor(), null, false));
    fontComboBox.setPopupComponent(new FontPopupPanel(fontComboBox));
    // Allows a null effect color, meaning no label effect.
    effectComboBox.setAcceptNullValue(true);
    // "JButton.sizeVariant" is a look-and-feel client property that asks for the small button
    // style.
    resetButton.putClientProperty("JButton.sizeVariant", "small");

    mainPanel.setBorder(new TitledBorder(""));

    // Renderer
    //noinspection unchecked
    verticalAlgnmentComboBox.setRenderer(new ConverterListCellRenderer<>(verticalAlgnmentComboBox.getRenderer(), LayoutSettingsPanel.verticalAlignmentConverter));
    //noinspection unchecked
    horizontalAlignmentComboBox.setRenderer(new ConverterListCellRenderer<>(horizontalAlignmentComboBox.getRenderer(), LayoutSettingsPanel.horitzonalAlignmentConverter));

    setField(null);

    // The listener calls reset on whatever settings are bound at click time, not on the settings
    // bound when the button was built.
    resetButton.addActionListener(actionListeners.create(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        settings.reset();
      }
    }, resetButton));
  }

  /**
   * With a null field, the defaults are shown and the override switch and Reset button are hidden.
   * With a non-null field, both are shown and that field's own settings are bound.
   */
  public void setField(TreeMapField field) {
    overrideCommonSettings.setVisible(field != null);
    resetButton.setVisible(field != null);

    if (field != null) {
      bindUI(treeMapModel.getSettings().getFieldSettings(field));
    } else {
      bindUI(treeMapModel.getSettings().getDefaultFieldSettings());
    }
  }

  /**
   * this.settings is assigned before setSelected runs. The ChangeEvent that setSelected fires
   * makes changeListener write the value back, so that write goes to the new settings and not to
   * the previous ones.
   */
  private void bindUI(TreeMapFieldSettings settings) {
    if (this.settings != null) {
      this.settings.getProperties().removePropertiesListener(propertyChangeListener);
    }
    this.settings = settings;
    if (settings != null) {
      settings.getProperties().addPropertiesListener(propertyChangeListener);
      overrideCommonSettings.setSelected(settings.isOverrideDefaults());
    }

    overrideCommonSettings.setEnabled(settings != null);


    // Each control gets a new model rather than being pointed at a new property. The old models
    // therefore stay tied to the previous settings and are simply discarded.
    minimumNumberOfCharactersSpinner.setModel(new PropertySpinnerNumberModel(settings.getLabelingMinimumCharactersToDisplayProperty()));
    // The combo offers exactly these three values, for example LEFT, CENTER and RIGHT. The
    // vertical combo below offers TOP, CENTER and BOTTOM in the same way.
    horizontalAlignmentComboBox.setModel(new PropertyComboBoxModel(settings.getLabelingHorizontalAlignmentProperty(),
        new Integer[] { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT }));
    overflowComboBox.setModel(new PropertyComboBoxModel(settings.getLabelingRenderingProperty(), EnhancedLabel.Rendering.values()));
    verticalAlgnmentComboBox.setModel(new PropertyComboBoxModel(settings.getLabelingVerticalAlignmentProperty(),
        new Integer[] { SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM }));
    effectComboBox.setModel(new ColorComboBoxModel(settings.getLabelingEffectColorProperty()));
    fontComboBox.setModel(new FontComboBoxModel(settings.getLabelingFontProperty()));
    foregroundComboBox.setModel(new ColorComboBoxModel(settings.getLabelingForegroundProperty()));
    shrinkTextToFitShapeCheckBox.setModel(new PropertyButtonModel(settings.getLabelingShrinkTextToFitShapeProperty()));
    expandTextToFitShapeCheckBox.setModel(new PropertyButtonModel(settings.getLabelingResizeTextToFitShapeProperty()));
    floatCheckBox.setModel(new PropertyButtonModel(settings.getLabelingFloatProperty()));
    contrastEnhancementComboBox.setModel(new PropertyComboBoxModel(settings.getLabelingContrastEnhancementProperty(), EnhancedLabel.ContrastEnhancement.values()));
  }


  public JPanel getMainPanel() {
    return mainPanel;
  }

  /**
   * Runs first inside $$$setupUI$$$, so the override control is a JYSwitchButton rather than a
   * plain JCheckBox. The layout code later only sets its text and adds it to the form.
   */
  private void createUIComponents() {
    JYSwitchButton switchButton = new JYSwitchButton();
    overrideCommonSettings = switchButton;
  }

  // Builds the form layout as produced by the GUI designer
  private void $$$setupUI$$$() {
    createUIComponents();
    mainPanel = new JPanel();
    // A 9-row, 2-column grid with a 2-pixel vertical gap. Row 0 holds the switch and Reset, row 1
    // the font strip, rows 2 to 4 contrast, alignment and overflow, rows 5 to 7 the shrink, expand
    // and float check boxes, and row 8 a spacer that takes the remaining height.
    mainPanel.setLayout(new GridLayoutManager(9, 2, new Insets(0, 0, 0, 0), -1, 2));
    Spacer spacer1 = new Spacer();
    mainPanel.add(spacer1, new GridConstraints(8, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
    JLabel label1 = new JLabel();
    label1.setText("Alignment:");
    mainPanel.add(label1, new GridConstraints(3, 0, 1, 1, 8, 0, 1, 0, null, null, null, 0, false));
    JLabel label2 = new JLabel();
    label2.setText("Overflow:");
    mainPanel.add(label2, new GridConstraints(4, 0, 1, 1, 8, 0, 1, 0, null, null, null, 0, false));
    JLabel label3 = new JLabel();
    label3.setText("Expand text to fit shape:");
    mainPanel.add(label3, new GridConstraints(6, 0, 1, 1, 8, 0, 0, 0, new Dimension(0, -1), null, null, 0, false));
    expandTextToFitShapeCheckBox = new JCheckBox();
    expandTextToFitShapeCheckBox.setText("");
    mainPanel.add(expandTextToFitShapeCheckBox, new GridConstraints(6, 1, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
    JLabel label4 = new JLabel();
    label4.setText("Float:");
    // The Float label and its check box in row 7 are hidden, but floatCheckBox is still bound to
    // the float property in bindUI.
    label4.setVisible(false);
    mainPanel.add(label4, new GridConstraints(7, 0, 1, 1, 8, 0, 0, 0, new Dimension(0, -1), null, null, 0, false));
    floatCheckBox = new JCheckBox();
    floatCheckBox.setText("");
    floatCheckBox.setVisible(false);
    mainPanel.add(floatCheckBox, new GridConstraints(7, 1, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
    JLabel label5 = new JLabel();
    label5.setText("Contrast Enhancement:");
    mainPanel.add(label5, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
    contrastEnhancementComboBox = new JYComboBox();
    mainPanel.add(contrastEnhancementComboBox, new GridConstraints(2, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));

    JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1));
    // The font strip spans both columns. It holds the icon, the editable font combo that takes the
    // spare width, and two color combos each capped at 20 pixels wide.
    mainPanel.add(panel1, new GridConstraints(1, 0, 1, 2, 0, 3, 3, 3, null, null, null, 0, false));
    JLabel label6 = new JLabel();
    label6.setIcon(new ImageIcon(getClass().getResource("/com/daltevex/application/treemap/configuration/font24.png")));
    label6.setText("");
    label6.setToolTipText("Font");
    panel1.add(label6, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
    fontComboBox = new JYComboBox();
    fontComboBox.setEditable(true);
    panel1.add(fontComboBox, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 3, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
    foregroundComboBox = new SmallColorJYComboBox();
    foregroundComboBox.setToolTipText("Foreground");
    panel1.add(foregroundComboBox, new GridConstraints(0, 2, 1, 1, 8, 0, 0, 3, null, new Dimension(20, -1), null, 0, false));
    effectComboBox = new SmallColorJYComboBox();
    effectComboBox.setToolTipText("Effect color");
    panel1.add(effectComboBox, new GridConstraints(0, 3, 1, 1, 0, 1, 0, 3, null, new Dimension(20, -1), null, 0, false));

    JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    mainPanel.add(panel2, new GridConstraints(3, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    horizontalAlignmentComboBox = new JYComboBox();
    horizontalAlignmentComboBox.setToolTipText("Horizontal Alignment");
    panel2.add(horizontalAlignmentComboBox, new GridConstraints(0, 0, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
    verticalAlgnmentComboBox = new JYComboBox();
    verticalAlgnmentComboBox.setToolTipText("Vertical Alignment");
    panel2.add(verticalAlgnmentComboBox, new GridConstraints(0, 1, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));

    JPanel panel3 = new JPanel();
    panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    // Overflow and the minimum-characters spinner share row 4 in a nested two-column panel, with
    // only the combo allowed to grow.
    mainPanel.add(panel3, new GridConstraints(4, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    overflowComboBox = new JYComboBox();
    overflowComboBox.setToolTipText("Overflow");
    panel3.add(overflowComboBox, new GridConstraints(0, 0, 1, 1, 8, 1, 5, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
    minimumNumberOfCharactersSpinner = new JSpinner();
    minimumNumberOfCharactersSpinner.setToolTipText("Min number of characters to display");
    panel3.add(minimumNumberOfCharactersSpinner, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));

    JPanel panel4 = new JPanel();
    panel4.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
    mainPanel.add(panel4, new GridConstraints(0, 0, 1, 2, 0, 3, 3, 3, null, null, null, 0, false));
    overrideCommonSettings.setText("Override Defaults");
    panel4.add(overrideCommonSettings, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
    Spacer spacer2 = new Spacer();
    // The spacer between the switch and Reset pushes the button to the right edge of the row.
    panel4.add(spacer2, new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    resetButton = new JButton();
    resetButton.setEnabled(true);
    resetButton.setText("Reset");
    panel4.add(resetButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));

    JLabel label7 = new JLabel();
    label7.setText("Shrink text to fit shape: ");
    mainPanel.add(label7, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
    shrinkTextToFitShapeCheckBox = new JCheckBox();
    shrinkTextToFitShapeCheckBox.setText("");
    mainPanel.add(shrinkTextToFitShapeCheckBox, new GridConstraints(5, 1, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
  }

  /**
   * Returns the same panel as getMainPanel.
   */
  public JComponent $$$getRootComponent$$$() {
    return mainPanel;
  }
}
