/*
 * Builds, in one constructor call, the shared actions and helpers of the application window, and
 * hands each out through a getter that returns the same instance on every call. Every
 * settings-based action receives the same PropertyStore, so CopyAction, SelectAllAction,
 * ResetFiltersAction, ResetSelectionAction, ShowAverageAction and ShowMedianAction each subscribe
 * to it and relabel themselves when it changes. The open-dataset action, the theme actions and the
 * zoom reset action are not built here. Callers pass them in later through the setter and register
 * methods.
 */
package com.daltevex.application.info.actions;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.data.DataAccess;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.frame.FrameDecorator;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.actions.AboutPanel;
import com.daltevex.util.swing.actions.Extension;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;

public class ActionRegistry implements ActionProvider {
	private final LanguageItem[] languageItems;
	private AboutPanel aboutPanel;
	private DataAccess dataAccess;
	private SwingLocaleResources panelFactory;
	private Extension extension;
	private ProbingAction probingAction;
	private FilteredAction toggleAction;
	private SelectAllAction selectAllAction;
	private ExportDatasetAction exportDatasetAction;
	private CopyAction copyAction;
	private ResetSelectionAction resetSelectionAction;
	private ResetColorsAction resetColorsAction;
	private ResetFiltersAction resetFiltersAction;
	private ResetAllAction resetAllAction;
	private ShowAverageAction showAverageAction;
	private ShowMedianAction showMedianAction;
	private PreferencesAction preferencesAction;
	private FrameDecorator frameDecorator;
	private OpenDatasetAction openDatasetAction;
	private FocusAction[] themeActions;
	private Action zoomResetAction;
	/**
	 * msw decides whether an Extension is created. frameDecorator may be null; in that case
	 * nothing is wired to it and getHistory returns null.
	 */
	public ActionRegistry(final ApplicationInfo info, final LocaleResources messages, final LanguageItem[] languageItems, final FrameDecorator frameDecorator, final SwingLocaleResources panelFactory, final JFrame frame, final RootPaneContainer root, final RenderingHintsModel model, final PropertyStore settings, final boolean msw) {
		super();
		this.languageItems = languageItems;
		this.frameDecorator = frameDecorator;
		// The decorator gets the frame and the messages before any action is built.
		if (frameDecorator != null) {
			frameDecorator.setFrame(frame);
			frameDecorator.setMessages(messages);
		}
		// getTheme and getModel both return this same AboutPanel.
		this.aboutPanel = new AboutPanel(messages, "about.jpg", info, root);
		this.dataAccess = new DataAccess(model, settings);
		this.panelFactory = panelFactory;
		// When msw is false, extension stays null and getBorders returns null.
		if (msw) {
			this.extension = new Extension(settings);
		}
		this.resetColorsAction = new ResetColorsAction(settings);
		this.resetFiltersAction = new ResetFiltersAction(settings);
		// ResetAllAction takes the filters action, so resetFiltersAction must be built first. If
		// this line moved above the previous one, ResetAllAction would receive null.
		this.resetAllAction = new ResetAllAction(this.resetFiltersAction, settings);
		// Only the export and preferences actions receive the frame; the other actions are built
		// from settings alone.
		this.exportDatasetAction = new ExportDatasetAction(frame, settings);
		this.copyAction = new CopyAction(settings);
		this.resetSelectionAction = new ResetSelectionAction(settings);
		this.selectAllAction = new SelectAllAction(settings);
		this.showAverageAction = new ShowAverageAction(settings);
		this.showMedianAction = new ShowMedianAction(settings);
		this.probingAction = new ProbingAction(settings);
		this.toggleAction = new FilteredAction(settings);
		this.preferencesAction = new PreferencesAction(frame, messages);
	}
	public LanguageItem[] getLanguageItems() {
		return this.languageItems;
	}
	public AboutPanel getTheme() {
		return this.aboutPanel;
	}
	/**
	 * A click on the logo shows the about box.
	 */
	public Action getModel() {
		// Returns the same AboutPanel as getTheme, typed as a Swing Action.
		return this.aboutPanel;
	}
	public DataAccess getFormats() {
		return this.dataAccess;
	}
	public SwingLocaleResources getColors() {
		return this.panelFactory;
	}
	/**
	 * Returns null when the registry was built with msw false.
	 */
	public Extension getBorders() {
		return this.extension;
	}
	public ProbingAction getProbingAction() {
		return this.probingAction;
	}
	public FilteredAction getFilteredAction() {
		return this.toggleAction;
	}
	public SelectAllAction getSelectAllAction() {
		return this.selectAllAction;
	}
	public ExportDatasetAction getParentAction() {
		return this.exportDatasetAction;
	}
	public CopyAction getSelectionAction() {
		return this.copyAction;
	}
	public ResetSelectionAction getResetSelectionAction() {
		return this.resetSelectionAction;
	}
	public ResetColorsAction getResetColorsAction() {
		return this.resetColorsAction;
	}
	public ResetFiltersAction getResetFiltersAction() {
		return this.resetFiltersAction;
	}
	public ResetAllAction getResetAllAction() {
		return this.resetAllAction;
	}
	public ShowAverageAction getShowAverageAction() {
		return this.showAverageAction;
	}
	public ShowMedianAction getShowMedianAction() {
		return this.showMedianAction;
	}
	public PreferencesAction getPreferencesAction() {
		return this.preferencesAction;
	}
	/**
	 * Returns the decorator passed to the constructor, which may be null.
	 */
	public FrameDecorator getHistory() {
		return this.frameDecorator;
	}
	/**
	 * Stays null until setOpenDatasetAction is called, since the constructor does not set it.
	 */
	public OpenDatasetAction getOpenDatasetAction() {
		return this.openDatasetAction;
	}
	public void setOpenDatasetAction(final OpenDatasetAction openDatasetAction) {
		this.openDatasetAction = openDatasetAction;
	}
	/**
	 * Returns this registry itself.
	 */
	public ActionRegistry getActionRegistry() {
		return this;
	}
	/**
	 * Holds the similarity map's theme actions and its zoom reset action.
	 */
	public void registerThemeActions(final FocusAction[] themeActions) {
		this.themeActions = themeActions;
	}
	public void registerZoomResetAction(final Action zoomResetAction) {
		this.zoomResetAction = zoomResetAction;
	}
}
