package com.daltevex.application.info.actions;

import com.daltevex.util.data.DataAccess;
import com.daltevex.util.frame.FrameDecorator;
import com.daltevex.util.swing.actions.AboutPanel;
import com.daltevex.util.swing.actions.Extension;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;

import javax.swing.Action;

/**
 * Gives access to the shared application actions and settings. The open-dataset action is the only
 * one that can be replaced.
 */
public interface ActionProvider {
    AboutPanel getTheme();

    /** The action run by a click on the logo of the tool bar. */
    Action getModel();

    DataAccess getFormats();

    SwingLocaleResources getColors();

    Extension getBorders();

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

    FrameDecorator getHistory();

    OpenDatasetAction getState();

    void setState(OpenDatasetAction openDatasetAction);

    ActionRegistry getActionRegistry();
}
