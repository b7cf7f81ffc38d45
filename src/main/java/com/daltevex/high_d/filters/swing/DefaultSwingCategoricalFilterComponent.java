/*
 * Swing view of a categorical filter over a binning dimension: a bin canvas sits in a scrollable
 * content panel inside a scroll pane, whose column header holds the title, a search field, find
 * and cancel buttons and a drop-down menu of display options. Menu items are bound to the
 * inherited properties, so toggling one fires the properties listener, which clears the cached
 * active bins, relabels the menu, rebuilds the axis guide, revalidates and repaints. Changes to
 * the dimension and to its exact filter reach the view through listeners kept in fields, and
 * optional probing on a visual is mapped to bins. Search text goes through setSearch, and pressing
 * Enter turns the matching bins into an exact filter.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.common.interval.BoundedInterval;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.MJScrollPane;
import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.filters.AbstractCategoricalFilterComponent;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.DimensionEvent;
import com.daltevex.molap.subset.DimensionListener;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.SwingXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.SwingYNumberOneDScreenTransformAxisGuide;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;
import com.daltevex.properties.swing.PropertyButtonModel;
import com.daltevex.transform.SimpleOneDScreenTransform;
import com.daltevex.utils.RandomAccessIterable;
import com.daltevex.visual.Visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

public class DefaultSwingCategoricalFilterComponent<Row, C, Value, Bin> extends AbstractCategoricalFilterComponent<JComponent, Color, Row, C, Value, Bin> {

    /**
     * Outermost Swing component; getNativeComponent returns it, so this is what callers place in
     * their layouts.
     */
    final private JScrollPane scrollPane;

    /**
     * Draws the bins through two layers and receives the key, mouse and motion listeners added in
     * the constructor.
     */
    final private BinCanvas canvas;

    /**
     * May be null; when set, its probing selection of rows is mirrored as a probing selection of
     * bins.
     */
    final private Visual<Color, Row, C> visual;

    /**
     * Menu items whose text is rewritten by updateMenuLabels whenever a property changes, because
     * some wording depends on orientation.
     */
    final private JCheckBoxMenuItem showFilteredItem;
    final private JCheckBoxMenuItem sortItem;
    final private JCheckBoxMenuItem proportionalItem;
    final private JCheckBoxMenuItem minItemSizeItem;
    final private JCheckBoxMenuItem showAxisItem;
    final private JCheckBoxMenuItem showCumulativeItem;

    /**
     * Icons are looked up with getResource, which resolves the names relative to this class's
     * package.
     */
    private final JButton findButton = new JButton(new ImageIcon(getClass().getResource("find8x8.png")));
    private final JButton cancelButton = new JButton(new ImageIcon(getClass().getResource("cancel8x8.png")));
    /**
     * Hidden until the find button is pressed; it shares the title row with the title label and
     * takes its place while a search is open.
     */
    private final FilterField filterField = new FilterField();

    /**
     * Holds the canvas at CENTER plus at most one axis guide, at PAGE_END when horizontal or
     * LINE_START when vertical.
     */
    private ScrollableContentPanel contentPanel;

    /**
     * At most one of the two guides is non-null at a time; updateAxisGuides keeps that rule when
     * orientation or ShowAxis changes.
     */
    private HorizontalAxisGuide horizontalAxis;
    private VerticalAxisGuide verticalAxis;
    /**
     * Shared by whichever guide exists; its maximum extent and extent are both reset to getMax()
     * whenever the bins or properties change.
     */
    private MutableBoundedInterval axisInterval;

    private final JLabel titleLabel;

    /**
     * Plain title text; updateLabel wraps it in HTML and adds the active-filter marker.
     */
    private String label;

    private final SingleSelectionListener<Value> singleSelectionListener = new SingleSelectionListener<Value>() {
        public void selectionChanged(SingleSelectionEvent<Value> e) {
            canvas.repaint();
        }
    };

    /**
     * Kept in a field so a reference exists for as long as this component does; it is registered
     * through addWeakSelectionListener below and refreshes both the bars and the " *" marker in
     * the title.
     */
    private final SelectionListener selectionListener = new SelectionListener() {
        public void selectionChanged(SelectionEvent evt) {
            canvas.repaint();
            updateLabel();
        }
    };

    /**
     * Reacts to changes in the dimension's bins; kept in a field for the same reason as the
     * selection listener.
     */
    private final DimensionListener dimensionListener = new DimensionListener() {
        @Override
        public void dimensionChanged(DimensionEvent evt) {
            // Nulling the inherited caches forces the active bins and their index to be recomputed
            // from the changed dimension on next use.
            activeBins = null;
            activeBinsIndex = null;

            // The axis is rescaled to the new largest value; setMaximumExtent comes before
            // setExtent, the same order updateAxisGuides uses.
            final double max = getMax();
            axisInterval.setMaximumExtent(max);
            axisInterval.setExtent(max);
            // Revalidation is needed because the content panel's preferred size comes from
            // computeIdealHeight, which depends on the bins.
            canvas.getNativeComponent().revalidate();
            canvas.repaint();
        }

        // A change in selected counts only repaints: no caches are cleared and no layout is
        // redone.
        @Override
        public void selectedCountChanged() {
            canvas.repaint();
        }
    };

    /**
     * Any property change takes this single path, whether sort, orientation, show axis, show
     * filtered or another option changed.
     */
    private final PropertiesListener propertiesListener = new PropertiesListener() {
        @Override
        public void propertyChanged(Object sender, PropertyEvent event) {
            activeBins = null;
            activeBinsIndex = null;
            // Menu labels are refreshed here because the size word in them follows orientation.
            updateMenuLabels();
            updateAxisGuides();
            canvas.getNativeComponent().revalidate();
            canvas.repaint();
        }
    };

    /**
     * Creates the action listeners for the find and cancel buttons, each tied to its button.
     */
    private final WeakActionListeners weakActionListeners = new WeakActionListeners();

    /**
     * Order matters: titleLabel must exist before setLabel, the menu items and axisInterval before
     * updateMenuLabels and updateAxisGuides, and the listeners are added last, once every field
     * they touch is set.
     */
    public DefaultSwingCategoricalFilterComponent(final BinningDimension<Row, Bin> dimension,
                                                  final Visual<Color, Row, C> visual,
                                                  final Reducer<Row, Bin> reducer) {
        super(SwingFactory.getInstance(), dimension, reducer);
        this.visual = visual;

        canvas = new BinCanvas();
        canvas.getNativeComponent().setAlignmentX(Component.LEFT_ALIGNMENT);

        contentPanel = new ScrollableContentPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(canvas.getNativeComponent(), BorderLayout.CENTER);

        scrollPane = new MJScrollPane(contentPanel);

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        titleLabel = new JLabel();
        // setLabel already calls updateLabel, so the next call renders the same text again.
        setLabel(dimension.getName());
        updateLabel();
        titlePanel.setAlignmentX(0.5f);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titlePanel.add(Box.createHorizontalGlue());
        titlePanel.add(titleLabel);

        filterField.setVisible(false);
        titlePanel.add(filterField);
        titlePanel.add(Box.createHorizontalGlue());
        buttonPanel.add(findButton);

        cancelButton.setVisible(false);
        buttonPanel.add(cancelButton);

        final DropDownButton dropDownButton = new DropDownButton();
        buttonPanel.add(dropDownButton);

        showFilteredItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("hideIgnored.png")));
        // Each check box writes its property through its button model, and the resulting event
        // reaches propertiesListener.
        showFilteredItem.setModel(new BooleanPropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.ShowFiltered)));
        dropDownButton.getPopupMenu().add(showFilteredItem);

        sortItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("sortedByUsage.png")));
        sortItem.setModel(new BooleanPropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.Sort)));
        dropDownButton.getPopupMenu().add(sortItem);

        proportionalItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("expandAll.png")));
        proportionalItem.setModel(new BooleanPropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.Proportional)));
        dropDownButton.getPopupMenu().add(proportionalItem);

        minItemSizeItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("actualZoom.png")));
        // Unlike the boolean items, this one binds an integer property, so the model is given the
        // two values 0 and 16 to map onto the check state.
        minItemSizeItem.setModel(new PropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.MinItemSize),
                0,
                16));
        dropDownButton.getPopupMenu().add(minItemSizeItem);

        showAxisItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("showAxis.png")));
        showAxisItem.setModel(new BooleanPropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.ShowAxis)));
        dropDownButton.getPopupMenu().add(showAxisItem);

        showCumulativeItem = new JCheckBoxMenuItem(new ImageIcon(getClass().getResource("showCumulative.png")));
        showCumulativeItem.setModel(new BooleanPropertyButtonModel(properties.getProperty(CategoricalFilterComponent.PropertyType.ShowCumulative)));
        dropDownButton.getPopupMenu().add(showCumulativeItem);

        final JCheckBoxMenuItem horizontalItem = new JCheckBoxMenuItem("Horizontal");
        final MutableProperty<Orientation> orientation = properties.getProperty(PropertyType.Orientation);
        final SimpleProperty<Boolean> horizontalProperty = new SimpleProperty<Boolean>(orientation.getValue() == Orientation.Horizontal);
        final BooleanPropertyButtonModel model = new BooleanPropertyButtonModel(horizontalProperty);
        horizontalProperty.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Checked maps to Horizontal and unchecked to Vertical.
                orientation.setValue(event.getNewValue() ? Orientation.Horizontal : Orientation.Vertical);
            }
        });
        orientation.addPropertyListener(new PropertyListener() {
            @Override
            public void propertyChanged(PropertyEvent event) {
                // Keeps the check box correct when orientation is changed by something other than
                // this menu item.
                horizontalProperty.setValue(event.getNewValue() == Orientation.Horizontal);
            }
        });
        horizontalItem.setModel(model);
        dropDownButton.getPopupMenu().add(horizontalItem);

        final JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(titlePanel, BorderLayout.CENTER);
        headerPanel.add(buttonPanel, BorderLayout.EAST);
        // Only the header's height is kept; a preferred width of 0 stops the title and buttons
        // from widening the scroll pane, so the header width follows the viewport.
        final Dimension preferredSize = headerPanel.getPreferredSize();
        headerPanel.setPreferredSize(new Dimension(0, preferredSize.height));
        scrollPane.setColumnHeaderView(headerPanel);

        // Axis range starts at 0 and spans the current largest value from getMax().
        axisInterval = new SimpleBoundedInterval(0, getMax());

        updateMenuLabels();
        updateAxisGuides();

        //set the componente focusable
        canvas.getNativeComponent().setFocusable(true);
        //Add key listener for triggering the selection from the filtered bins
        canvas.addKeyListener(new DefaultKeyListener(dimension));
        //Add mouse listener to trigger the selection clear bins change
        canvas.addMouseListener(new DefaultMouseListener() {
            @Override
            public void mousePressed(CPCanvas.MouseEvent e) {
                super.mousePressed(e);
                //to request the focus if the mouse selects anything in the component
                canvas.getNativeComponent().requestFocus();
            }
        });
        //Add MouseMotionListener to handle the probing selection behavior
        canvas.addMouseMotionListener(new DefaultMouseMotionListener());
        //add selection listener
        dimension.getFilterExact().addWeakSelectionListener(selectionListener);
        //add dimension listener
        dimension.addWeakDimensionListener(dimensionListener);
        //add properties listener
        properties.addPropertiesListener(propertiesListener);

        // Probing rows on the shared visual are turned into bins through the dimension; when
        // probing stops, this view's probing selection is cleared.
        if (visual != null) {
            visual.getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {
                public void selectionChanged(SingleSelectionEvent<Row> e) {
                    if (visual.getProbing().isActive()) {
                        final Iterable<Bin> bins = dimension.getBins(visual.getProbing().getSelected());
                        probing.setSelectedIterable(bins);
                    } else {
                        probing.clearSelection();
                    }
                }
            });
        }

        findButton.setMargin(new Insets(0, 0, 0, 0));
        // Swaps the title for the search field and the find button for the cancel button, then
        // focuses the field so typing starts a search at once.
        findButton.addActionListener(weakActionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                titleLabel.setVisible(false);
                filterField.setVisible(true);
                findButton.setVisible(false);
                cancelButton.setVisible(true);
                filterField.requestFocus();
            }
        }, findButton));
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(weakActionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                resetSearch();
            }
        }, cancelButton));

        // Every edit re-runs the search, so results follow each keystroke.
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                applySearch();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                applySearch();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                applySearch();
            }

            // Empty or whitespace-only text clears the search with null; for example "  " gives
            // setSearch(null), while " ab" passes " ab" untouched. While the field is hidden, any
            // edit also clears the search, which covers the setText("") in resetSearch.
            private void applySearch() {
                if (filterField.isVisible()) {
                    String searchText = filterField.getText();
                    if (searchText == null || searchText.trim().length() == 0) {
                        setSearch(null);
                    } else {
                        setSearch(searchText);
                    }
                } else {
                    setSearch(null);
                }
            }
        });
        filterField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getID() == KeyEvent.VK_ESCAPE) {
                    resetSearch();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {

            }
        });
    }

    /**
     * Delegates to the shared helper so this component is styled like the other Swing components.
     */
    public void setStyleClass(final String... styleClass) {
        AbstractSwingComponent.setStyleClass(this, styleClass);
    }

    /**
     * The field is hidden before its text is cleared, so the document event from setText("") takes
     * the hidden branch; setSearch(null) is then called directly as well.
     */
    private void resetSearch() {
        titleLabel.setVisible(true);
        filterField.setVisible(false);
        findButton.setVisible(true);
        cancelButton.setVisible(false);
        filterField.setText("");
        setSearch(null);
    }

    public void setLabel(String label) {
        this.label = label;
        updateLabel();
    }

    /**
     * Bold, non-wrapping HTML title; for example label "Region" with an active exact filter shows
     * as "Region *". Called on every filter change by selectionListener.
     */
    public void updateLabel() {
        titleLabel.setText("<html><b><nobr>" + label + (dimension.getFilterExact().isActive() ? " *" : "") + "</nobr></b></html>");
    }

    @Override
    public JComponent getNativeComponent() {
        return scrollPane;
    }

    /**
     * The size word follows orientation: horizontal gives "Sort bars by width", vertical gives
     * "Sort bars by height".
     */
    private void updateMenuLabels() {
        String itemName = "bars";
        String sizeName = getOrientation().getValue() == Orientation.Horizontal ? "width" : "height";
        showFilteredItem.setText("Show filtered " + itemName);
        sortItem.setText("Sort " + itemName + " by " + sizeName);
        proportionalItem.setText("Use relative scale for " + itemName + " " + sizeName);
        minItemSizeItem.setText("Overview");
        showAxisItem.setText("Show axis");
        showCumulativeItem.setText("Show cumulative graph");
    }

    /**
     * With ShowAxis on, the guide matching the orientation is created when absent, any guide for
     * the other orientation is removed first, and the interval is reset to getMax() even when the
     * guide already exists. With ShowAxis off, both guides are removed.
     */
    private void updateAxisGuides() {
        if (getShowAxis().getValue()) {
            if (getOrientation().getValue() == Orientation.Horizontal) {
                if (horizontalAxis == null) {
                    if (verticalAxis != null) {
                        contentPanel.remove(verticalAxis.getNativeComponent());
                        verticalAxis = null;
                    }
                    horizontalAxis = new HorizontalAxisGuide(canvas, axisInterval);
                    contentPanel.add(horizontalAxis.getNativeComponent(), BorderLayout.PAGE_END);
                }
                axisInterval.setMaximumExtent(getMax());
                axisInterval.setExtent(getMax());
            } else {
                if (verticalAxis == null) {
                    if (horizontalAxis != null) {
                        contentPanel.remove(horizontalAxis.getNativeComponent());
                        horizontalAxis = null;
                    }
                    verticalAxis = new VerticalAxisGuide(canvas, axisInterval);
                    contentPanel.add(verticalAxis.getNativeComponent(), BorderLayout.LINE_START);
                }
                axisInterval.setMaximumExtent(getMax());
                axisInterval.setExtent(getMax());
            }
        } else {
            if (horizontalAxis != null) {
                contentPanel.remove(horizontalAxis.getNativeComponent());
                horizontalAxis = null;
            }
            if (verticalAxis != null) {
                contentPanel.remove(verticalAxis.getNativeComponent());
                verticalAxis = null;
            }
        }
    }

    /**
     * Only a repaint is needed, because the canvas layers read this component's state while
     * painting.
     */
    protected void populate() {
        canvas.repaint();
    }

    /**
     * Searching changes which bins are shown, and so the preferred size, hence the revalidate
     * before the repaint.
     */
    @Override
    public void setSearch(final String search) {
        super.setSearch(search);
        canvas.getNativeComponent().revalidate();
        canvas.repaint();
    }

    /**
     * Reports the canvas size, not that of the scroll pane returned by getNativeComponent.
     */
    public int getWidth() {
        return canvas.getWidth();
    }

    public int getHeight() {
        return canvas.getHeight();
    }

    /**
     * Class for horizontal axis guide.
     */
    private final class HorizontalAxisGuide extends SwingXNumberOneDScreenTransformAxisGuide {

        private DefaultSwingCategoricalFilterComponent owner;

        /**
         * Public constructor.
         */
        public HorizontalAxisGuide(final BinCanvas canvas, final BoundedInterval interval) {
            super();
            owner = DefaultSwingCategoricalFilterComponent.this;
            // Built with the width the canvas has at this moment, which may still be 0; the
            // listener below updates it on resize or show.
            final SimpleOneDScreenTransform transform = new SimpleOneDScreenTransform(interval, canvas.getWidth(), false, false);
            setCoordinateAxis(transform);
            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    transform.setScreenSize(canvas.getWidth());
                }

                @Override
                public void componentMoved(ComponentEvent e) {

                }

                @Override
                public void componentShown(ComponentEvent e) {
                    transform.setScreenSize(canvas.getWidth());
                }

                @Override
                public void componentHidden(ComponentEvent e) {

                }
            });
        }

        /**
         * Height is whatever computeSpace needs for the canvas bounds; the width stays the guide's
         * current width.
         */
        public Dimension getPreferredSize() {
            final double v = computeSpace(getGraphics(), new Rectangle(0, 0, owner.canvas.getWidth(), owner.canvas.getHeight()));
            return new Dimension(getWidth(), (int) v);
        }
    }

    /**
     * Class for vertical axis guide.
     */
    private final class VerticalAxisGuide extends SwingYNumberOneDScreenTransformAxisGuide {

        private DefaultSwingCategoricalFilterComponent owner;

        /**
         * Public constructor.
         */
        public VerticalAxisGuide(final BinCanvas canvas, final BoundedInterval interval) {
            super(Guide.Type.Left);
            owner = DefaultSwingCategoricalFilterComponent.this;
            // Built with the height the canvas has now; the listener below updates it on resize or
            // show.
            final SimpleOneDScreenTransform transform = new SimpleOneDScreenTransform(interval, canvas.getHeight(), true, false);
            setCoordinateAxis(transform);
            canvas.getNativeComponent().addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    transform.setScreenSize(canvas.getHeight());
                }

                @Override
                public void componentMoved(ComponentEvent e) {

                }

                @Override
                public void componentShown(ComponentEvent e) {
                    transform.setScreenSize(canvas.getHeight());
                }

                @Override
                public void componentHidden(ComponentEvent e) {

                }
            });
        }

        /**
         * Width comes from computeSpace for the canvas bounds; the height stays the guide's
         * current height.
         */
        public Dimension getPreferredSize() {
            final double v = computeSpace(getGraphics(), new Rectangle(0, 0, owner.canvas.getWidth(), owner.canvas.getHeight()));
            return new Dimension((int) v, getHeight());
        }
    }

    /**
     * This customcontent panel locates a canvas and has basic methods to handle the scroll properties
     * and to set the content size.
     */
    private final class ScrollableContentPanel extends JPanel implements Scrollable {

        private DefaultSwingCategoricalFilterComponent owner;

        private ScrollableContentPanel() {
            owner = DefaultSwingCategoricalFilterComponent.this;
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            // A default viewport 130 pixels high; the width of -1 is passed through as given.
            return new Dimension(-1, 130);
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Both unit and block scrolling step by the current MinItemSize value, read as an
            // Integer.
            return (Integer) owner.getMinItemSize().getValue();
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            return (Integer) owner.getMinItemSize().getValue();
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            if (owner.getOrientation().getValue() == Orientation.Horizontal) {
                return true;
            }
            return false;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            if (owner.getOrientation().getValue() == Orientation.Vertical) {
                return true;
            }
            return false;
        }

        @Override
        public Dimension getPreferredSize() {
            // The tracked side takes the viewport's size, and the other side comes from
            // computeIdealHeight given the viewport's cross size. For example, horizontal in a 200
            // by 130 viewport gives width 200 and height computeIdealHeight(130).
            int primarySize = owner.getOrientation().getValue() == Orientation.Horizontal ? getParent().getWidth() : getParent().getHeight();
            long idealSize = owner.computeIdealHeight(owner.getOrientation().getValue() == Orientation.Horizontal ? getParent().getHeight() : getParent().getWidth());
            if (owner.getOrientation().getValue() == Orientation.Horizontal) {
                return new Dimension(primarySize, (int) idealSize);
            } else {
                return new Dimension((int) idealSize, primarySize);
            }
        }
    }

    /**
     * Default canvas for the filter.
     */
    final class BinCanvas extends SwingCanvas {

        /**
         * Public constructor.
         */
        public BinCanvas() {
            super();

            //To paint the filter represention
            addLayer(new FilterIDrawing(DefaultSwingCategoricalFilterComponent.this));

            //To paint the boxes
            addLayer(new DefaultSwingCategoricalFilterComponentAClosure(this,
                    DefaultSwingCategoricalFilterComponent.this.factory,
                    DefaultSwingCategoricalFilterComponent.this.getRubberBand(),
                    DefaultSwingCategoricalFilterComponent.this));
        }

        /**
         * The canvas's current Swing background is copied into the theme, and the theme's
         * background and foreground are then applied back to the canvas. This is skipped while
         * there is no theme or no native component.
         */
        @Override
        public void updateColorTheme() {
            super.updateColorTheme();

            ColorTheme theme = DefaultSwingCategoricalFilterComponent.this.getColorTheme().getValue();
            if (theme != null && getNativeComponent() != null) {
                final Color background = getNativeComponent().getBackground();
                theme.setBackground(SwingFactory.getInstance().createRGBAColor(background.getRed(), background.getGreen(), background.getBlue(), background.getAlpha()));
                getNativeComponent().setBackground((Color) theme.getBackground().getNativeColor());
                getNativeComponent().setForeground((Color) theme.getForeground().getNativeColor());
            }
        }
    }

    /**
     * Search text field whose Enter and Escape keys are bound through WHEN_IN_FOCUSED_WINDOW, so
     * they fire while the window holding the field has focus, not only when the field itself has
     * it.
     */
    public class FilterField extends JTextField {
        public FilterField() {
            InputMap searchInputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
            ActionMap searchActionMap = getActionMap();

            searchInputMap.put(KeyStroke.getKeyStroke("ENTER"), "enter-search");
            searchActionMap.put("enter-search", new EnterSearchAction());

            searchInputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "cancel-search");
            searchActionMap.put("cancel-search", new CancelSearchAction());
        }

        final class EnterSearchAction extends AbstractAction {
            private FilterField filterField;

            EnterSearchAction() {
                super();
                filterField = FilterField.this;
            }

            /**
             * Turns the current search matches from getBins() into a filter, measured against the
             * active bins when filtered bins are hidden and against all bins otherwise. For
             * example, 3 matches out of 10 filter exactly those 3, 10 out of 10 call filterAll,
             * and no match leaves the filter alone; the search is reset in every case.
             */
            @Override
            public void actionPerformed(ActionEvent ev) {
                List<Bin> bins = getBins();
                RandomAccessIterable<Bin> allBins;
                if (!getShowFiltered().getValue()) {
                    allBins = dimension.getActiveBins();
                } else {
                    allBins = dimension.getBins();
                }

                if (bins != null && bins.size() > 0) {
                    if (bins.size() < allBins.size()) {
                        dimension.filterExactIterable(bins);
                        Bin selectedBin = bins.get(0);
                    } else {
                        dimension.filterAll();
                    }
                }
                resetSearch();
            }
        }

        final class CancelSearchAction extends AbstractAction {
            private FilterField filterField;

            CancelSearchAction() {
                super();
                filterField = FilterField.this;
            }

            /**
             * Closes the search the same way as the cancel button.
             */
            @Override
            public void actionPerformed(ActionEvent ev) {
                resetSearch();
            }
        }

    }
}
