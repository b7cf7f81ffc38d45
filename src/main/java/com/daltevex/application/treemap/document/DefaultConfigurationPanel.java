/*
 * Builds the treemap configuration form. It has one row per setting: layout, group by, size,
 * color, height and rendering, plus labels and tooltip in expert mode. Each control is bound to a
 * selection held in the model's TreeMapSettings, so edits go straight into the settings, and
 * expert mode adds an inspector component beside each row. The group-by section holds one combo
 * box per grouping level plus an empty trailing slot; it is rebuilt whenever the group-by setting
 * changes, and any combo change is written back to the settings, which triggers the same rebuild.
 * The form sits inside a docking panel with a Variables dockable at the bottom, and that docking
 * panel becomes the main component.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.DefaultTreeMapFieldSettings;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DefaultConfigurationPanel<Component, Color, Font> implements ConfigurationPanel<Component, Color, Font> {

    /**
     * When true, each row gets its inspector component and the Labels and Tooltip rows are added;
     * it also moves the first group-by row down by one.
     */
    private final boolean expertMode;

    private final CPFactory<Component, Font, ?, Color> factory;

    private final AlgorithmFactory algorithmFactory;

    private final ColorMapEditorFactory colorMapEditorFactory;

    private final TreeMapModel treeMapModel;

    private final TreeMapSettings settings;

    private final CPFormPanel<Component> formPanel;

    /**
     * Selections backing the current group-by combo boxes, in display order; replaced on every
     * rebuild and read by updateGroupBy to compute the new field list.
     */
    private final List<SingleSelection<TreeMapField>> groupByComboBoxes;

    /**
     * Form rows taken by the group-by entries, kept so the next rebuild removes exactly those rows
     * before inserting new ones.
     */
    private final List<Integer> groupByRows;

    private final CPComponent<Component> nativeComponent;

    /**
     * Set while updateGroupBy writes the settings, so the settings listener skips its own rebuild;
     * updateGroupBy then rebuilds once itself.
     */
    private boolean updateGroupBy = false;

    public DefaultConfigurationPanel(boolean expertMode, DockingFactory<Component> dockingFactory, TreeMapDocument document, CPFactory<Component, Font, ?, Color> factory, AlgorithmFactory algorithmFactory, ColorMapEditorFactory colorMapEditorFactory) {
        this.expertMode = expertMode;
        this.factory = factory;
        this.algorithmFactory = algorithmFactory;
        this.colorMapEditorFactory = colorMapEditorFactory;

        // Main panel
        formPanel = factory.createFormPanel();

        // TreeMap settings
        treeMapModel = document.getTreeMapModel();
        settings = treeMapModel.getSettings();

        // Layout
        TreeMapFieldSettings defaultFieldSettings = settings.getDefaultFieldSettings();
        // Casts the default field settings to DefaultTreeMapFieldSettings to reach its algorithm
        // selection; any other implementation throws ClassCastException here.
        formPanel.add(factory.createLabel("Layout:"),
                factory.createComboBox(((DefaultTreeMapFieldSettings) defaultFieldSettings).getAlgorithmSelection(), algorithmFactory.getAlgorithms()),
                expertMode ? createLayoutSettings() : null);
        formPanel.addSeparator();

        // Group by
        groupByComboBoxes = new ArrayList<SingleSelection<TreeMapField>>();
        groupByRows = new ArrayList<Integer>();

        // Rebuilds the group-by rows when the setting is changed from elsewhere. selectionListener
        // is already assigned at this point because instance field initializers run before the
        // constructor body.
        settings.getGroupByVariablesSelection().addSelectionListener(new SelectionListener() {
            @Override
            public void selectionChanged(SelectionEvent event) {
                if (!updateGroupBy) {
                    updateGroupByComboBoxes();
                }
            }
        });
        // Builds the initial rows from the current settings; later rebuilds insert at the same
        // positions, so group-by stays above the Size row.
        updateGroupByComboBoxes();
        formPanel.addSeparator();

        // Size
        formPanel.add(factory.createLabel("Size:"), factory.createComboBox(settings.getSizeVariableSelection(), treeMapModel.getSizeTreeMapFields()), expertMode ? createSizeSettings() : null);
        formPanel.addSeparator();

        // Color
        formPanel.add(factory.createLabel("Color:"), factory.createComboBox(settings.getColorVariableSelection(), treeMapModel.getColorTreeMapFields()), expertMode ? createColorSettings() : null);
        formPanel.addSeparator();

        // Height
        formPanel.add(factory.createLabel("Height:"), factory.createComboBox(settings.getHeightVariableSelection(), treeMapModel.getHeightTreeMapFields()), expertMode ? createHeightSettings() : null);
        formPanel.addSeparator();

        if (expertMode) {
            // Label

            SimpleSingleSelection<TreeMapField> labelSelection = new SimpleSingleSelection<TreeMapField>();
            formPanel.add(factory.createLabel("Labels:"), factory.createCheckBoxList(labelSelection, settings.getLabelVariablesSelection(), treeMapModel.getLabelsTreeMapFields()), createLabelsSettings(labelSelection));
            formPanel.addSeparator();

            // Tooltip
            SimpleSingleSelection<TreeMapField> tooltipSelection = new SimpleSingleSelection<TreeMapField>();
            formPanel.add(factory.createLabel("Tooltip:"), factory.createCheckBoxList(tooltipSelection, settings.getTooltipVariablesSelection(), treeMapModel.getTooltipTreeMapFields()), createTooltipSettings(tooltipSelection));
            formPanel.addSeparator();
        }

        // Rendering
        formPanel.add(factory.createLabel("Rendering:"), factory.createComboBox(settings.getRenderingSelection(), RenderingFactory.getInstance().getRenderings()), expertMode ? createRenderingSettings() : null);

        // Create docking panel
        final DockingPanel<Component> docking = dockingFactory.createDockingPanel(false);

        // Add variables panel
        try {
            // A null result from an overriding createVariables leaves out the Variables dockable;
            // any exception is only printed, so the form is still installed below.
            CPComponent<Component> variables = createVariables();
            if (variables != null) {
                Dockable<Component> variablesDockable = docking.createNakedDockable(variables.getNativeComponent(), "Variables", "com/daltevex/application/treemap/icons/configurableMisc16.png");
                docking.attach(variablesDockable, AttachAnchor.BOTTOM);
                // The Variables dockable is attached but starts inactive in its docking bar.
                variablesDockable.getDockingBar().setActive(variablesDockable, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add configuration panel
        docking.setInnerComponent(formPanel.getNativeComponent());
        nativeComponent = factory.createComponent(docking.getNativeComponent());
    }

    /**
     * Discards the current group-by combo boxes and their rows, then recreates them from
     * settings.getGroupByTreeMapFields().
     */
    protected void updateGroupByComboBoxes() {
        boolean first = true;

        // Remove listeners before dropping them
        for (SingleSelection<TreeMapField> groupByComboBox : groupByComboBoxes) {
            // Detaching the shared listener stops the discarded selections from calling
            // updateGroupBy.
            groupByComboBox.removeSingleSelectionListener(selectionListener);
        }

        // Remove elements of previous selections
        groupByComboBoxes.clear();
        formPanel.remove(groupByRows);
        groupByRows.clear();

        // Create elements of current selection
        List<TreeMapField> fields = new ArrayList<TreeMapField>();
        TreeMapField[] groupByTreeMapFields = settings.getGroupByTreeMapFields();
        // A null array yields no group-by rows. Otherwise an empty NoTreeMapField slot is appended
        // unless the list already ends with one, so a further level can be picked; for an empty
        // array last stays null, the instanceof test fails, and one empty slot is shown.
        if (groupByTreeMapFields != null) {
            TreeMapField last = null;
            for (TreeMapField field : groupByTreeMapFields) {
                fields.add(field);
                last = field;
            }

            if (!(last instanceof NoTreeMapField)) {
                fields.add(new NoTreeMapField());
            }
        }

        // First insertion row, just after the Layout entry and its separator, which take one more
        // row in expert mode because Layout there also has an inspector.
        int next = expertMode ? 3 : 2;
        int[] rows;
        for (TreeMapField field : fields) {
            SimpleSingleSelection<TreeMapField> selection = new SimpleSingleSelection<TreeMapField>(field);
            selection.addSingleSelectionListener(selectionListener);
            CPComboBox comboBox = factory.createComboBox(selection, treeMapModel.getGroupByTreeMapFields());
            groupByComboBoxes.add(selection);

            if (expertMode) {
                // Only the first combo box gets the "Group by:" label; the inspector is left out
                // for a null or invalid field.
                rows = formPanel.add(next,
                        (first ? factory.createLabel(first ? "Group by:" : null) : null), comboBox,
                        field == null || !field.isValid() ? null : createGroupBySettings(field));
            } else {
                int row = formPanel.add(next,
                        (first ? factory.createLabel(first ? "Group by:" : null) : null), comboBox);
                rows = new int[]{row};
            }

            // The next combo goes just below the last row this entry used: rows {3, 4} give next =
            // 5, and a single row {2} gives 3.
            if (rows.length > 1) {
                next = rows[1] + 1;
            } else {
                next = rows[0] + 1;

            }
            // Remembered so the next rebuild can remove these rows.
            for (int row : rows) {
                groupByRows.add(row);
            }
            first = false;
        }
    }

    /**
     * Writes the combo boxes' choices back to the settings and rebuilds. Invalid choices such as
     * empty slots are dropped, and the LinkedHashSet removes repeats while keeping
     * first-occurrence order, so combos A, B, A, empty give [A, B].
     */
    private void updateGroupBy() {
        updateGroupBy = true;

        LinkedHashSet<TreeMapField> list = new LinkedHashSet<TreeMapField>();
        for (SingleSelection<TreeMapField> groupByComboBox : groupByComboBoxes) {
            if (groupByComboBox.getSelected().isValid()) {
                list.add(groupByComboBox.getSelected());
            }
        }
        // The settings listener fires here but the flag makes it skip; the explicit rebuild below
        // then appends a fresh empty slot.
        treeMapModel.getSettings().setGroupByTreeMapFields(list.toArray(new TreeMapField[list.size()]));
        updateGroupByComboBoxes();
        updateGroupBy = false;
    }

    /**
     * Shared by every group-by selection; any change of choice runs updateGroupBy.
     */
    final SingleSelectionListener<TreeMapField> selectionListener = new SingleSelectionListener<TreeMapField>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<TreeMapField> event) {
            updateGroupBy();
        }
    };

    /**
     * Layout inspector
     *
     * @return inspector
     */
    public CPComponent<Component> createLayoutSettings() {
        return new LayoutSettingsPanel<Component, Color, Font>(treeMapModel, factory).getPanel();
    }

    /**
     * Group by inspector
     *
     * @param field group by field
     * @return inspector
     */
    public CPComponent<Component> createGroupBySettings(TreeMapField field) {
        return new GroupBySettingsPanel<Component, Color, Font>(treeMapModel, field, factory, algorithmFactory).getPanel();
    }

    /**
     * Size inspector
     *
     * @return inspector
     */
    public CPComponent<Component> createSizeSettings() {
        return new SizeSettingsPanel<Component, Color, Font>(treeMapModel, factory).getPanel();
    }

    /**
     * Color inspector
     *
     * @return inspector
     */
    public CPComponent<Component> createColorSettings() {
        return new ColorSettingsPanel<Component, Color, Font>(treeMapModel, factory, colorMapEditorFactory).getPanel();
    }

    /**
     * Height inspector
     *
     * @return inspector
     */
    public CPComponent<Component> createHeightSettings() {
        return new HeightSettingsPanel<Component, Color, Font>(treeMapModel, factory).getPanel();
    }

    /**
     * Labels inspector
     *
     * @param selection selected label field
     * @return inspector
     */
    public CPComponent<Component> createLabelsSettings(SingleSelection<TreeMapField> selection) {
        return new LabelsSettingsPanel<Component, Color, Font>(treeMapModel, selection, factory).getPanel();
    }

    /**
     * Tooltip inspector
     *
     * @param selection selected tooltip field
     * @return inspector
     */
    public CPComponent<Component> createTooltipSettings(SingleSelection<TreeMapField> selection) {
        return new TooltipSettingsPanel<Component, Color, Font>(treeMapModel, selection, factory).getPanel();
    }

    /**
     * Rendering inspector
     *
     * @return inspector
     */
    public CPComponent<Component> createRenderingSettings() {
        return new RenderingSettingsPanel<Component, Color, Font>(treeMapModel, factory).getPanel();
    }

    /**
     * @return the component that contains the variables
     */
    public CPComponent<Component> createVariables() {
        // Returns an empty vertical panel, which becomes the content of the Variables dockable.
        return factory.createVerticalPanel();
    }

    /**
     * @return the component
     */
    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }
}
