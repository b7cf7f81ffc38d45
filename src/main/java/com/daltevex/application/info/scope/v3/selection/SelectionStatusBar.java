/*
 * Shows a one-line summary of how many rows are selected and how many the row filter leaves
 * active, each with a percentage, plus an optional label with one probed row's value. Selection
 * and filter events only restart a 200 ms one-shot timer, whose action rebuilds the summary once
 * per burst. Property store changes reload the wording and rebuild the summary at once. When the
 * probe label is configured, listeners on the probe model and the color scheme refresh it.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.MLabel;
import com.daltevex.util.swing.icon.ColoredIcon;

import javax.swing.JLabel;
import javax.swing.Timer;

import org.jdesktop.swingx.plaf.basic.BasicStatusBarUI;

public class SelectionStatusBar extends BaseStatusBar {
    private final SelectionModel selectionModel;
    private final RowFilter secondarySelection;

    /**
     * These count and percent fields are caches, refilled by updateSelectedCounts and
     * updateActiveCounts on each updateSummary call.
     */
    private int selectedCount;
    private int selectedPercent;
    private String selectedCountText;
    private String selectedPercentText;

    private int activeCount;
    private int activePercent;
    private String activeCountText;
    private String activePercentText;

    /**
     * Wording used in the summary; the constructors set defaults, and applyWords replaces each
     * word whose key the store holds.
     */
    private String singularWord;
    private String pluralWord;
    private String selectedWord;
    private String activeWord;
    private JLabel summaryLabel;
    /**
     * Stays null unless the probe column is configured and found.
     */
    private JLabel probeLabel;

    /**
     * Package-private so that the restart listeners can reach it.
     */
    Timer timer;

    public SelectionStatusBar(SelectionModel selectionModel, RowFilter selection, PropertyStore propertyStore, RenderingHintsModel settings) {
        this(selectionModel, selection, "object", "objects", propertyStore, settings);
    }

    public SelectionStatusBar(SelectionModel selectionModel, RowFilter selection, String singularWord, String pluralWord, PropertyStore propertyStore, RenderingHintsModel settings) {
        this.selectionModel = selectionModel;
        this.secondarySelection = selection;
        this.singularWord = singularWord;
        this.pluralWord = pluralWord;
        selectedWord = "selected";
        activeWord = "active";

        // Stops the SwingX UI from inserting separators between the added components.
        putClientProperty(BasicStatusBarUI.AUTO_ADD_SEPARATOR, false);

        setLayout(new ZeroMargin());

        summaryLabel = new MLabel(settings);
        summaryLabel.setHorizontalAlignment(JLabel.TRAILING);
        add(summaryLabel, new Stretch());

        // With a null store the default words stay, and settings never trigger a refresh.
        if (propertyStore != null) {
            applyWords(propertyStore);
            propertyStore.addListener(new SelectionChangeHandler(this, propertyStore));
        }

        // Fills the label once now, because the timer only fires after a later change.
        updateSummary();

        // coalesce bursts of changes into a single summary refresh
        timer = new Timer(200, new SummaryUpdateListener(this));
        timer.setRepeats(false);
        timer.setCoalesce(true);
        // These listeners are added only after the timer exists, because their callbacks
        // dereference it.
        selectionModel.addListener(new TimerRestartListener(this));
        selection.addListener(new ScopeRestartHandler(this));
    }

    /**
     * Construct a status bar that additionally shows the value of the probed
     * row in the column named by the "selectionview.probecolumn" property.
     */
    public SelectionStatusBar(SelectionModel selectionModel, RowFilter selection, DataTable data, ColorScheme itemModel, ValueModel probeModel, PropertyStore propertyStore, RenderingHintsModel settings) {
        this(selectionModel, selection, propertyStore, settings);
        if (propertyStore != null && propertyStore.containsKey("selectionview.probecolumn")) {
            // create a label for the probed value
            String probeString = (String) propertyStore.get("selectionview.probecolumn");
            final int probeColumn = data.getColumnIndex(probeString);
            // An unknown column name leaves the bar without a probe label or probe listeners.
            if (probeColumn >= 0) {
                final ColumnValues rangeModel = data.getColumn(probeColumn);
                probeLabel = new MLabel(settings);
                probeLabel.setHorizontalAlignment(JLabel.LEADING);
                add(probeLabel, new Stretch(0, 0, 0, 5), 0);

                // update the probe label when the probed row changes
                probeModel.addListener(new ProbeRangeHandler(this, probeModel, itemModel, rangeModel));

                // update the probe label when the item colors change
                itemModel.addListener(new ProbeSelectionHandler(this, probeModel, itemModel, rangeModel));
            }
        }
    }

    final void updateProbe(ValueModel probeModel, ColorScheme itemModel, ColumnValues rangeModel) {
        // A probe shows only when the model has a value, the row is non-negative and the column
        // holds a value at that row; every other case clears both icon and text.
        if (probeModel.hasValue()) {
            int row = probeModel.getValue();
            if (row >= 0 && rangeModel.hasValue(row)) {
                // A 10 by 10 swatch in the row's current color, so a color change needs a refresh.
                probeLabel.setIcon(new ColoredIcon(itemModel.getColorModel(row).getColor(), 10, 10));
                probeLabel.setText(rangeModel.getValueAt(row).toString());
            } else {
                probeLabel.setIcon(null);
                probeLabel.setText("");
            }
        } else {
            probeLabel.setIcon(null);
            probeLabel.setText("");
        }
    }

    final void updateSummary() {
        updateSelectedCounts();
        updateActiveCounts();
        // Counts of 0 and 1 both take the singular word.
        String selectedNoun = (selectedCount <= 1) ? singularWord : pluralWord;
        String activeNoun = (activeCount <= 1) ? singularWord : pluralWord;

        // Example: with 1 of 8 rows selected and all 8 active this gives 1 object selected (12%),
        // 8 objects active (100%), since 100/8 truncates to 12.
        final String text = selectedCountText + " " + selectedNoun + " " + selectedWord + " (" + selectedPercentText + "%), " + activeCountText + " " + activeNoun + " " + activeWord + " (" + activePercentText + "%)";
        summaryLabel.setText(text);
    }

    private void updateSelectedCounts() {
        selectedCount = selectionModel.getSelectedCount();
        selectedCountText = new Integer(selectedCount).toString();
        // An empty model gives 0 percent instead of dividing by zero; integer division rounds
        // down.
        selectedPercent = selectionModel.size() == 0 ? 0 : (selectionModel.getSelectedCount() * 100) / selectionModel.size();
        selectedPercentText = new Integer(selectedPercent).toString();
    }

    private void updateActiveCounts() {
        activeCount = secondarySelection.getVisibleCount();
        activeCountText = new Integer(activeCount).toString();
        // Same guard and rounding, using the filter's visible count against its total row count.
        activePercent = secondarySelection.getRowCount() == 0 ? 0 : (secondarySelection.getVisibleCount() * 100) / secondarySelection.getRowCount();
        activePercentText = new Integer(activePercent).toString();
    }

    final void applyWords(PropertyStore settings) {
        // Only keys present in the store replace a word; an absent key keeps the current word, so
        // removing a key does not restore the default.
        if (settings.containsKey("selectionview.singular")) {
            singularWord = (String) settings.get("selectionview.singular");
        }
        if (settings.containsKey("selectionview.plural")) {
            pluralWord = (String) settings.get("selectionview.plural");
        }
        if (settings.containsKey("selectionview.selected")) {
            selectedWord = (String) settings.get("selectionview.selected");
        }
        if (settings.containsKey("selectionview.active")) {
            activeWord = (String) settings.get("selectionview.active");
        }
    }
}
