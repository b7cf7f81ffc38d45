/*
 * Shows one categorical dimension in Swing as a scrollable bar canvas, with an optional numeric
 * axis and a header row holding a label, a hidden search field and a drop-down menu of checkbox
 * items bound to display properties. Listeners on the dimension, its exact filter and the property
 * set clear the cached active bins, reset the axis interval to getMax(), revalidate and repaint.
 * The search button swaps the label for the text field, and each edit calls setSearch. Enter
 * filters the dimension to the bins from getBins(). Enter, Escape or the cancel button restore the
 * header. The orientation property and a boolean mirror property update each other, so the menu
 * item and other writers stay in step.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.filters.AbstractCategoricalFilterComponent;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.interval.BoundedInterval;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.molap.subset.DimensionEvent;
import com.daltevex.molap.subset.DimensionListener;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.SwingXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.SwingYNumberOneDScreenTransformAxisGuide;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;
import com.daltevex.properties.swing.PropertyButtonModel;
import com.daltevex.rubberband.RubberbandDrawing;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.transform.SimpleOneDScreenTransform;
import com.daltevex.utils.RandomAccessIterable;
import com.daltevex.visual.Visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the default component that is used to display a categorical dimension.
 *
 */
public class DefaultSwingCategoricalFilterComponent<Row, C, Value, Bin> extends AbstractCategoricalFilterComponent<JComponent, Color, Row, C, Value, Bin> {

    /**
     * Outermost component, returned by getNativeComponent; it scrolls the panel that holds the
     * canvas and any axis guide.
     */
    private final JScrollPane scrollPane;
    /**
     * Draws the filter bars and the rubberband; its width and height drive the axis transforms and
     * the axis guides' preferred sizes.
     */
    private final NativeComponent canvas;
    /**
     * May be null; when set, its probed row is mirrored into this component's probed bin.
     */
    private final Visual<Color, Row, C> visual;
    private final JCheckBoxMenuItem hideFilteredButton;
    private final JCheckBoxMenuItem sortButton;
    private final JCheckBoxMenuItem proportionalButton;
    private final JCheckBoxMenuItem overviewButton;
    private final JCheckBoxMenuItem showAxis;
    private final JCheckBoxMenuItem showCumulative;

    /**
     * Icons are loaded as class resources, resolved relative to this class's package.
     */
    private final JButton searchButton = new JButton(new ImageIcon(getClass().getResource("find8x8.png")));
    private final JButton cancelButton = new JButton(new ImageIcon(getClass().getResource("cancel8x8.png")));
    /**
     * Hidden until the search button is pressed; while visible it replaces the header label.
     */
    private final JTextField searchField = new FilterField();

    private JPanel panel;
    /**
     * At most one of the two guides is non-null at a time, and only while the axis is shown;
     * updateAxis adds and removes them.
     */
    private XAxisGuide xAxisGuide;
    private YAxisGuide yAxisGuide;
    /**
     * Range from 0 to getMax(), shared by whichever axis guide exists; its extent is reset
     * whenever the dimension or properties change.
     */
    private MutableBoundedInterval interval;
    private final JLabel label;
    /**
     * Raw header text; the visible label adds HTML markup and a filter marker to it.
     */
    private String headerLabel;


    /**
     * Repaints so the highlight follows a change in the probed value.
     */
    private final SingleSelectionListener<Value> probingListener = new SingleSelectionListener<Value>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<Value> event) {
            canvas.repaint();
        }
    };

    /**
     * The label is refreshed here too, so the " *" marker appears or vanishes as the exact filter
     * becomes active or inactive.
     */
    private final SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void selectionChanged(final SelectionEvent event) {
            canvas.repaint();
            updateLabel();
        }
    };

    /**
     * Bins may have changed, so the cached active bins and their index are cleared for lazy
     * recomputation. The maximum extent is set before the extent, so the axis then spans the whole
     * new 0..max range. Revalidation is needed because the preferred size depends on the bins.
     */
    private final DimensionListener dimensionListener = new DimensionListener() {
        @Override
        public void dimensionChanged(DimensionEvent event) {
            activeBins = null;
            activeBinsIndex = null;

            double max = getMax();
            interval.setMaximumExtent(max);
            interval.setExtent(max);
            canvas.getNativeComponent().revalidate();
            canvas.repaint();
        }

        // Only counts changed, not the set of bins, so a repaint is enough and the layout and axis
        // range stay as they are.
        @Override
        public void selectedCountChanged() {
            canvas.repaint();
        }
    };

    /**
     * Reacts to any property change: cached bins are dropped, since sorting or showing filtered
     * bars changes them. The menu texts follow the orientation, the axis guide is added, swapped
     * or removed, and the layout is redone because preferred sizes depend on orientation and item
     * size.
     */
    private final PropertiesListener propertiesListener = new PropertiesListener() {
        @Override
        public void propertyChanged(Object name, PropertyEvent event) {
            activeBins = null;
            activeBinsIndex = null;

            updateOrientation();
            updateAxis();
            canvas.getNativeComponent().revalidate();
            canvas.repaint();
        }
    };
    private final WeakActionListeners actionListeners = new WeakActionListeners();

    /**
     * Builds the header, the menu and the scrollable canvas, then hooks up listeners. The interval
     * is created before updateAxis, because the axis guides are built on it. The dimension
     * listeners are registered weakly; the fields holding them keep them reachable as long as this
     * component lives.
     */
    public DefaultSwingCategoricalFilterComponent(SingleBinningDimension<Row, Bin> dimension, Visual<Color, Row, C> visual, Reducer<Row, Bin> reducer) {
        super(SwingFactory.getInstance(), dimension, reducer);
        this.visual = visual;

        canvas = new NativeComponent();
        canvas.getNativeComponent().setAlignmentX(JComponent.LEFT_ALIGNMENT);

        panel = new Panel();
        panel.setLayout(new BorderLayout());
        panel.add(canvas.getNativeComponent(), BorderLayout.CENTER);

        scrollPane = new JScrollPane(panel);

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

        label = new JLabel();
        setLabel(dimension.getName());
        updateLabel();


        // Glue on both sides keeps the label or search field centred between the panel edges.
        labelPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        labelPanel.add(Box.createHorizontalGlue());
        labelPanel.add(label);

        searchField.setVisible(false);
        labelPanel.add(searchField);

        labelPanel.add(Box.createHorizontalGlue());


        buttonsPanel.add(searchButton);
        cancelButton.setVisible(false);
        buttonsPanel.add(cancelButton);

        DropDownButton dropDownButton = new DropDownButton();
        buttonsPanel.add(dropDownButton);

        hideFilteredButton = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("hideIgnored.png")));
        // Each menu item's model is bound to a property, so toggling it writes the property and,
        // through propertiesListener, updates the view.
        hideFilteredButton.setModel(new BooleanPropertyButtonModel(properties.getProperty(PropertyType.ShowFiltered)));
        dropDownButton.getPopupMenu().add(hideFilteredButton);

        sortButton = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("sortedByUsage.png")));
        sortButton.setModel(new BooleanPropertyButtonModel(properties.getProperty(PropertyType.Sort)));
        dropDownButton.getPopupMenu().add(sortButton);

        proportionalButton = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("expandAll.png")));
        proportionalButton.setModel(new BooleanPropertyButtonModel(properties.getProperty(PropertyType.Proportional)));
        dropDownButton.getPopupMenu().add(proportionalButton);

        overviewButton = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("actualZoom.png")));
        overviewButton.setModel(new PropertyButtonModel(properties.getProperty(PropertyType.MinItemSize), 0, 16));
        dropDownButton.getPopupMenu().add(overviewButton);

        showAxis = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("showAxis.png")));
        showAxis.setModel(new BooleanPropertyButtonModel(properties.getProperty(PropertyType.ShowAxis)));
        dropDownButton.getPopupMenu().add(showAxis);

        showCumulative = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("showCumulative.png")));
        showCumulative.setModel(new BooleanPropertyButtonModel(properties.getProperty(PropertyType.ShowCumulative)));
        dropDownButton.getPopupMenu().add(showCumulative);

        final JCheckBoxMenuItem orientationButton = new JCheckBoxMenuItem("Horizontal");
        final MutableProperty orientationProperty = properties.getProperty(PropertyType.Orientation);
        // The boolean mirror starts from the current orientation. Each of the two listeners below
        // writes the other property, so a change from the menu item or from elsewhere is reflected
        // on both sides.
        final SimpleProperty<Boolean> horizontal = new SimpleProperty<Boolean>(orientationProperty.getValue() == Orientation.Horizontal);
        BooleanPropertyButtonModel horizontalButton = new BooleanPropertyButtonModel(horizontal);
        horizontal.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                orientationProperty.setValue(event.getNewValue() ? Orientation.Horizontal : Orientation.Vertical);
            }
        });
        orientationProperty.addPropertyListener(new PropertyListener() {
            @Override
            public void propertyChanged(PropertyEvent event) {
                horizontal.setValue(event.getNewValue() == Orientation.Horizontal);
            }
        });
        orientationButton.setModel(horizontalButton);
        dropDownButton.getPopupMenu().add(orientationButton);


        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(labelPanel, BorderLayout.CENTER);
        headerPanel.add(buttonsPanel, BorderLayout.EAST);

        // A preferred width of 0 keeps the header from widening the scroll pane beyond its
        // viewport, while keeping the header's natural height.
        headerPanel.setPreferredSize(new Dimension(0, headerPanel.getPreferredSize().height));
        scrollPane.setColumnHeaderView(headerPanel);

        interval = new SimpleBoundedInterval(0, getMax());
        updateOrientation();
        updateAxis();

        // Must be focusable, or the key listener never receives events; a mouse press requests
        // focus for the same reason.
        canvas.getNativeComponent().setFocusable(true);
        canvas.addKeyListener(new DefaultKeyListener(dimension));

        canvas.addMouseListener(new DefaultMouseListener() {
            @Override
            public void mousePressed(CPCanvas.MouseEvent e) {
                super.mousePressed(e);
                canvas.getNativeComponent().requestFocus();
            }
        });
        canvas.addMouseMotionListener(new DefaultMouseMotionListener());

        dimension.getFilterExact().addWeakSelectionListener(selectionListener);
        dimension.addWeakDimensionListener(dimensionListener);
        properties.addPropertiesListener(propertiesListener);

        // Maps the row probed in the visual to its bin through dimension.getBin and marks that bin
        // as probed. When probing is no longer active, the probed bin is cleared.
        if (null != visual) {
            visual.getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {
                @Override
                public void selectionChanged(SingleSelectionEvent<Row> event) {
                    if (visual.getProbing().isActive()) {
                        Bin value = dimension.getBin(visual.getProbing().getSelected());
                        probing.setSelected(value);
                    } else {
                        probing.clearSelection();
                    }
                }
            });
        }

        // Zero margins keep the button as small as its 8x8 icon.
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enters search mode: the label gives way to the field, the search button to the
                // cancel button, and the field takes focus so typing goes straight into it.
                label.setVisible(false);
                searchField.setVisible(true);
                searchButton.setVisible(false);
                cancelButton.setVisible(true);
                searchField.requestFocus();
            }
        }, searchButton));

        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelSearch();
            }
        }, cancelButton));

        // Every document change recomputes the search, whether the change came from an insert, a
        // removal or an attribute change.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                triggerUpdate(e);
            }

            public void removeUpdate(DocumentEvent e) {
                triggerUpdate(e);
            }

            public void changedUpdate(DocumentEvent e) {
                triggerUpdate(e);
            }

            // Text that is empty or only whitespace clears the search (null), so typing "  " shows
            // all bins. While the field is hidden, edits also clear it; this covers the
            // setText("") done by cancelSearch.
            private void triggerUpdate(DocumentEvent e) {
                if (searchField.isVisible()) {
                    String text = searchField.getText();
                    if (text != null && text.trim().length() != 0) {
                        setSearch(text);
                    } else {
                        setSearch(null);
                    }
                } else {
                    setSearch(null);
                }
            }
        });
        // Escape while the field has focus leaves search mode; FilterField also binds Escape at
        // window level.
        searchField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cancelSearch();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
    }
    
    /**
     * Delegates to the shared Swing helper, which applies the style classes to this component.
     */
    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    /**
     * The field is hidden before its text is cleared, so the resulting document event takes the
     * hidden branch and sets a null search. The final setSearch(null) also clears the search when
     * the text was already empty and no event fires.
     */
    private void cancelSearch() {
        label.setVisible(true);
        searchField.setVisible(false);
        searchButton.setVisible(true);
        cancelButton.setVisible(false);
        searchField.setText("");
        setSearch(null);
    }

    public void setLabel(String label) {
        this.headerLabel = label;
        updateLabel();
    }
    
    /**
     * Bold and no-wrap HTML; a " *" is appended while the exact filter is active. For example,
     * header "Color" with a filter shows as "Color *".
     */
    public void updateLabel() {
        label.setText("<html><b><nobr>" +headerLabel+(dimension.getFilterExact().isActive()?" *":"") +"</nobr></b></html>");
    }

    /**
     * The scroll pane is returned, not the canvas, so callers embed the header, the axis and the
     * scrolling together.
     */
    @Override
    public JComponent getNativeComponent() {
        return scrollPane;
    }

    /**
     * The bar direction word follows the orientation: horizontal gives "width" and vertical gives
     * "height", for example "Sort bars by width".
     */
    private void updateOrientation() {
        String style = "bars";
        String barDirection = getOrientation().getValue() == Orientation.Horizontal ? "width" : "height";

        hideFilteredButton.setText("Show filtered "+ style);
        sortButton.setText("Sort "+ style + " by " + barDirection);
        proportionalButton.setText("Use relative scale for "+ style + " " + barDirection);
        overviewButton.setText("Overview");
        showAxis.setText("Show axis");
        showCumulative.setText("Show cumulative graph");
    }

    /**
     * Keeps at most one guide in the panel. Horizontal orientation uses an x guide at the bottom
     * (PAGE_END), and vertical uses a y guide on the left (LINE_START); switching removes the
     * other guide first. While the axis is shown, the interval is reset to 0..getMax() on every
     * call. When the axis is hidden, both guides are removed and the interval is left unchanged.
     */
    private void updateAxis() {
        if ((Boolean)getShowAxis().getValue()) {
            if (getOrientation().getValue() == Orientation.Horizontal) {
                if (xAxisGuide == null) {
                    if (yAxisGuide != null) {
                        panel.remove(yAxisGuide.getNativeComponent());
                        yAxisGuide = null;
                    }
                    xAxisGuide = new XAxisGuide(canvas, interval);
                    panel.add(xAxisGuide.getNativeComponent(), BorderLayout.PAGE_END);
                }
                interval.setMaximumExtent(getMax());
                interval.setExtent(getMax());
            } else  {
                if (yAxisGuide == null) {
                    if (xAxisGuide != null) {
                        panel.remove(xAxisGuide.getNativeComponent());
                        xAxisGuide = null;
                    }
                    yAxisGuide = new YAxisGuide(canvas, interval);
                    panel.add(yAxisGuide.getNativeComponent(), BorderLayout.LINE_START);
                }
                interval.setMaximumExtent(getMax());
                interval.setExtent(getMax());
            }
        } else {
            if (xAxisGuide != null) {
                panel.remove(xAxisGuide.getNativeComponent());
                xAxisGuide = null;
            }
            if (yAxisGuide != null) {
                panel.remove(yAxisGuide.getNativeComponent());
                yAxisGuide = null;
            }
        }
    }

    /**
     * Revalidates as well as repainting, because the search changes which bins are listed and so
     * the canvas's preferred size.
     */
    @Override
    public void setSearch(String search) {
        super.setSearch(search);
        canvas.getNativeComponent().revalidate();
        canvas.repaint();
    }

    /**
     * Maps the shared interval onto the canvas width. The width read at construction may still be
     * 0 before layout, so resize and show events push the current width into the transform.
     */
    private class XAxisGuide extends SwingXNumberOneDScreenTransformAxisGuide {
        public XAxisGuide(final NativeComponent canvas, BoundedInterval interval) {
            final SimpleOneDScreenTransform coordinateAxis = new SimpleOneDScreenTransform(interval, (int)canvas.getWidth(), false, false);
            setCoordinateAxis(coordinateAxis);

            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    coordinateAxis.setScreenSize((int)canvas.getWidth());
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    coordinateAxis.setScreenSize((int)canvas.getWidth());
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
        }

        /**
         * Height comes from computeSpace over the canvas bounds, so tick labels fit. Width stays
         * at the current width, because BorderLayout stretches a PAGE_END child across the panel.
         */
        @Override
        public Dimension getPreferredSize() {
            double space = computeSpace(getGraphics(), new Rectangle(0, 0, (int)DefaultSwingCategoricalFilterComponent.this.canvas.getWidth(), (int)DefaultSwingCategoricalFilterComponent.this.canvas.getHeight()));
            return new Dimension(getWidth(), (int)space);
        }
    }

    /**
     * Vertical counterpart of XAxisGuide: maps the interval onto the canvas height and sits on the
     * left side of the panel.
     */
    private class YAxisGuide extends SwingYNumberOneDScreenTransformAxisGuide {
        public YAxisGuide(final NativeComponent canvas, BoundedInterval interval) {
            super(Guide.Type.Left);
            final SimpleOneDScreenTransform coordinateAxis = new SimpleOneDScreenTransform(interval, (int)canvas.getHeight(), true, false);
            setCoordinateAxis(coordinateAxis);

            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    coordinateAxis.setScreenSize((int)canvas.getHeight());
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    coordinateAxis.setScreenSize((int)canvas.getHeight());
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
        }

        /**
         * Width comes from computeSpace over the canvas bounds; height stays at the current
         * height, because BorderLayout stretches a LINE_START child vertically.
         */
        @Override
        public Dimension getPreferredSize() {
            double space = computeSpace(getGraphics(), new Rectangle(0, 0, (int)DefaultSwingCategoricalFilterComponent.this.canvas.getWidth(), (int)DefaultSwingCategoricalFilterComponent.this.canvas.getHeight()));
            return new Dimension((int)space, getHeight());
        }
    }

    /**
     * View of the scroll pane; it scrolls only along the bar axis, by steps of the minimum item
     * size.
     */
    private class Panel extends JPanel implements Scrollable {

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            // Asks the viewport for a height of 130 pixels and leaves the width at -1.
            return new Dimension(-1, 130);
        }

        @Override
          public int getScrollableUnitIncrement(Rectangle visibleRect,
                                                int orientation,
                                                int direction) {
            // One unit step is one minimum item size, in either direction and orientation.
            return getMinItemSize().getValue();
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect,
                                               int orientation,
                                               int direction) {
            return getMinItemSize().getValue();
        }

        /**
         * Horizontal bars fill the viewport width and scroll vertically; vertical bars fill the
         * viewport height and scroll horizontally.
         */
        @Override
          public boolean getScrollableTracksViewportWidth() {
            return getOrientation().getValue() == Orientation.Horizontal;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            return getOrientation().getValue() == Orientation.Vertical;
        }

        /**
         * The cross size follows the viewport (the parent), and the length along the list comes
         * from computeIdealHeight of the other parent dimension. In horizontal mode a 300x130
         * viewport gives (300, ideal(130)). In vertical mode the same viewport gives (ideal(300),
         * 130), with the two sizes swapped.
         */
        @Override
        public Dimension getPreferredSize() {
            int width = getOrientation().getValue() == Orientation.Horizontal ? getParent().getWidth() : getParent().getHeight();
            long height = computeIdealHeight(getOrientation().getValue() == Orientation.Horizontal ? getParent().getHeight() : getParent().getWidth());

            if (getOrientation().getValue() == Orientation.Horizontal) {
                return new Dimension(width, (int) height);
            } else {
                return new Dimension((int) height, width);
            }
        }

    }

    /**
     * Canvas with two layers: the filter bars, and after them the rubberband, which takes its
     * colours from this component's colour theme.
     */
    private class NativeComponent extends SwingCanvas {

        public NativeComponent() {
            super();

            addLayer(new FilterIDrawing());
            addLayer(new RubberbandDrawing(factory, getRubberBand()) {
                @Override
                protected Property<ColorTheme<Color>> getColorTheme() {
                    return DefaultSwingCategoricalFilterComponent.this.getColorTheme();
                }
            });
        }

        /**
         * Copies the component's current Swing background into the theme, then applies the theme's
         * background and foreground back to the component. Nothing happens while the theme or the
         * native component is null.
         */
        @Override
        public void updateColorTheme() {
            super.updateColorTheme();

            final ColorTheme<Color> colorTheme = DefaultSwingCategoricalFilterComponent.this.getColorTheme().getValue();
            if (colorTheme != null) {
                if (getNativeComponent() != null) {
                    final java.awt.Color background = getNativeComponent().getBackground();
                    colorTheme.setBackground(SwingFactory.getInstance().createRGBAColor(background.getRed(), background.getGreen(), background.getBlue(), background.getAlpha()));
                    getNativeComponent().setBackground(colorTheme.getBackground().getNativeColor());
                    getNativeComponent().setForeground(colorTheme.getForeground().getNativeColor());
                }
            }
        }
    }

    /**
     * Canvas size truncated to whole pixels.
     */
    public int getWidth() {
        return (int) canvas.getWidth();
    }

    public int getHeight() {
        return (int) canvas.getHeight();
    }

    /**
     * Enter and Escape are bound in the WHEN_IN_FOCUSED_WINDOW map, so they fire while any
     * component of the window has focus, not only this field.
     */
    public class FilterField extends JTextField {

        private static final String ENTER_ACTION = "enter-search";

        private static final String CANCEL_ACTION = "cancel-search";

        public FilterField() {
            InputMap im = getInputMap(WHEN_IN_FOCUSED_WINDOW);
            ActionMap am = getActionMap();

            im.put(KeyStroke.getKeyStroke("ENTER"), ENTER_ACTION);
            am.put(ENTER_ACTION, new EnterAction());

            im.put(KeyStroke.getKeyStroke("ESCAPE"), CANCEL_ACTION);
            am.put(CANCEL_ACTION, new CancelAction());
        }

        /**
         * Uses getBins() to pick the bins to filter on. It compares their count with the active
         * bins, or with all bins when filtered bars are shown. Fewer bins than that narrows the
         * exact filter to them; as many or more resets with filterAll, and a null or empty list
         * leaves the filter unchanged. For example, 3 of 10 active bins gives filterExact, and 10
         * of 10 gives filterAll. Search mode ends in every case.
         */
        class EnterAction extends AbstractAction {

            public void actionPerformed(ActionEvent ev) {
                List<Bin> values = getBins();

                RandomAccessIterable<Bin> activeValues;
                if (!(Boolean) getShowFiltered().getValue()) {
                    activeValues = dimension.getActiveBins();
                } else {
                    activeValues = dimension.getBins();
                }
                if (values != null && values.size() > 0) {
                    if (values.size() < activeValues.size()) {
                        dimension.filterExact(values);
                        Bin activeValue = values.get(0);

                    } else {
                        dimension.filterAll();
                    }
                }
                
                cancelSearch();
            }
        }

        /**
         * Escape leaves search mode, exactly like the cancel button.
         */
        class CancelAction extends AbstractAction {

            public void actionPerformed(ActionEvent ev) {
                cancelSearch();
            }
        }
    }

}
