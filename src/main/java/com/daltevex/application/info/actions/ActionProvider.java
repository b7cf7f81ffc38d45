/*
 * Declares the getters through which callers reach the application's actions and helper objects:
 * the selection, reset, statistics, probing, filter, export, copy and preferences actions, the
 * language items, the action registry and several helpers typed by the util packages.
 * Implementations decide how each object is built and whether it is shared, and the interface sets
 * no call order.
 */
package com.daltevex.application.info.actions;

import com.daltevex.util.data.DataAccess;
import com.daltevex.util.frame.FrameDecorator;
import com.daltevex.util.swing.actions.AboutPanel;
import com.daltevex.util.swing.actions.Extension;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;

import javax.swing.Action;

public interface ActionProvider {
    AboutPanel getTheme();

    /** The action run by a click on the logo of the tool bar. */
    Action getModel();

    DataAccess getFormats();

    SwingLocaleResources getColors();

    Extension getBorders();

    SelectAllAction getSelectAllAction();

    ResetSelectionAction getResetSelectionAction();

    ResetColorsAction getResetColorsAction();

    ResetFiltersAction getResetFiltersAction();

    ResetAllAction getResetAllAction();

    ShowAverageAction getShowAverageAction();

    ShowMedianAction getShowMedianAction();

    ProbingAction getProbingAction();

    FilteredAction getFilteredAction();

    ExportDatasetAction getParentAction();

    CopyAction getSelectionAction();

    LanguageItem[] getLanguageItems();

    PreferencesAction getPreferencesAction();

    FrameDecorator getHistory();

    OpenDatasetAction getOpenDatasetAction();

    /**
     * The only setter here, so the open-dataset action is the one member a caller can replace
     * after the provider exists.
     */
    void setOpenDatasetAction(OpenDatasetAction openDatasetAction);

    ActionRegistry getActionRegistry();
}
