/*
 * Builds a vertical stack of setting groups for a treemap model and hosts it in a docking panel,
 * behind a scroll pane that only scrolls up and down. The constructor prepares the empty stack and
 * its scroll wrapper. setModel clears the stack and rebuilds every group against the model's
 * settings, so it can be called again for another model. Each group is made in three steps: pane
 * wraps a settings panel in a collapsed pane and records it, expandButton binds a button to that
 * pane's toggle, and group lays out the header row and pane and appends them to the stack.
 */
package com.daltevex.application.treemap.configuration;

import com.daltevex.application.treemap.action.ExportColorMapAction;
import com.daltevex.application.treemap.action.ImportColorMapAction;
import com.daltevex.application.treemap.document.HeightSettingsPanel;
import com.daltevex.application.treemap.document.LayoutSettingsPanel;
import com.daltevex.application.treemap.document.RenderingSettingsPanel;
import com.daltevex.application.treemap.document.SizeSettingsPanel;
import com.daltevex.application.treemap.document.TooltipSettingsPanel;
import com.daltevex.application.treemap.document.TreeMapColorMapPanelModel;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormap.swing.SwingColorMapPanel;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.DefaultTreeMapFieldSettings;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * The configuration of a treemap in Swing: a group for each of layout, group by, size, color,
 * height, labels, tooltip and rendering, one under the other. Each group shows its main choice and,
 * behind an expand button, its settings (for color, the color map editor, whose menu also imports
 * and exports color maps). The whole lies in a docking panel whose south bar can take more views.
 */
public class SwingConfigurationPanel<N, Row, Column> {
    /**
     * Fixed width in pixels for every group title, so the main controls of all groups start at the
     * same horizontal position.
     */
    private static final int LABEL_WIDTH = 70;

    private final FileChooserFactory colorMapChooserFactory;
    private final AlgorithmFactory algorithmFactory;
    private final PropertiesModel propertiesModel;

    /**
     * Outer container: the constructor puts the scroll pane inside it, and getMainPanel hands out
     * its native component.
     */
    private final DockingPanel<JComponent> dockingPanel = SwingDockingFactory.getInstance().createDockingPanel(false);
    /**
     * Vertical stack that group appends each group to. setModel empties it before rebuilding, so
     * the screen order is the order of the group calls.
     */
    private final JPanel groupsPanel = new JPanel();
    /**
     * Created once in the constructor and kept across models; setModel only passes the new model
     * to it.
     */
    private final GroupByPanel<N, Row, Column> groupByPanel;
    /**
     * Every pane made by pane since the last setModel. setAnimated walks this list, and setModel
     * clears it together with the stack so panes from an earlier model are no longer reached.
     */
    private final List<JXCollapsiblePane> panes = new ArrayList<JXCollapsiblePane>();

    /**
     * Built anew by each setModel call. It is null before the first call, so getColorMapPanel
     * returns null and getLegend cannot reach a native component until a model is set.
     */
    private SwingColorMapPanel<TreeMapField> colorMapPanel;
    /**
     * The buttons and group panels below are null until setModel runs and are replaced on each
     * call. The getters return whatever the last call built.
     */
    private JButton layoutExpandButton;
    private JButton sizeExpandButton;
    private JButton colorExpandButton;
    private JButton heightExpandButton;
    private JButton labelsExpandButton;
    private JButton toolTipExpandButton;
    private JButton renderingExpandButton;
    private JPanel layoutGroupPanel;
    private JPanel groupByGroupPanel;
    private JPanel sizeGroupPanel;
    private JPanel colorGroupPanel;
    private JPanel heightGroupPanel;
    private JPanel labelsGroupPanel;
    private JPanel tooltipGroupPanel;
    private JPanel renderingGroupPanel;

    public SwingConfigurationPanel(FileChooserFactory colorMapChooserFactory, AlgorithmFactory algorithmFactory, PropertiesModel propertiesModel) {
        this.colorMapChooserFactory = colorMapChooserFactory;
        this.algorithmFactory = algorithmFactory;
        this.propertiesModel = propertiesModel;
        groupByPanel = new GroupByPanel<N, Row, Column>(algorithmFactory);

        // Y_AXIS stacks the groups top to bottom in the order group appends them.
        groupsPanel.setLayout(new BoxLayout(groupsPanel, BoxLayout.Y_AXIS));
        // The stack sits in a panel that tracks the viewport width, and the horizontal scroll bar
        // is never shown, so a narrow view squeezes the groups rather than scrolling them
        // sideways.
        JScrollPane scrollPane = new JScrollPane(new WidthTrackingPanel(groupsPanel), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        dockingPanel.setInnerComponent(scrollPane);
    }

    /**
     * Builds the groups on the settings of the model; each control writes its choice into the
     * settings at once and follows their changes.
     */
    @SuppressWarnings("unchecked")
    public void setModel(final TreeMapModel<N, Row, Column, Color, Font> model) {
        SwingFactory factory = SwingFactory.getInstance();
        TreeMapSettings settings = model.getSettings();
        // Clearing both the stack and the pane list lets a second call start from nothing instead
        // of adding to the previous model's groups.
        groupsPanel.removeAll();
        panes.clear();

        // Layout
        String layoutTitle = propertiesModel != null && propertiesModel.isAvailable("tab.layout.label")
                ? (String) propertiesModel.getValue("tab.layout.label") : "Layout";
        JXCollapsiblePane layoutPane = pane(new LayoutSettingsPanel<JComponent, Color, Font>(model, factory).getPanel());
        layoutExpandButton = expandButton(layoutPane);
        // The title comes from the properties model's layout label when one is available, else
        // "Layout". The combo box edits the algorithm selection of the default field settings,
        // which must be DefaultTreeMapFieldSettings for the cast to succeed; its choices are the
        // algorithm factory's list.
        layoutGroupPanel = group(layoutTitle + ":", layoutExpandButton, factory.createComboBox(((DefaultTreeMapFieldSettings) settings.getDefaultFieldSettings()).getAlgorithmSelection(), algorithmFactory.getAlgorithms()), layoutPane);

        // Group by: each level has its own expand button
        groupByPanel.setModel(model);
        // No expand button and no pane here, so group puts in a strut as wide as the layout expand
        // button instead. That is why the layout group must be built before this one.
        groupByGroupPanel = group("Group by:", null, factory.createComponent(groupByPanel), null);

        // Size
        JXCollapsiblePane sizePane = pane(new SizeSettingsPanel<JComponent, Color, Font>(model, factory).getPanel());
        sizeExpandButton = expandButton(sizePane);
        // The combo box writes the chosen field into the size variable selection; its choices are
        // the model's size fields.
        sizeGroupPanel = group("Size:", sizeExpandButton, factory.createComboBox(settings.getSizeVariableSelection(), model.getSizeTreeMapFields()), sizePane);

        // Color, with the editor of the color map of the color variable
        ImportColorMapAction importColorMapAction = new ImportColorMapAction(groupsPanel, colorMapChooserFactory, null);
        ExportColorMapAction exportColorMapAction = new ExportColorMapAction(groupsPanel, colorMapChooserFactory, null);
        // Both actions go into the editor's menu, so they must exist before the editor. Each is
        // told which panel it acts on only once the panel is built, a few lines below.
        colorMapPanel = new SwingColorMapPanel<TreeMapField>(null, null, new Action[]{importColorMapAction, exportColorMapAction}, false);
        // Binds the editor to this model's color maps, including the color variable selection that
        // the combo box below also edits.
        colorMapPanel.setModel(new TreeMapColorMapPanelModel<Color>(model));
        importColorMapAction.setColorMapPanel((ColorMapPanel) colorMapPanel);
        exportColorMapAction.setColorMapPanel((ColorMapPanel) colorMapPanel);
        JXCollapsiblePane colorPane = pane(colorMapPanel);
        colorExpandButton = expandButton(colorPane);
        colorGroupPanel = group("Color:", colorExpandButton, factory.createComboBox(settings.getColorVariableSelection(), model.getColorTreeMapFields()), colorPane);

        // Height
        JXCollapsiblePane heightPane = pane(new HeightSettingsPanel<JComponent, Color, Font>(model, factory).getPanel());
        heightExpandButton = expandButton(heightPane);
        heightGroupPanel = group("Height:", heightExpandButton, factory.createComboBox(settings.getHeightVariableSelection(), model.getHeightTreeMapFields()), heightPane);

        // Labels: the settings shown are those of the label variable last picked in the list
        final LabelSettingsPanel labelSettingsPanel = new LabelSettingsPanel(model);
        // A single selection kept apart from the settings and given to the check box list
        // alongside the settings' label variables selection. Its listener is the one place here
        // that sets the label panel's field.
        SimpleSingleSelection<TreeMapField> labelSelection = new SimpleSingleSelection<TreeMapField>();
        labelSelection.addSingleSelectionListener(new SingleSelectionListener<TreeMapField>() {
            public void selectionChanged(SingleSelectionEvent<TreeMapField> event) {
                labelSettingsPanel.setField(event.getCurrentSelection());
            }
        });
        // The label panel's main panel is wrapped by the factory into the component type that pane
        // takes.
        JXCollapsiblePane labelsPane = pane(factory.createComponent(labelSettingsPanel.getMainPanel()));
        labelsExpandButton = expandButton(labelsPane);
        labelsGroupPanel = group("Labels:", labelsExpandButton, factory.createCheckBoxList(labelSelection, settings.getLabelVariablesSelection(), model.getLabelsTreeMapFields()), labelsPane);

        // Tooltip
        SimpleSingleSelection<TreeMapField> tooltipSelection = new SimpleSingleSelection<TreeMapField>();
        // Here the single selection goes to the tooltip settings panel itself, so no listener is
        // needed in this class.
        JXCollapsiblePane tooltipPane = pane(new TooltipSettingsPanel<JComponent, Color, Font>(model, tooltipSelection, factory).getPanel());
        toolTipExpandButton = expandButton(tooltipPane);
        tooltipGroupPanel = group("Tooltip:", toolTipExpandButton, factory.createCheckBoxList(tooltipSelection, settings.getTooltipVariablesSelection(), model.getTooltipTreeMapFields()), tooltipPane);

        // Rendering
        JXCollapsiblePane renderingPane = pane(new RenderingSettingsPanel<JComponent, Color, Font>(model, factory).getPanel());
        renderingExpandButton = expandButton(renderingPane);
        // The rendering choices come from the shared RenderingFactory instance, not from the
        // model.
        renderingGroupPanel = group("Rendering:", renderingExpandButton, factory.createComboBox(settings.getRenderingSelection(), RenderingFactory.getInstance().getRenderings()), renderingPane);

        // The stack may already be on screen. Without revalidate and repaint, the previous layout
        // would stay drawn after the rebuild.
        groupsPanel.revalidate();
        groupsPanel.repaint();
    }

    private JXCollapsiblePane pane(CPComponent<JComponent> settings) {
        JXCollapsiblePane pane = new JXCollapsiblePane();
        pane.setLayout(new BorderLayout());
        pane.add(settings.getNativeComponent(), BorderLayout.CENTER);
        // Starts closed at once, with no animation running before the panel is shown.
        pane.setAnimated(false);
        pane.setCollapsed(true);
        // Animation is switched back on so later toggles animate. The pane is recorded next so
        // setAnimated can switch it off again.
        pane.setAnimated(true);
        panes.add(pane);
        return pane;
    }

    /**
     * A button that opens and closes the pane; its action is the pane's toggle action.
     */
    private static JButton expandButton(JXCollapsiblePane pane) {
        // Uses the pane's own toggle action, so the button opens and closes the pane and shows its
        // state through the icons set on that action.
        Action toggle = pane.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION);
        // Tree icons of the current look and feel: the collapsed one while the pane can be
        // expanded, the expanded one while it can be collapsed.
        toggle.putValue(JXCollapsiblePane.EXPAND_ICON, UIManager.getIcon("Tree.collapsedIcon"));
        toggle.putValue(JXCollapsiblePane.COLLAPSE_ICON, UIManager.getIcon("Tree.expandedIcon"));
        JButton button = new JButton(toggle);
        // Drops the action's text so only the icon shows, and draws the button flat, with no
        // border or fill.
        button.setText(null);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * A group: the expand button, the title and the main control on one row, the settings pane
     * below.
     */
    private JPanel group(String title, JButton expandButton, CPComponent<JComponent> control, JXCollapsiblePane pane) {
        JPanel head = new JPanel();
        head.setLayout(new BoxLayout(head, BoxLayout.X_AXIS));
        if (expandButton != null) {
            head.add(expandButton);
        } else {
            // Relies on layoutExpandButton already existing. The strut keeps this title in line
            // with the titles of groups that have a button.
            head.add(Box.createHorizontalStrut(layoutExpandButton.getPreferredSize().width));
        }
        JLabel label = new JLabel(title);
        // Fixes only the preferred width; the height stays that of the text.
        label.setPreferredSize(new Dimension(LABEL_WIDTH, label.getPreferredSize().height));
        head.add(label);
        // Placing the head at the north of a west panel keeps the title at the top of the row when
        // the control is taller, as a check box list is.
        JPanel west = new JPanel(new BorderLayout());
        west.add(head, BorderLayout.NORTH);
        JPanel row = new JPanel(new BorderLayout());
        row.add(west, BorderLayout.WEST);
        // The control takes the remaining width of the row.
        row.add(control.getNativeComponent(), BorderLayout.CENTER);

        JPanel group = new JPanel(new BorderLayout());
        group.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 4));
        group.add(row, BorderLayout.NORTH);
        // Group by passes no pane, so only its row is added.
        if (pane != null) {
            group.add(pane, BorderLayout.CENTER);
        }
        // Appended to the stack as a side effect, so the order of the calls in setModel is the
        // order on screen.
        groupsPanel.add(group);
        return group;
    }

    /**
     * Whether the settings panes open and close with an animation.
     */
    public void setAnimated(boolean animated) {
        // Reaches only panes from the last setModel. Panes built by a later setModel start
        // animated whatever an earlier call set.
        for (JXCollapsiblePane pane : panes) {
            pane.setAnimated(animated);
        }
    }

    public ColorMapPanel<TreeMapField, JComponent, Color> getColorMapPanel() {
        // Raw cast from the Swing panel to the generic editor interface.
        return (ColorMapPanel) colorMapPanel;
    }

    /**
     * @return the color map editor, which shows the legend of the color map
     */
    public JComponent getLegend() {
        return colorMapPanel.getNativeComponent();
    }

    public GroupByPanel<N, Row, Column> getGroupByPanel() {
        return groupByPanel;
    }

    public JButton getLayoutExpandButton() {
        return layoutExpandButton;
    }

    public JButton getSizeExpandButton() {
        return sizeExpandButton;
    }

    public JButton getColorExpandButton() {
        return colorExpandButton;
    }

    public JButton getHeightExpandButton() {
        return heightExpandButton;
    }

    public JButton getLabelsExpandButton() {
        return labelsExpandButton;
    }

    public JButton getToolTipExpandButton() {
        return toolTipExpandButton;
    }

    public JButton getRenderingExpandButton() {
        return renderingExpandButton;
    }

    public JPanel getLayoutGroupPanel() {
        return layoutGroupPanel;
    }

    public JPanel getGroupByGroupPanel() {
        return groupByGroupPanel;
    }

    public JPanel getSizeGroupPanel() {
        return sizeGroupPanel;
    }

    public JPanel getColorGroupPanel() {
        return colorGroupPanel;
    }

    public JPanel getHeightGroupPanel() {
        return heightGroupPanel;
    }

    public JPanel getLabelsGroupPanel() {
        return labelsGroupPanel;
    }

    public JPanel getTooltipGroupPanel() {
        return tooltipGroupPanel;
    }

    public JPanel getRenderingGroupPanel() {
        return renderingGroupPanel;
    }

    /**
     * Holds the groups at the top and takes the width of the scroll pane's view, so the groups
     * scroll only up and down.
     */
    private static class WidthTrackingPanel extends JPanel implements Scrollable {
        /**
         * Content placed at the north keeps the groups at their preferred height at the top,
         * instead of stretching them to the viewport's height.
         */
        WidthTrackingPanel(JComponent content) {
            super(new BorderLayout());
            add(content, BorderLayout.NORTH);
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // A fixed 16-pixel step for each arrow click or wheel notch, in either direction.
            return 16;
        }

        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            // A block scroll moves by one visible page: the view's height when vertical, its width
            // otherwise.
            return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
        }

        public boolean getScrollableTracksViewportWidth() {
            // The viewport forces its width onto this panel, which is why the scroll pane can turn
            // off horizontal scrolling.
            return true;
        }

        public boolean getScrollableTracksViewportHeight() {
            // The height is not tracked, so a stack taller than the viewport scrolls vertically.
            return false;
        }
    }

    public DockingPanel<JComponent> getDockingPanel() {
        return dockingPanel;
    }

    public JComponent getMainPanel() {
        return dockingPanel.getNativeComponent();
    }
}
