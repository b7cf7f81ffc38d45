package com.daltevex.application.info.actions;

import com.daltevex.util.format.Formats;
import com.daltevex.util.history.History;
import com.daltevex.util.swing.action.BordersAction;
import com.daltevex.util.swing.action.ColorsAction;
import com.daltevex.util.swing.action.LanguageItem;
import com.daltevex.util.swing.action.ThemeAction;

/**
 * Gives access to the shared application actions and settings. The open-dataset action is the only
 * one that can be replaced.
 */
public interface ActionProvider {
    ThemeAction getTheme();

    Formats getFormats();

    ColorsAction getColors();

    BordersAction getBorders();

    SelectAllAction getStatusAction();

    ResetSelectionAction getOwnerAction();

    ResetColorsAction getResetColorsAction();

    ResetFiltersAction getStyle();

    ResetAllAction getResetAllAction();

    ShowAverageAction getZoomAction();

    ShowMedianAction getSearchAction();

    ProbingAction getProbingAction();

    FilteredAction getFilteredAction();

    ExportDatasetAction getParentAction();

    CopyAction getSelectionAction();

    LanguageItem[] getButtons();

    PreferencesAction getPreferencesAction();

    History getHistory();

    OpenDatasetAction getState();

    void setState(OpenDatasetAction openDatasetAction);
}
