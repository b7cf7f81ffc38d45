/*
 * Stacks three collapsible groups, Color, Rendering and Map, in a scrolling column inside a
 * docking panel. setModel empties every group and, only when the factory has a data frame, refills
 * them. Color gets a column chooser, the colour map editor and its legend. Rendering gets choosers
 * and switches bound to the factory's settings. Map gets the georeferencing service's name and
 * editor when a map model with a service is given. The Map group is hidden whenever it ends up
 * empty. Each group's header toggles its content either at once or through a Swing timer that
 * steps the content's height.
 */
package com.daltevex.application.high_d.configuration.swing;

import com.daltevex.application.high_d.configuration.HighDColorMapPanelModel;
import com.daltevex.application.high_d.document.HighDConfigurationPanel;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormap.swing.SwingColorMapPanel;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The settings of the High-D views, in groups that open and close under their header button: the
 * column that colours the rows with its colour map and legend, the rendering and geometry of the
 * plots, and the georeferencing of the map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingHighDConfigurationPanel<Row, Column> implements HighDConfigurationPanel<JComponent> {

    private final SwingDockingPanel mainPanel = new SwingDockingPanel(true);

    private final JPanel groups = new JPanel();

    // The constructor of colorMapPanel receives this same panel twice. The panel is also placed
    // below the editor in the Color group and is reused across setModel calls.
    private final JPanel legend = new JPanel();

    // There is one colour map editor for the panel's whole life; setModel only gives it a new
    // model.
    private final SwingColorMapPanel<String> colorMapPanel = new SwingColorMapPanel<String>(legend, legend, null, false);

    private final Group colorGroup = new Group("Color");

    private final Group renderingGroup = new Group("Rendering");

    private final Group mapGroup = new Group("Map");

    // Each group reads this flag when its header is pressed, so setAnimated affects the next
    // toggle of every group.
    private boolean animated = true;

    /**
     * @param model the factory whose visual and settings the groups edit; null leaves them empty
     */
    public SwingHighDConfigurationPanel(HighDFactory<JComponent, Color, ?, ?, Row, Column, ?> model) {
        groups.setLayout(new BoxLayout(groups, BoxLayout.Y_AXIS));
        groups.add(colorGroup);
        groups.add(renderingGroup);
        groups.add(mapGroup);
        // The glue keeps the groups at the top, together with Group.getMaximumSize, which keeps
        // BoxLayout from stretching them.
        groups.add(Box.createVerticalGlue());
        mainPanel.setMiddleComponent(new JScrollPane(groups));
        // A null map model here means the Map group starts hidden.
        setModel(model, null);
    }

    /**
     * Fills the groups anew for the factory and, when given, the map model.
     */
    public void setModel(HighDFactory model, CartoPlotModel cartoPlotModel) {
        // Clearing first means that a null factory, or one without a data frame, leaves every
        // group empty instead of showing the previous model's controls.
        colorGroup.content.removeAll();
        renderingGroup.content.removeAll();
        mapGroup.content.removeAll();
        if (model != null && model.getDataFrame() != null) {
            final SwingFactory factory = SwingFactory.getInstance();

            final MutableColorMapping<Color, ?, String> colorMapping = model.getVisual().getColorMapping();
            // A new panel model wraps the factory's colour mapping on each call.
            colorMapPanel.setModel(new HighDColorMapPanelModel<String>(colorMapping));
            final CPFormPanel<JComponent> colorForm = factory.createFormPanel();
            // The choices are a leading null followed by the data frame's columns, so the first
            // entry stands for no colour column. The combo box reads and writes the mapping's
            // colour selection.
            colorForm.add(factory.createLabel("Column:"), factory.createComboBox(colorMapping.getColorSelection(), Iterables.concatenate(Iterables.forArray((Object) null), model.getDataFrame().columns())));
            colorGroup.content.add(colorForm.getNativeComponent(), BorderLayout.NORTH);
            colorGroup.content.add(colorMapPanel.getNativeComponent(), BorderLayout.CENTER);
            colorGroup.content.add(legend, BorderLayout.SOUTH);

            final CPFormPanel<JComponent> renderingForm = factory.createFormPanel();
            // Both enum choosers offer every constant of their enum.
            renderingForm.add(factory.createLabel("Rendering:"), factory.createComboBox(model.getRendering(), Iterables.forArray(CPCanvas.Rendering.values())));
            renderingForm.add(factory.createLabel("Antialiasing:"), factory.createSwitch(model.getAntialiasing()));
            renderingForm.add(factory.createLabel("Show Filtered:"), factory.createSwitch(model.getShowFiltered()));
            renderingForm.add(factory.createLabel("Geometry:"), factory.createComboBox(model.getGeometry(), Iterables.forArray(Geometry.values())));
            renderingForm.add(factory.createLabel("Allow Scrolling:"), factory.createSwitch(model.getAllowScrolling()));
            renderingGroup.content.add(renderingForm.getNativeComponent(), BorderLayout.CENTER);

            if (cartoPlotModel != null && cartoPlotModel.getGeoReferencingService() != null) {
                final CPFormPanel<JComponent> mapForm = factory.createFormPanel();
                mapForm.add(factory.createLabel("Georeferencing:"), factory.createLabel(cartoPlotModel.getGeoReferencingService().toString()));
                mapGroup.content.add(mapForm.getNativeComponent(), BorderLayout.NORTH);
                // The editor is added only if it is an AWT Component; otherwise the Map group
                // shows just the service's name.
                final Object editor = cartoPlotModel.getGeoReferencingService().getEditor();
                if (editor instanceof Component) {
                    mapGroup.content.add((Component) editor, BorderLayout.CENTER);
                }
            }
        }
        // Hiding the whole group also hides its header, so an empty Map group takes no space.
        mapGroup.setVisible(mapGroup.content.getComponentCount() > 0);
        // The groups' children have changed, so the layout must be recomputed and repainted.
        groups.revalidate();
        groups.repaint();
    }

    public SwingDockingPanel getMainPanel() {
        return mainPanel;
    }

    @Override
    public CPComponent<JComponent> getMainComponent() {
        return SwingFactory.getInstance().createComponent(mainPanel);
    }

    /**
     * Whether the groups open and close gradually or at once.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public AbstractButton getColorExpandButton() {
        return colorGroup.header;
    }

    public JComponent getColorGroupPanel() {
        return colorGroup;
    }

    public ColorMapPanel<String, JComponent, Color> getColorMapPanel() {
        return colorMapPanel;
    }

    /**
     * The scale of the colour map of a numeric column (empty for a categorical one).
     */
    public JComponent getLegend() {
        return legend;
    }

    public AbstractButton getRenderingExpandButton() {
        return renderingGroup.header;
    }

    public JComponent getRenderingGroupPanel() {
        return renderingGroup;
    }

    /**
     * A header button over its content; pressing it shows or hides the content.
     */
    private final class Group extends JPanel {

        /**
         * This is the number of timer ticks in a full open or close; at one tick per 15 ms, that
         * takes about 120 ms.
         */
        private static final int STEPS = 8;

        final JPanel content = new JPanel(new BorderLayout());

        final JButton header = new JButton();

        private final Timer timer;

        /**
         * Groups start open with step at STEPS, so their content first shows at full height.
         */
        private boolean expanded = true;

        private int step = STEPS;

        Group(String title) {
            super(new BorderLayout());
            content.setBorder(BorderFactory.createEmptyBorder(2, 4, 4, 4));
            header.setHorizontalAlignment(SwingConstants.LEADING);
            header.setAction(new AbstractAction(title) {
                public void actionPerformed(ActionEvent e) {
                    setExpanded(!expanded);
                }
            });
            // Each tick moves step one stage toward the target. Reaching 0 or STEPS clamps it and
            // stops the timer. Closing from 8 goes 7, 6, …, 1, 0 and then stops. A tick on a group
            // that is already fully open makes 9, which is clamped back to 8.
            timer = new Timer(15, e -> {
                step += expanded ? 1 : -1;
                if (step <= 0 || step >= STEPS) {
                    step = expanded ? STEPS : 0;
                    ((Timer) e.getSource()).stop();
                }
                showStep();
            });
            add(header, BorderLayout.NORTH);
            add(content, BorderLayout.CENTER);
        }

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
            if (animated) {
                // The content is made visible first so that a group opening from step 0 can be
                // measured and grown. When closing, showStep hides it again at step 0.
                content.setVisible(true);
                // restart also covers a press during a running animation: the steps continue from
                // the current stage in the new direction.
                timer.restart();
            } else {
                // Without animation, step jumps straight to its end value.
                step = expanded ? STEPS : 0;
                showStep();
            }
        }

        /**
         * The content shows the part of its height that the step has reached.
         */
        private void showStep() {
            // Clearing the preferred size makes getPreferredSize return the natural height again.
            // Without that, each frame would scale the already scaled height of the frame before.
            content.setPreferredSize(null);
            if (step > 0 && step < STEPS) {
                final Dimension size = content.getPreferredSize();
                // Integer division: a natural height of 200 at step 3 gives 200 * 3 / 8 = 75.
                content.setPreferredSize(new Dimension(size.width, size.height * step / STEPS));
            }
            // At step 0 the content is hidden. At STEPS it shows at its natural size, because the
            // preferred size stays cleared.
            content.setVisible(step > 0);
            revalidate();
            repaint();
        }

        @Override
        public Dimension getMaximumSize() {
            // The height is capped at the preferred height so that BoxLayout does not stretch
            // groups into the spare space; the unlimited width lets each group span the column.
            return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
        }
    }
}
