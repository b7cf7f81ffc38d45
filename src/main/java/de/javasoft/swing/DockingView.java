/*
 * Draggable docking container whose Dockable methods delegate to a DockableItem created with a
 * random UUID id; setTitle also fires "tabText". Children that are DockingViewHolders go into the
 * view itself and are told their view. All other children, removals and layout changes go to an
 * inner contentPanel that fills the center. Class init contributes the docking addons and
 * registers a DockingFactory for DockingView unless one is already registered.
 */
package de.javasoft.swing;

import de.javasoft.swing.docking.DockableFilter;
import de.javasoft.swing.docking.DockableItem;
import de.javasoft.swing.docking.DockableListener;
import de.javasoft.swing.docking.DockableView;
import de.javasoft.swing.docking.Dockable;
import de.javasoft.swing.docking.DockingManager;
import de.javasoft.swing.docking.DragAction;
import de.javasoft.swing.docking.DropHandler;
import de.javasoft.swing.plaf.DockingViewUI;
import de.javasoft.swing.plaf.addons.DockingViewAddons;
import de.javasoft.swing.plaf.docking.DockingViewHolder;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.List;
import java.util.UUID;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * This class is a special kind of container that can be dragged and dropped.
 * @see DockingManager
 * @see Dockable
 */
public class DockingView extends JComponent implements Dockable {

	static {
		// Runs once at class init, before the factory registration below.
		SyntheticaAddons.contribute(new DockingViewAddons());
	}
	
	/**
	 * Shared with IdentifiedDockable, which registers the same instance for its own class.
	 */
	final static DropHandler factory;

	static {
		factory = new DockingFactory();
		// An already registered factory is kept; this one only fills an empty slot.
		if (DockingManager.getFactory(DockingView.class) == null) {
			DockingManager.setFactory(DockingView.class, factory);
		}
	}
	
	// The item behind the Dockable methods gets a random UUID string as its id, as
	// IdentifiedDockable's views do; contentPanel holds every child but the view's own parts
	private DockableItem dockableItem = new DockableItem(this, UUID.randomUUID().toString(), null, true);
	private JPanel contentPanel = new JPanel();

	public DockingView() {
		// The content panel fills the view; the view's own parts go around it by their constraints.
		super.setLayout(new BorderLayout());
		// super.setLayout and super.addImpl bypass the overrides below, which would hand the
		// layout to contentPanel and try to add contentPanel to itself.
		super.addImpl(contentPanel, BorderLayout.CENTER, -1);
	}

	@Override
	public String getUIClassID() {
		return "JYDockingViewUI";
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, DockingViewUI.class));
		// Each updateUI call also registers the view with DockingManager.
		DockingManager.register(this);
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// The holder learns its view before it is added.
		if (comp instanceof DockingViewHolder) {
			((DockingViewHolder) comp).setDockingView(this);
			super.addImpl(comp, constraints, index);
		}
		else if (comp == null) {
			super.addImpl(comp, constraints, index);
		}
		else {
			// Every other child goes into contentPanel.
			contentPanel.add(comp, constraints, index);
		}
	}

	@Override
	public void remove(Component comp) {
		if (comp == null) {
			contentPanel.remove(comp);
		}
		else {
			contentPanel.remove(comp);
		}
	}

	/**
	 * Only contentPanel's layout changes; the view's own BorderLayout cannot be replaced through
	 * this method.
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
		contentPanel.setLayout(mgr);
	}

	@Override
	protected String paramString() {
		// Gives for example "id=<uuid>," followed by the JComponent parameters.
		return new StringBuilder("id=").append(dockableItem.getId()).append(",").append(super.paramString()).toString();
	}

	// delegate methods

	@Override
	public final JComponent getComponent() {
		return dockableItem.getComponent();
	}

	@Override
	public final String getId() {
		return dockableItem.getId();
	}

	@Override
	public final DockableView getDockingArea() {
		return dockableItem.getDockingArea();
	}

	@Override
	public final List getDockedComponents() {
		return dockableItem.getDockedComponents();
	}

	@Override
	public final void addListener(DockableListener dl) {
		dockableItem.addListener(dl);
	}

	@Override
	public final List getListeners() {
		return dockableItem.getListeners();
	}

	@Override
	public final void setDockingEnabled(boolean b) {
		dockableItem.setDockingEnabled(b);
	}

	@Override
	public final boolean isDockingEnabled() {
		return dockableItem.isDockingEnabled();
	}

	@Override
	public final void setActive(boolean b) {
		dockableItem.setActive(b);
	}

	@Override
	public final boolean isActive() {
		return dockableItem.isActive();
	}

	@Override
	public final void setTitle(String title) {
		String oldTitle = dockableItem.getTitle();
		dockableItem.setTitle(title);
		// Fired as "tabText", not "title", and only after the item holds the new title, so
		// listeners calling getTitle see the new value.
		firePropertyChange("tabText", oldTitle, title);
	}

	@Override
	public final String getTitle() {
		return dockableItem.getTitle();
	}

	@Override
	public final Icon getIcon() {
		Icon icon = dockableItem.getIcon();
		if (icon == null) {
			return null;
		}
		return icon;
	}
	
	@Override
	public final Icon getSmallIcon() {
		Icon icon = dockableItem.getSmallIcon();
		if (icon == null) {
			return null;
		}
		return icon;
	}

	@Override
	public final float getSideWeight(String code) {
		return dockableItem.getSideWeight(code);
	}

	@Override
	public final void setSideValue(String code, float value) {
		dockableItem.setSideValue(code, value);
	}

	@Override
	public final float getSideValue(String code) {
		return dockableItem.getSideValue(code);
	}

	@Override
	public final DockableFilter getFilter() {
		return dockableItem.getFilter();
	}

	@Override
	public final float getDefaultSize() {
		return dockableItem.getDefaultSize();
	}

	@Override
	public final void setPreviewSize(float size) {
		dockableItem.setPreviewSize(size);
	}

	@Override
	public final float getPreviewSize() {
		return dockableItem.getPreviewSize();
	}

	@Override
	public final void onDockStart(DragAction dra) {
		// The drag callbacks go straight to the item; DockingView adds no behaviour of its own.
		dockableItem.onDockStart(dra);
	}

	@Override
	public final void onDockEnd(DragAction dra) {
		dockableItem.onDockEnd(dra);
	}

	@Override
	public final void onUndock(DragAction dra) {
		dockableItem.onUndock(dra);
	}

	@Override
	public final void onDrop(DragAction dra) {
		dockableItem.onDrop(dra);
	}

	@Override
	public final void onMove(DragAction dra) {
		dockableItem.onMove(dra);
	}

}
