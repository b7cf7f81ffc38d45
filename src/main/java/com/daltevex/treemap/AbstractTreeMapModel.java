/*
 * Builds and caches a treemap over tabular rows: a tree of group nodes with a leaf per row, leaf
 * sizes summed into parents, per-node aggregate values and colors, and shapes laid out by
 * per-field algorithms. Work is lazy. Listeners on the settings, selections and filters only clear
 * validity flags and fire TreeMapEvents. Getters then call ensureTree, ensureSizes, ensureColors
 * or validate, and each of these first runs the stage before it, so the stages rebuild in order.
 * Subclasses supply the settings, the root node and the grouping. The stage methods synchronize on
 * the model, and worker and progress report the long runs.
 */
package com.daltevex.treemap;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.igraphics.CPImage;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;

/**
 * The engine of the treemap models: builds the tree of nodes by the group-by fields (through
 * {@link #doGroupBy}), sizes the leaves by the size field and sums them up, aggregates and colors
 * the nodes, and lays them out with the algorithms of the field settings. The work is done when
 * it is asked for: a change of the data or the settings only marks what must be done again.
 */
public abstract class AbstractTreeMapModel<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> implements TreeMapModel<N, Row, Column, Color, Font> {
    protected final CPFactory<?, Font, ?, Color> cpFactory;
    /**
     * Same object as cpFactory, seen through its color and font interfaces; the constructor
     * assigns all three from one argument.
     */
    protected final CPColorFactory colorFactory;
    protected final CPFontFactory<Font> fontFactory;
    protected final ColorMapFactory<Color> colorMapFactory;
    protected final CPImageFactory imageFactory;
    protected final TreeMapSettings<N, Column, Color, Font> _settings;

    /**
     * Single-node selection; ensureTree clears it on every rebuild because its node belongs to the
     * old tree, and a change only fires a repaint event.
     */
    private final MutableSingleSelection<N> probing = new SimpleSingleSelection<>();
    private final MutableSelection<N> selection = new SimpleSelection<>();
    /**
     * Filter and search share one listener: whether a change redoes the layout or only repaints
     * depends on the hide settings.
     */
    private final MutableFilter<N> filter = new SimpleFilter<>();
    private final MutableFilter<N> search = new SimpleFilter<>();
    /**
     * Starts at 100, meaning idle; ensureTree and layout set it to 0 while they run and back to
     * 100 at the end.
     */
    private final MutableProperty<Integer> progress = new SimpleProperty<>("progress", 100);
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being fired
     * without breaking the iteration.
     */
    private final List<TreeMapListener> listeners = new CopyOnWriteArrayList<>();

    private N root;
    /**
     * The node laid out as the top of the map; ensureTree resets it to the new root, and
     * setCurrentRoot maps null back to root.
     */
    private N currentRoot;
    /**
     * Row to leaf, rebuilt by ensureTree from every node with a non-null row; if two nodes share a
     * row, the later one in preorder wins.
     */
    private final Map<Row, N> leaves = new HashMap<>();
    /**
     * Per-column color-map caches filled on first request; tree and layout rebuilds do not clear
     * them.
     */
    private final Map<Object, MutableColorMap<Color>> predefinedColorMaps = new HashMap<>();
    private final Map<Object, MutableColorMap<Color>> categoricalColorMaps = new HashMap<>();
    private final Map<Object, MutableColorMap<Color>> customColorMaps = new HashMap<>();
    /**
     * Identity-keyed, so distinct nodes that compare equal never share cached aggregates; the
     * inner map is keyed by field and may hold null values.
     */
    private final Map<N, Map<TreeMapField, Object>> aggregates = new IdentityHashMap<>();
    /**
     * Area inside a parent's shape, after nesting and header, that its children were laid out in;
     * filled by layout, cleared with each layout or tree rebuild.
     */
    private final Map<N, Shape> nestedShapes = new IdentityHashMap<>();

    private boolean groupByValid;
    private boolean sizesValid;
    private boolean colorsValid;
    /**
     * Bounds of the last layout, compared in validate; null means the layout is stale even for the
     * same bounds.
     */
    private Rectangle2D layoutBounds;
    /**
     * Volatile, so getWorker can read the running worker from another thread without the model's
     * lock, which ensureTree and layout hold while they run.
     */
    private volatile TreeMapWorker worker;

    /**
     * createSettings runs here, before any subclass constructor body, so an implementation must
     * not depend on subclass fields.
     */
    protected AbstractTreeMapModel(CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
        this.cpFactory = cpFactory;
        this.colorFactory = cpFactory;
        this.fontFactory = cpFactory;
        this.colorMapFactory = colorMapFactory;
        this.imageFactory = imageFactory;
        _settings = createSettings();

        // Every change of the settings makes the sizes, colors and layout stale; a change of the
        // group-by fields also the tree.
        _settings.getProperties().addPropertyListener(new PropertyListener() {
            public void propertyChanged(PropertyEvent event) {
                // Any settings property change, including the size or color field, invalidates
                // sizes, colors, aggregates and layout, but not the tree.
                scheduleUpdateLayout();
            }
        });
        _settings.getDefaultFieldSettings().getProperties().addPropertyListener(new PropertyListener() {
            public void propertyChanged(PropertyEvent event) {
                scheduleUpdateLayout();
            }
        });
        _settings.getGroupByVariablesSelection().addSelectionListener(new SelectionListener<TreeMapField>() {
            public void selectionChanged(SelectionEvent<TreeMapField> event) {
                // A group-by change rebuilds the whole tree; scheduleUpdateGroupBy also
                // invalidates everything scheduleUpdateLayout does.
                scheduleUpdateGroupBy();
            }
        });
        SelectionListener<TreeMapField> labelsListener = new SelectionListener<TreeMapField>() {
            public void selectionChanged(SelectionEvent<TreeMapField> event) {
                // Labels and tooltips change only the text drawn, so the event sets only its third
                // flag and no stage is invalidated.
                fireTreeMapChanged(new TreeMapEvent(false, false, true));
            }
        };
        _settings.getLabelVariablesSelection().addSelectionListener(labelsListener);
        _settings.getTooltipVariablesSelection().addSelectionListener(labelsListener);

        SelectionListener<N> repaint = new SelectionListener<N>() {
            public void selectionChanged(SelectionEvent<N> event) {
                fireTreeMapChanged(new TreeMapEvent(false, false, true));
            }
        };
        probing.addSelectionListener(repaint);
        selection.addSelectionListener(repaint);
        FilterListener<N> filterListener = new FilterListener<N>() {
            public void filterChanged(FilterEvent<N> event) {
                // Hiding makes filtered or unmatched leaves size 0 (see isHidden), so the layout
                // must be redone; either hide setting turns on relayout for changes of both filter
                // and search.
                if (_settings.isHideFilterResults() || _settings.isHideSearchResults()) {
                    scheduleUpdateLayout();
                } else {
                    fireTreeMapChanged(new TreeMapEvent(false, false, true));
                }
            }
        };
        filter.addFilterListener(filterListener);
        search.addFilterListener(filterListener);
    }

    /**
     * Called once, from the constructor, before the listeners are attached to the returned
     * settings.
     */
    protected abstract TreeMapSettings<N, Column, Color, Font> createSettings();

    /**
     * Creates the root, whose children are grouped by the given field (null for none).
     */
    protected abstract AbstractTreeMapNode createRootNode(TreeMapField<N, Column> groupByTreeMapField);

    /**
     * Hangs a leaf for each row under the root, grouped by the group-by fields.
     *
     * @return true if the worker was cancelled
     */
    protected abstract boolean doGroupBy(N root, TreeMapWorker worker);

    public TreeMapSettings<N, Column, Color, Font> getSettings() {
        return _settings;
    }

    // Field types

    public boolean isNumericType(TreeMapField<N, Column> field) {
        // Boxed numbers and numeric primitives such as int.class count; boolean.class and
        // char.class do not; a null field or type gives false.
        Class type = field != null ? field.getType() : null;
        return type != null && (Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class));
    }

    public boolean isTemporalType(TreeMapField<N, Column> field) {
        Class type = field != null ? field.getType() : null;
        // Subclasses of Date count as well.
        return type != null && Date.class.isAssignableFrom(type);
    }

    public boolean isVisualType(TreeMapField<N, Column> field) {
        Class type = field != null ? field.getType() : null;
        // Images, Swing icons, and any class whose fully qualified name ends in ".Series".
        return type != null && (BufferedImage.class.isAssignableFrom(type) || Icon.class.isAssignableFrom(type) || type.getName().endsWith(".Series"));
    }

    /**
     * Chooses the fields of a new model: the first numeric column sizes, the next one (or the
     * same) colors, and the first text column labels the leaves.
     */
    protected void initDefaults() {
        // Example: columns [String name, int a, double b] give size a, color b and label name;
        // with only a numeric, color falls back to a as well.
        TreeMapField<N, Column> size = null;
        TreeMapField<N, Column> color = null;
        TreeMapField<N, Column> label = null;
        for (int c = 0; c < getColumnCount(); c++) {
            TreeMapField<N, Column> field = getTreeMapField(c);
            if (isNumericType(field)) {
                if (size == null) {
                    size = field;
                } else if (color == null) {
                    color = field;
                }
            } else if (label == null && field.getType() == String.class) {
                label = field;
            }
        }
        // Only settings that are not yet valid are replaced, so choices made before this call
        // survive.
        if (!_settings.getSizeTreeMapField().isValid() && size != null) {
            _settings.setSizeTreeMapField(size);
        }
        if (!_settings.getColorTreeMapField().isValid() && (color != null || size != null)) {
            _settings.setColorTreeMapField(color != null ? color : size);
        }
        // The label is only set when no label is selected yet.
        if (label != null && !_settings.getLabelVariablesSelection().isActive()) {
            _settings.getLabelVariablesSelection().setSelected(label);
        }
    }

    /**
     * Keeps column order; withNone puts a NoTreeMapField first so a chooser can offer no field at
     * all.
     */
    private List<TreeMapField<N, Column>> fields(boolean withNone, java.util.function.Predicate<TreeMapField<N, Column>> condition) {
        List<TreeMapField<N, Column>> fields = new ArrayList<>();
        if (withNone) {
            fields.add(new NoTreeMapField<>());
        }
        for (int c = 0; c < getColumnCount(); c++) {
            TreeMapField<N, Column> field = getTreeMapField(c);
            if (condition.test(field)) {
                fields.add(field);
            }
        }
        return fields;
    }

    public Iterable<TreeMapField<N, Column>> getSizeTreeMapFields() {
        return fields(true, f -> isNumericType(f) || isTemporalType(f));
    }

    public Iterable<TreeMapField<N, Column>> getHeightTreeMapFields() {
        return fields(true, f -> isNumericType(f) || isTemporalType(f));
    }

    public Iterable<TreeMapField<N, Column>> getColorTreeMapFields() {
        // Any non-array type can color: numbers and dates get a gradient map, the rest a
        // categorical one (see createDefaultColorMap).
        return fields(true, f -> !f.getType().isArray());
    }

    public Iterable<TreeMapField<N, Column>> getLabelsTreeMapFields() {
        // Arrays may label, unlike for coloring and grouping; only visual types are left out.
        return fields(false, f -> !isVisualType(f));
    }

    public Iterable<TreeMapField<N, Column>> getTooltipTreeMapFields() {
        return fields(false, f -> !isVisualType(f));
    }

    public Iterable<TreeMapField<N, Column>> getGroupByTreeMapFields() {
        // Grouping needs a plain value per row, so visual and array types are left out.
        return fields(true, f -> !isVisualType(f) && !f.getType().isArray());
    }

    // Updates

    /**
     * The data changed: the tree is built again when next asked for.
     */
    public synchronized void scheduleUpdateGroupBy() {
        // Cleared before the layout step, whose own event (false, true, true) reaches listeners
        // before this one with all three flags set.
        groupByValid = false;
        scheduleUpdateLayout();
        fireTreeMapChanged(new TreeMapEvent(true, true, true));
    }

    /**
     * The sizes, colors or layout settings changed: they are computed again when next asked for.
     */
    public synchronized void scheduleUpdateLayout() {
        sizesValid = false;
        colorsValid = false;
        // A null layoutBounds makes validate lay out again even if it is called with the same
        // bounds.
        layoutBounds = null;
        // Aggregates can depend on sizes through size weights, so they go stale with them.
        clearAggregationCache();
        fireTreeMapChanged(new TreeMapEvent(false, true, true));
    }

    public synchronized void clearAggregationCache() {
        aggregates.clear();
    }

    public void addListener(TreeMapListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TreeMapListener listener) {
        listeners.remove(listener);
    }

    protected void fireTableModelChanged() {
        for (TreeMapListener listener : listeners) {
            listener.tableModelChanged();
        }
    }

    protected void fireTreeMapChanged(TreeMapEvent event) {
        for (TreeMapListener listener : listeners) {
            listener.treeMapChanged(event);
        }
    }

    /**
     * Null while no tree build or layout is running.
     */
    public TreeMapWorker getWorker() {
        return worker;
    }

    public MutableProperty<Integer> progressProperty() {
        return progress;
    }

    // The tree

    private synchronized void ensureTree() {
        // The flag is set before building, so a reentrant call returns at once instead of
        // recursing; the lock is reentrant. Such a call can come from doGroupBy or from a listener
        // reached through the selection update.
        if (groupByValid) {
            return;
        }
        groupByValid = true;
        TreeMapWorker current = new TreeMapWorker();
        // Published before the work starts so other threads can see the running worker while this
        // one holds the lock.
        worker = current;
        progress.setValue(0);
        TreeMapField<N, Column>[] groupBy = _settings.getGroupByTreeMapFields();
        // The root is told the first group-by field, by which its children are grouped; an empty
        // array means no grouping.
        N newRoot = (N) createRootNode(groupBy.length > 0 ? groupBy[0] : null);
        boolean cancelled = doGroupBy(newRoot, current);
        // Installed even when cancelled; any drill-down into the old tree is lost because
        // currentRoot is reset too.
        root = newRoot;
        currentRoot = newRoot;
        leaves.clear();
        for (N node : preorderEnumeration(newRoot)) {
            if (node.getRow() != null) {
                leaves.put(node.getRow(), node);
            }
        }
        // Every cache refers to old nodes, so all are dropped and every later stage is marked
        // stale.
        aggregates.clear();
        nestedShapes.clear();
        sizesValid = false;
        colorsValid = false;
        layoutBounds = null;
        probing.clearSelection();
        // The selection moves to the new leaves of its rows; a row no longer in the tree drops out.
        List<N> selected = new ArrayList<>();
        // Each selected node, a leaf or a group, is expanded to its old leaves, which are looked
        // up by row in the new tree. A selected group of 3 rows where one row is gone becomes a
        // selection of the 2 remaining new leaves.
        for (N node : selection) {
            for (N leaf : preorderEnumeration(node)) {
                if (leaves.containsKey(leaf.getRow())) {
                    selected.add(leaves.get(leaf.getRow()));
                }
            }
        }
        selection.setSelectedElements(selected);
        if (cancelled) {
            // Leaving the flag false makes the next getter rebuild the tree from scratch.
            groupByValid = false;
        }
        worker = null;
        progress.setValue(100);
    }

    public N getRoot() {
        ensureTree();
        return root;
    }

    public N getCurrentRoot() {
        ensureTree();
        return currentRoot;
    }

    public synchronized void setCurrentRoot(N node) {
        ensureTree();
        // Null drills back out to the root; the node is not checked against the tree.
        currentRoot = node != null ? node : root;
        // Only the layout is redone; sizes and colors cover the whole tree and stay valid.
        layoutBounds = null;
        fireTreeMapChanged(new TreeMapEvent(false, true, false));
    }

    public N getNode(Row row) {
        ensureTree();
        // Null for a row that is not in the tree.
        return leaves.get(row);
    }

    public N getParent(N node) {
        return node.getParent();
    }

    public boolean isRoot(N node) {
        return node.isRoot();
    }

    public boolean hasNoChildren(N node) {
        return node.hasNoChildren();
    }

    public int getChildCount(N node) {
        return node.getChildCount();
    }

    public Iterable<N> getChildren(N node) {
        return node.getChildren();
    }

    /**
     * Only the children that have children of their own, in child order.
     */
    public Iterable<N> getChildrenOfTypeParent(N node) {
        List<N> parents = new ArrayList<>();
        for (N child : node.getChildren()) {
            if (!child.hasNoChildren()) {
                parents.add(child);
            }
        }
        return parents;
    }

    public int getLevel(N node) {
        return node.getLevel();
    }

    public TreeMapField<N, Column> getGroupByField(N node) {
        return node.getGroupByField();
    }

    /**
     * Builds the whole list at once, level by level, rather than iterating lazily.
     */
    public Iterable<N> breadthFirstIterator(N node) {
        List<N> nodes = new ArrayList<>();
        Deque<N> queue = new ArrayDeque<>();
        queue.add(node);
        while (!queue.isEmpty()) {
            N next = queue.poll();
            nodes.add(next);
            for (N child : next.getChildren()) {
                queue.add(child);
            }
        }
        return nodes;
    }

    /**
     * @return the nodes below and including the given one, the children of a node before it
     */
    public Iterable<N> depthFirstIterator(N node) {
        // Recursive, so the call depth grows with the depth of the tree.
        List<N> nodes = new ArrayList<>();
        addPostorder(node, nodes);
        return nodes;
    }

    /**
     * Children are added before their parent; ensureSizes relies on this to sum sizes already set.
     */
    private void addPostorder(N node, List<N> nodes) {
        for (N child : node.getChildren()) {
            addPostorder(child, nodes);
        }
        nodes.add(node);
    }

    /**
     * @return the nodes below and including the given one, a node before its children
     */
    public Iterable<N> preorderEnumeration(N node) {
        List<N> nodes = new ArrayList<>();
        Deque<N> stack = new ArrayDeque<>();
        stack.push(node);
        while (!stack.isEmpty()) {
            N next = stack.pop();
            nodes.add(next);
            List<N> children = new ArrayList<>();
            for (N child : next.getChildren()) {
                children.add(child);
            }
            // Children are pushed last to first, so the first child is popped next and sibling
            // order is kept: [a, b, c] pushes c, b, a and pops a.
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.push(children.get(i));
            }
        }
        return nodes;
    }

    // Values

    /**
     * @return true if the node is left out of the sizes: filtered or not found while such nodes
     * are hidden
     */
    protected boolean isHidden(N node) {
        // Example: with hide-filter-results on, a filtered leaf gets size 0 and so no shape; with
        // both settings off no node is hidden.
        return (_settings.isHideFilterResults() && filter.isFiltered(node))
                || (_settings.isHideSearchResults() && search.isFiltered(node));
    }

    /**
     * Sizes the whole tree from root, not only currentRoot, so drilling does not make sizes stale.
     */
    private synchronized void ensureSizes() {
        ensureTree();
        if (sizesValid) {
            return;
        }
        sizesValid = true;
        TreeMapField<N, Column> sizeField = _settings.getSizeTreeMapField();
        Scale scale = _settings.getFieldSettings(sizeField).getScale();
        // Postorder, so every child's size is set before its parent sums them.
        for (N node : depthFirstIterator(root)) {
            double size;
            if (node.hasNoChildren()) {
                // A childless node without a row, such as an empty group, gets size 0, like a
                // hidden leaf.
                if (isHidden(node) || node.getRow() == null) {
                    size = 0;
                } else if (sizeField.isValid()) {
                    Object value = getValueAt(node, sizeField.getIndex());
                    // Dates size by epoch milliseconds; values that are neither numbers nor dates
                    // give 0.
                    double v = value instanceof Number ? ((Number) value).doubleValue() : value instanceof Date ? ((Date) value).getTime() : 0;
                    // Scaled leaf values 3, NaN and 5 become scale(3), 0 and scale(5), and the
                    // parent gets their sum.
                    size = Double.isNaN(v) || Double.isInfinite(v) ? 0 : scale.scale(v);
                } else {
                    // Without a size field each visible leaf counts 1, so a parent's size is its
                    // number of visible leaves.
                    size = 1;
                }
            } else {
                size = 0;
                for (N child : node.getChildren()) {
                    size += child.getSize();
                }
            }
            node.setSize(size);
        }
    }

    public double getSize(N node) {
        ensureSizes();
        return node.getSize();
    }

    /**
     * Sums only the direct children; 0 for a leaf, and equal to getSize for a parent whose sizes
     * are current.
     */
    public double getSumSize(N node) {
        ensureSizes();
        double sum = 0;
        for (N child : node.getChildren()) {
            sum += child.getSize();
        }
        return sum;
    }

    public synchronized Object getAggregateValue(N node, TreeMapField<N, Column> field) {
        if (field == null || !field.isValid()) {
            return null;
        }
        // A leaf returns its raw row value, uncached.
        if (node.getRow() != null) {
            return getValueAt(node, field.getIndex());
        }
        // The cache is checked with containsKey rather than a null test, so a cached null result
        // is not computed again.
        Map<TreeMapField, Object> values = aggregates.computeIfAbsent(node, n -> new HashMap<>());
        if (values.containsKey(field)) {
            return values.get(field);
        }
        Object value;
        // A node's own group-by field shows the group's name instead of an aggregate.
        if (field.equals(node.getGroupByField())) {
            value = node.getNodeName();
        } else if (isNumericType(field)) {
            // Sizes must be current because they are the weights of the aggregation.
            ensureSizes();
            Aggregation aggregation = _settings.getFieldSettings(field).getAggregation();
            List<Double> numbers = new ArrayList<>();
            List<Double> sizes = new ArrayList<>();
            for (N leaf : depthFirstIterator(node)) {
                if (leaf.getRow() != null) {
                    Object v = getValueAt(leaf, field.getIndex());
                    // Non-numbers and non-finite numbers are skipped together with their weights,
                    // so numbers and sizes stay aligned; hidden leaves still count with weight 0.
                    if (v instanceof Number && Double.isFinite(((Number) v).doubleValue())) {
                        numbers.add(((Number) v).doubleValue());
                        sizes.add(leaf.getSize());
                    }
                }
            }
            double[] array = new double[numbers.size()];
            double[] weights = new double[sizes.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = numbers.get(i);
                weights[i] = sizes.get(i);
            }
            // Weights are passed only when the aggregation asks for them.
            value = aggregation.aggregate(array, aggregation.requestSizeWeightValues() ? weights : null);
        } else {
            // A parent shows a value of another field only when all its leaves share it.
            Set<Object> distinct = new LinkedHashSet<>();
            for (N leaf : depthFirstIterator(node)) {
                if (leaf.getRow() != null) {
                    distinct.add(getValueAt(leaf, field.getIndex()));
                    if (distinct.size() > 1) {
                        break;
                    }
                }
            }
            // Leaves "A" and "A" give "A"; "A" and "B" give null, and the loop stops at the second
            // distinct value. A null value counts as distinct too.
            value = distinct.size() == 1 ? distinct.iterator().next() : null;
        }
        values.put(field, value);
        return value;
    }

    public String getStringValue(N node, TreeMapField<N, Column> field) {
        Object value = getAggregateValue(node, field);
        // Missing values and aggregates that do not agree show as an empty string.
        if (value == null) {
            return "";
        }
        CPFormat format = _settings.getFieldSettings(field).getFormat();
        if (format != null) {
            try {
                return format.format(value);
            } catch (RuntimeException e) {
                return String.valueOf(value);
            }
        }
        return String.valueOf(value);
    }

    public String getLabelName(N node) {
        return node.getLabelName();
    }

    // Colors

    public MutableColorMap<Color> getPredefinedColorMap(Column column) {
        // Cached per column, so the interval reflects the data at the first request: min 10 and
        // max 50 give setValue(10, 40), and without both bounds the map's own interval stays.
        return predefinedColorMaps.computeIfAbsent(column, c -> {
            MutableColorMap<Color> colorMap = colorMapFactory.createPredefinedColorMap();
            Double min = getNumericMin(getTreeMapField(column));
            Double max = getNumericMax(getTreeMapField(column));
            if (min != null && max != null) {
                colorMap.getInterval().setValue(min, max - min);
            }
            return colorMap;
        });
    }

    public MutableColorMap<Color> getCategoricalColorMap(Column column) {
        return categoricalColorMaps.computeIfAbsent(column, c -> createCategoricalColorMap(getTreeMapField(column)));
    }

    public MutableColorMap<Color> getCustomColorMap(Column column) {
        return customColorMaps.computeIfAbsent(column, c -> colorMapFactory.createCustomColorMap());
    }

    /**
     * Hook for subclasses; this version ignores the field.
     */
    protected MutableColorMap<Color> createCategoricalColorMap(TreeMapField<N, Column> field) {
        return colorMapFactory.createCategoricalColorMap();
    }

    /**
     * @return the predefined (gradient) color map for a numeric or temporal field, else the
     * categorical one
     */
    public MutableColorMap<Color> createDefaultColorMap(TreeMapField<N, Column> field) {
        // Dates get the gradient map like numbers.
        if (isNumericType(field) || isTemporalType(field)) {
            return getPredefinedColorMap(field.getIndex());
        }
        return getCategoricalColorMap(field.getIndex());
    }

    public MutableColorMap<Color> getColorMap(TreeMapField<N, Column> field) {
        if (field == null || !field.isValid()) {
            return null;
        }
        TreeMapFieldSettings<Color, Font> settings = _settings.getFieldSettings(field);
        // The default map is created once and stored in the field settings, so later calls return
        // the same map and edits to it persist.
        if (settings.getColorMap() == null) {
            settings.setColorMap(createDefaultColorMap(field));
        }
        return settings.getColorMap();
    }

    private synchronized void ensureColors() {
        // Sizes come first because the aggregate values that choose colors may be size-weighted.
        ensureSizes();
        if (colorsValid) {
            return;
        }
        colorsValid = true;
        TreeMapField<N, Column> colorField = _settings.getColorTreeMapField();
        MutableColorMap<Color> colorMap = getColorMap(colorField);
        // Mid gray is used when there is no color field or the map yields no color.
        CPColor<Color> none = colorFactory.createRGBColor(128, 128, 128);
        for (N node : preorderEnumeration(root)) {
            CPColor<Color> color = null;
            if (colorMap != null) {
                Object value = getAggregateValue(node, colorField);
                // A node without a value, including a parent whose leaves disagree, gets the map's
                // null color.
                color = value != null ? colorMap.getColor(value) : colorMap.getNullColor();
            }
            node.setColor(color != null ? color : none);
            // Cleared so no cushion image made for the old color remains.
            node.setCushionImage(null);
        }
    }

    public CPColor<Color> getColor(N node) {
        ensureColors();
        return node.getColor();
    }

    public CPColor<Color> getCushionColor(N node) {
        ensureColors();
        return node.getCushionColor();
    }

    public CPImage getCushionImage(N node) {
        // Does not run ensureColors, so it may be null until colors have been computed and an
        // image set.
        return node.getCushionImage();
    }

    // Layout

    public Shape getShape(N node) {
        return node.getShape();
    }

    public Rectangle2D getBounds(N node) {
        Shape shape = node.getShape();
        return shape != null ? shape.getBounds2D() : null;
    }

    /**
     * @return the part of a parent's shape its children are laid out in (below its header)
     */
    public Shape getNestedShape(N node) {
        // Only non-top parents with rectangular shapes are nested; for all others the full shape
        // is returned.
        Shape nested = nestedShapes.get(node);
        return nested != null ? nested : node.getShape();
    }

    /**
     * @return the field whose settings lay out the children of the parent: the field they are
     * grouped by, the size field for leaves
     */
    protected TreeMapField<N, Column> getChildrenField(N parent) {
        // Only the first child is inspected, since the loop breaks after it. If it is a group with
        // a group-by field, that field's settings lay out the siblings; otherwise the size field's
        // settings do.
        for (N child : parent.getChildren()) {
            if (!child.hasNoChildren() && child.getGroupByField() != null) {
                return child.getGroupByField();
            }
            break;
        }
        return _settings.getSizeTreeMapField();
    }

    /**
     * @return the height of the header above the children of the parent, 0 when its labeling
     * has none
     */
    protected double getHeaderHeight(N parent) {
        // Example: a 12-point AWT header font gives 16; a missing or non-AWT font counts as 11 and
        // gives 15.
        TreeMapFieldSettings<Color, Font> settings = _settings.getFieldSettings(parent.getGroupByField());
        if (!settings.getLabeling().isHeader()) {
            return 0;
        }
        CPFont<Font> font = settings.getHeaderFont();
        Object nativeFont = font != null ? font.getNativeFont() : null;
        double size = nativeFont instanceof java.awt.Font ? ((java.awt.Font) nativeFont).getSize2D() : 11;
        return size + 4;
    }

    public synchronized void validate(Rectangle2D bounds) {
        if (bounds == null) {
            Dimension dimension = _settings.getDimension();
            // Without a dimension in the settings the layout defaults to 608 by 569.
            bounds = new Rectangle2D.Double(0, 0, dimension != null ? dimension.width : 608, dimension != null ? dimension.height : 569);
        }
        ensureColors();
        // Rectangle2D equality compares coordinates, so an equal new rectangle also skips the
        // layout, as long as nothing cleared layoutBounds.
        if (bounds.equals(layoutBounds)) {
            return;
        }
        // Set before laying out; layout clears it again if it is cancelled, so the next call
        // retries.
        layoutBounds = bounds;
        layout(bounds);
    }

    private void layout(Rectangle2D bounds) {
        TreeMapWorker current = new TreeMapWorker();
        worker = current;
        progress.setValue(0);
        // Shapes are cleared in the whole tree, so nodes outside currentRoot keep no stale shape.
        for (N node : preorderEnumeration(root)) {
            node.setShape(null);
        }
        nestedShapes.clear();
        N top = currentRoot;
        // The set keeps each algorithm once, in first-seen order, so startLayout and finishLayout
        // run once per algorithm.
        Set<Algorithm> algorithms = new LinkedHashSet<>();
        for (N node : preorderEnumeration(top)) {
            if (!node.hasNoChildren()) {
                algorithms.add(_settings.getFieldSettings(getChildrenField(node)).getAlgorithm());
            }
        }
        for (Algorithm algorithm : algorithms) {
            algorithm.startLayout(bounds, this, top, current);
        }
        int topLevel = top.getLevel();
        Depth depth = _settings.getDepth();
        // Bottom up first, for the algorithms that shape a parent around its laid out children
        for (N parent : depthFirstIterator(top)) {
            // Depth is counted from the top: the top's children are depth 1, so a parent at level
            // topLevel + 1 lays out depth 2.
            if (!parent.hasNoChildren() && depth.display(parent.getLevel() - topLevel + 1)) {
                TreeMapFieldSettings<Color, Font> settings = _settings.getFieldSettings(getChildrenField(parent));
                MutableTreeMapNode[] children = sizedChildren(parent);
                // Only the top is given bounds here; other parents get null, and each algorithm
                // decides what this pass does.
                settings.getAlgorithm().depthFirstLayout(parent == top ? bounds : null, parent, children, sum(children), settings.getOrderingHorizontalVanishingPoint(), settings.getOrderingVerticalVanishingPoint(), current);
            }
        }
        // Set after the bottom-up pass, so the top always keeps the full bounds whatever that pass
        // did.
        top.setShape(bounds);
        Deque<N> queue = new ArrayDeque<>();
        queue.add(top);
        int done = 0;
        while (!queue.isEmpty() && !current.isCancelled()) {
            N parent = queue.poll();
            Shape shape = parent.getShape();
            if (parent.hasNoChildren() || shape == null || !depth.display(parent.getLevel() - topLevel + 1)) {
                continue;
            }
            if (parent != top && shape instanceof Rectangle2D) {
                TreeMapFieldSettings<Color, Font> own = _settings.getFieldSettings(parent.getGroupByField());
                // A missing nesting amount counts as 0; the header height is also reserved in the
                // inset.
                shape = own.getNesting().nest((Rectangle2D) shape, own.getNestingAmount() != null ? own.getNestingAmount() : 0, getHeaderHeight(parent));
                nestedShapes.put(parent, shape);
            }
            TreeMapFieldSettings<Color, Font> settings = _settings.getFieldSettings(getChildrenField(parent));
            MutableTreeMapNode[] children = sizedChildren(parent);
            double sum = sum(children);
            // Sorting only permutes the array, so the sum taken before stays correct.
            settings.getOrdering().order(children, settings.getOrderingDirection());
            Algorithm algorithm = settings.getAlgorithm();
            if (!algorithm.isCompatible(shape)) {
                // An algorithm that cannot fill this shape gets its bounding box instead.
                shape = shape.getBounds2D();
            }
            if (children.length > 0 && algorithm.breadthFirstLayout(shape, parent, children, sum, settings.getOrderingHorizontalVanishingPoint(), settings.getOrderingVerticalVanishingPoint(), current)) {
                // A true result from the algorithm ends the whole breadth-first pass, not only
                // this parent.
                break;
            }
            // Children of size 0 were never in the array, so they get no shape and are not
            // visited.
            for (MutableTreeMapNode child : children) {
                queue.add((N) child);
            }
            // Counts processed parents against all leaves, capped at 99 until done: 5 parents with
            // 20 leaves give 100 * 5 / 20 = 25, using integer division.
            progress.setValue(Math.min(99, 100 * ++done / Math.max(1, leaves.size())));
        }
        // Runs even after a cancel, so every algorithm started is also finished.
        for (Algorithm algorithm : algorithms) {
            algorithm.finishLayout(bounds, this, top);
        }
        if (current.isCancelled()) {
            layoutBounds = null;
        }
        worker = null;
        progress.setValue(100);
    }

    /**
     * @return the children of the parent that have a size: the ones the layout gives a shape
     */
    private MutableTreeMapNode[] sizedChildren(N parent) {
        List<N> list = new ArrayList<>();
        for (N child : parent.getChildren()) {
            // Hidden, zero-valued and negative sizes are all left out.
            if (child.getSize() > 0) {
                list.add(child);
            }
        }
        return list.toArray(new MutableTreeMapNode[0]);
    }

    private static double sum(MutableTreeMapNode[] nodes) {
        double sum = 0;
        for (MutableTreeMapNode node : nodes) {
            sum += node.getSize();
        }
        return sum;
    }

    // Probing, selection, filter and search

    public MutableSingleSelection<N> getProbing() {
        return probing;
    }

    /**
     * Live selection: changes fire the constructor's repaint listener, and ensureTree remaps it to
     * new leaves on each rebuild.
     */
    public MutableSelection<N> getSelection() {
        return selection;
    }

    /**
     * Live filter: a change redoes the layout or only repaints, depending on the hide settings.
     */
    public MutableFilter<N> getFilter() {
        return filter;
    }

    public MutableFilter<N> getSearch() {
        return search;
    }
}
