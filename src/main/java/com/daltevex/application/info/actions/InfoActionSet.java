/*
 * Builds and holds the info application's actions, which read their labels from one shared
 * preference store, and hands them out through getters. The constructor creates each action once.
 * ResetAllAction receives the filter reset action as its secondary step. OpenAction later turns
 * the export and copy actions on or off from each loaded dataset. The open action is supplied
 * afterwards through setOpenAction, because OpenAction takes this set in its own constructor and
 * reads the export and copy actions from it.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.Application;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.rendering.AntialiasingAction;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.license.LicenseAction;
import com.daltevex.util.update.UpdateCheckAction;
import com.daltevex.util.swing.actions.AboutAction;
import com.daltevex.util.swing.actions.ExitAction;
import com.daltevex.util.swing.actions.LanguageAction;
import com.daltevex.util.swing.actions.PrintAction;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

public class InfoActionSet {

    /**
     * The only final field; the array is stored exactly as passed, not copied, so changes made by
     * the caller show through getLanguageActions.
     */
    private final LanguageAction[] languageActions;
    private AboutAction aboutAction;
    private AntialiasingAction antialiasingAction;
    private PrintAction printAction;
    private ProbingAction probingAction;
    private SelectAllAction selectAllAction;
    private ExportAction exportAction;
    private CopyAction copyAction;
    private ResetSelectionAction resetSelectionAction;
    private ResetColorsAction resetColorsAction;
    private ResetFiltersAction resetFiltersAction;
    private ResetAllAction resetAllAction;
    private ShowAverageAction showAverageAction;
    private ShowMedianAction showMedianAction;
    private LicenseAction licenseAction;
    private OpenAction openAction;
    private UpdateCheckAction updateCheckAction;

    public AboutAction getAboutAction() {
        return aboutAction;
    }

    public AntialiasingAction getAntialiasingAction() {
        return antialiasingAction;
    }

    public PrintAction getPrintAction() {
        return printAction;
    }

    public SelectAllAction getSelectAllAction() {
        return selectAllAction;
    }

    public ResetSelectionAction getResetSelectionAction() {
        return resetSelectionAction;
    }

    public ResetColorsAction getResetColorsAction() {
        return resetColorsAction;
    }

    public ResetFiltersAction getResetFiltersAction() {
        return resetFiltersAction;
    }

    public ResetAllAction getResetAllAction() {
        return resetAllAction;
    }

    public ShowAverageAction getShowAverageAction() {
        return showAverageAction;
    }

    public ShowMedianAction getShowMedianAction() {
        return showMedianAction;
    }

    public ProbingAction getProbingAction() {
        return probingAction;
    }

    public ExportAction getExportAction() {
        return exportAction;
    }

    public CopyAction getCopyAction() {
        return copyAction;
    }

    public LanguageAction[] getLanguageActions() {
        return languageActions;
    }

    public OpenAction getOpenAction() {
        return openAction;
    }

    public void setOpenAction(final OpenAction openAction) {
        this.openAction = openAction;
    }

    public InfoActionSet(
            final Application application,
            final ResourceManager resourceManager,
            final LanguageAction[] languageActions,
            final LicenseAction licenseAction,
            final ExitAction exitAction,
            final JFrame frame,
            final RootPaneContainer contentPane,
            final HintsModel hintsModel,
            final PreferenceStore preferenceStore,
            final boolean isProApplet,
            final boolean embedded) {
        this.languageActions = languageActions;
        this.licenseAction = licenseAction;
        licenseAction.setFrame(null);
        licenseAction.setSource(resourceManager);

        // The about action is tied to the content pane's root pane, or to none when no content
        // pane is given.
        aboutAction = new AboutAction(resourceManager, "about.jpg", application, contentPane != null ? contentPane.getRootPane() : null);
        antialiasingAction = new AntialiasingAction(hintsModel, preferenceStore);
        antialiasingAction.disableTextAntialiasing(false);
        resetColorsAction = new ResetColorsAction(preferenceStore);
        resetFiltersAction = new ResetFiltersAction(preferenceStore);
        // Must be built after the filter reset action, which it stores as its secondary action and
        // fires on every reset.
        resetAllAction = new ResetAllAction(resetFiltersAction, preferenceStore);
        // Export starts from its default state; OpenAction later sets whether exporting is allowed
        // from the dataset's export flag.
        exportAction = new ExportAction(null, preferenceStore);
        copyAction = new CopyAction(preferenceStore);
        resetSelectionAction = new ResetSelectionAction(preferenceStore);
        selectAllAction = new SelectAllAction(preferenceStore);
        showAverageAction = new ShowAverageAction(preferenceStore);
        showMedianAction = new ShowMedianAction(preferenceStore);
        probingAction = new ProbingAction(preferenceStore);
        // Neither of these two instances is stored in a field, so no getter returns them.
        new ShowFilteredAction(preferenceStore);
        new PreferencesAction(null, resourceManager);
        updateCheckAction = null;
    }
}
