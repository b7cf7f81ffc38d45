/*
 * Builds a matrix of parallel coordinate plots. Each new model triggers a rebuild: up to
 * maxDimensions axes are cloned from the model's axis order into a chain of nested axis groups,
 * one group per sequence from hamiltonianDecompositions, so that pairs of chosen axes end up
 * adjacent in some group. The result becomes the model of an inner ParallelCoordinates, which also
 * receives the display settings, selection mode, timing and license passed through this class. An
 * order listener on the model's axis order calls the subclass's refresh whenever axes are
 * reordered, shown, hidden, added or removed.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperties;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParallelCoordinatesMatrixView<Component, Color, Row, Column> implements ParallelCoordinatesMatrixView<Component, Color> {

    /**
     * Null until setModel is called. updateParallelCoordinatesModel dereferences it without a
     * check, so it runs only after a non-null model is set.
     */
    protected ParallelCoordinatesMatrixModel<Color, Row, Column> model;
    /**
     * Created once in the constructor and reused; a model change replaces only its model.
     */
    protected ParallelCoordinates<Component, Color, Row, Column> parallelCoordinates;

    private final MutableProperties properties = new SimpleProperties();
    /**
     * Caps how many entries of the axis order become plot axes; the default is 20.
     */
    private final Property<Integer> maxDimensions = properties.createProperty("maxDimensions", 20);
    private LicenseModel licenseModel;

    public AbstractParallelCoordinatesMatrixView() {
        // This runs from the superclass constructor before subclass field initializers, so
        // createParallelCoordinates must not rely on subclass state.
        parallelCoordinates = createParallelCoordinates();
        // Nothing has assigned the licenseModel field yet, so the inner view receives null here;
        // AbstractParallelCoordinatesMatrix.setView supplies the shared license model later.
        setLicenseModel(licenseModel);
    }

    protected abstract ParallelCoordinates<Component, Color, Row, Column> createParallelCoordinates();

    @Override
    public ParallelCoordinatesMatrixModel getModel() {
        return model;
    }

    @Override
    public void setModel(final ParallelCoordinatesMatrixModel model) {
        // Detaches from the old axis order so that its changes no longer call refresh on this
        // view.
        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
        }
        this.model = model;
        if (this.model != null) {
            // Builds a fresh inner plot model; passing null only detaches, leaving the inner plot
            // on its previous model.
            updateParallelCoordinatesModel();
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
        }
    }

    protected abstract void refresh();

    /**
     * Every kind of order event is treated alike and forwarded to refresh.
     */
    private final OrderListener orderListener = new OrderListener() {
        @Override
        public void orderChanged(final OrderEvent event) {
            refresh();
        }

        @Override
        public void orderVisibility(final OrderEvent event) {
            refresh();
        }

        @Override
        public void orderAdded(final OrderEvent event) {
            refresh();
        }

        @Override
        public void orderRemoved(final OrderEvent event) {
            refresh();
        }
    };

    protected abstract CPFactory<Component, ?, ?, Color> getFactory();

    /**
     * Makes a new DefaultParallelCoordinatesModel over the same data frame and visual with its own
     * axis hierarchy. It then empties that hierarchy's root group, adds one nested group per
     * sequence, and installs the result in the inner plot.
     */
    protected void updateParallelCoordinatesModel() {
        final AxisHierarchy axisHierarchy = new DefaultAxisHierarchy(model.getAxisHierarchy().getAxisFactory(), getFactory(), model.getDataFrame(), true, 10);

        final DefaultParallelCoordinatesModel matrixModel = new DefaultParallelCoordinatesModel(model.getDataFrame(), model.getVisual(), axisHierarchy, new DefaultParallelCoordinatesSettings());

        final MutableVisibleOrder<AxisModel> axisOrder = model.getAxisGroupModel().getAxisOrder();

        // Only the first size entries of the axis order are used; for example, 30 axes with the
        // default cap give a size of 20.
        final int size = Math.min(maxDimensions.getValue(), axisOrder.size());
        final int[][] decompositions = hamiltonianDecompositions(size);

        // Create groups
        Hierarchy<AxisGroupModel<Row, Column>> axisGroupHierarchy = matrixModel.getAxisHierarchy().getAxisGroupHierarchy();
        AxisGroupModel<Row, Column> root = axisGroupHierarchy.getRoot();

        // Remove all axis models first
        final List<AxisModel> axes = new ArrayList<>();
        for (AxisModel axisModel : root.getAxisOrder()) {
            axes.add(axisModel);
        }
        for (AxisModel axisModel : axes) {
            matrixModel.getAxisHierarchy().removeFromGroup(root, axisModel);
        }

        AxisModel[] axisModels;
        // Root is reassigned to each new group, so every group is created inside the previous one,
        // giving a chain Group 1 > Group 2 > ... rather than siblings.
        for (int i = 0; i < decompositions.length; i++) {
            int[] cycle = decompositions[i];
            axisModels = new AxisModel[cycle.length];
            for (int j = 0; j < cycle.length; j++) {
                int index = cycle[j];
                // Cycle entries are indices into the axis order. A new cloned axis is made for
                // each occurrence, so an axis appearing in several sequences, or twice in one
                // odd-size row, gets separate axis models.
                axisModels[j] = matrixModel.getAxisHierarchy().createClonedAxisModel(axisOrder.get(index).getColumn());
            }
            root = (AxisGroupModel<Row, Column>) matrixModel.getAxisHierarchy().createGroup(root, "Group " + (i + 1), axisModels);
        }

        parallelCoordinates.setModel(matrixModel);
    }

    /**
     * This and the following settings are passed unchanged to the inner plot's view.
     */
    @Override
    public boolean isShowTiming() {
        return parallelCoordinates.getView().isShowTiming();
    }

    @Override
    public void setShowTiming(final boolean showTiming) {
        parallelCoordinates.getView().setShowTiming(showTiming);
    }

    @Override
    public boolean isSelectionMode() {
        return parallelCoordinates.getView().isSelectionMode();
    }

    @Override
    public void setSelectionMode(final boolean value) {
        parallelCoordinates.getView().setSelectionMode(value);
    }

    @Override
    public void setLicenseModel(final LicenseModel licenseModel) {
        parallelCoordinates.getView().setLicenseModel(licenseModel);
    }

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return parallelCoordinates.getView().getColorTheme();
    }

    @Override
    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        parallelCoordinates.getView().setColorTheme(colorTheme);
    }

    /**
     * Returns a list of Hamiltonian Cycles which together form a structured decomposition of IG(K_n).
     *
     * @param size The number of vertices
     * @return a two-dimensional integer array, every array representing one cycle
     */
    private static int[][] hamiltonianDecompositions(final int size) {
        final int rowCount = getRowCount(size);

        final int[][] decompositions;

        // For an even size n there are n/2 rows of n entries. For an odd size there are (n-1)/2
        // rows of n+1 entries, because the last index n-1 fills both end slots.
        if (size == 2 * rowCount) { // n is even: floor(n / 2) hamiltonian cycles
            decompositions = new int[rowCount][size];
        } else if (size == 2 * rowCount + 1) { // IG(K_n) where n is odd, can be decomposed into (n − 1) / 2 distinct hamiltonian cycles and one hamiltonian path.
            decompositions = new int[rowCount][2 * rowCount + 2];
        } else {
            decompositions = new int[rowCount][2 * rowCount + 2];
        }

        final boolean even = size % 2 == 0; // even

        int j, k;
        // For size 4 (rowCount 2) the raw entries are 0, 1, -1, 2 and 1, 2, 0, 3. Wrapping
        // negatives gives rows [0,1,3,2] and [1,2,0,3], whose neighbouring pairs cover all six
        // pairs of 0..3.
        for (int i = 0; i < rowCount; i++) {
            for (j = 0; j < (2 * rowCount); j++) {
                k = hamiltonianEntry(i + 1, j + 1, rowCount, 2 * rowCount);

                if (k < 0) {
                    // Negative raw values wrap into the range 0..2*rowCount-1; for example, -1
                    // becomes 3 when rowCount is 2.
                    k = 2 * rowCount + k;
                }

                if (even) {
                    decompositions[i][j] = k;
                } else {
                    // For an odd size, the last index size - 1 is kept out of the zigzag and
                    // placed at both ends of each row, with the zigzag shifted one slot right.
                    // Size 5 gives [4,0,1,3,2,4] and [4,1,2,0,3,4].
                    if (j == 0) {
                        decompositions[i][j] = size - 1;
                        decompositions[i][j + 1] = k;
                        decompositions[i][2 * rowCount + 1] = size - 1; // Add hamiltonian path
                    } else {
                        decompositions[i][j + 1] = k;
                    }
                }
            }
        }

        return decompositions;
    }

    /**
     * Returns floor(size / 2): 4 and 5 both give 2, and 0 and 1 give 0, in which case no rows and
     * therefore no groups are produced.
     */
    protected static int getRowCount(int size) {
        final boolean even = size % 2 == 0;
        final int rowCount;
        if (even) {
            rowCount = size / 2;
        } else {
            rowCount = (size - 1) / 2;
        }
        return rowCount;
    }

    /**
     * Builds the zigzag recursively. Row 1 starts at 0 and adds +1, -2, +3, -4, ..., giving 0, 1,
     * -1, 2, -2, ..., and each later row is the row above plus 1. Values can be negative; the
     * caller wraps them. The recursion is i + j - 1 calls deep, which is 29 at the default cap of
     * 20.
     */
    private static int hamiltonianEntry(final int i, final int j, final int rowCount, final int mod) {
        if (i == 1 && j == 1) return 0;

        if (i == 1) {
            return hamiltonianEntry(1, j - 1, rowCount, mod) + (int) Math.pow(-1, j) * (j - 1) % mod;
        } else {
            return hamiltonianEntry(i - 1, j, rowCount, mod) + 1 % mod;
        }
    }

    @Override
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        parallelCoordinates.getView().setShowFiltered(showFiltered);
    }

    @Override
    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        parallelCoordinates.getView().setRendering(rendering);
    }

    @Override
    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        parallelCoordinates.getView().setAntialiasing(antialiasing);
    }
}
