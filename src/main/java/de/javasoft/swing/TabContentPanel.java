/*
 * Panel that holds a tabbed pane's page components and paints its content area. Its layout, used
 * as a BorderLayout, gets the selected tab's component placed in CENTER on each layout pass. Under
 * a Synth look and feel, updateUI takes insets, background and opacity from the pane's content
 * region style. paintComponent works out the visible part of the selected tab, stores it on the
 * pane, and hands the drawing to TabPainter. It implements UIResource, so
 * ExtendedTabbedPane.addImpl adds it to the pane directly.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.a.TabPainter;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.swing.plaf.basic.TabScrollController;
import de.javasoft.swing.plaf.basic.TabsPanel2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

final class TabContentPanel extends JPanel implements UIResource
{

	private ExtendedTabbedPane tabbedPane;

	public TabContentPanel(ExtendedTabbedPane tabbedPane)
	{
		super();
		this.tabbedPane = tabbedPane;
		// JPanel's constructor already ran updateUI while tabbedPane was still null, so the Synth
		// styling was skipped; this second call applies it now that the pane is known.
		updateUI();
		// doLayout casts this layout to BorderLayout, so ContentPanelLayout has to stay a
		// BorderLayout subtype.
		setLayout(new ContentPanelLayout(this));
		setName("JYTabbedPane.ContentPanel");

	}

	@Override
	public final void doLayout()
	{
		Component component;
		// Before laying out, the selected tab's component becomes the CENTER child if it is not
		// one already. When tab 2 is selected after tab 0, for example, tab 2's page replaces tab
		// 0's. Nothing changes when no tab is selected or the selected tab has no component.
		if ((tabbedPane).getSelectedIndex() >= 0
				&& (component = tabbedPane.getComponentAt(tabbedPane
						.getSelectedIndex())) != null
				&& component != ((BorderLayout) (getLayout()))
						.getLayoutComponent(BorderLayout.CENTER))
			((BorderLayout) (getLayout())).addLayoutComponent(component,
					BorderLayout.CENTER);
		super.doLayout();
	}

	@Override
	public final void updateUI()
	{
		super.updateUI();
		if (tabbedPane != null
				&& UIManager.getLookAndFeel() instanceof SynthLookAndFeel)
		{

			// The content region style supplies the insets, which become an empty border, along
			// with the background colour and opacity.
			SynthStyle style = SynthLookAndFeel.getStyle(tabbedPane,
					Region.TABBED_PANE_CONTENT);
			SynthContext ctx = new SynthContext(tabbedPane,
					Region.TABBED_PANE_CONTENT, style, 0);
			setBorder(new EmptyBorder(style.getInsets(ctx, null)));
			setBackground(style.getColor(ctx, ColorType.BACKGROUND));
			setOpaque(style.isOpaque(ctx));

		}
	}

	@Override
	protected final void paintComponent(Graphics g)
	{

		super.paintComponent(g);

		ExtendedTabbedPane tabs = tabbedPane;
		int placement = tabs.getTabPlacement();

		// switch column for left and right placement (for RTL)
		if ((placement == JTabbedPane.LEFT || placement == JTabbedPane.RIGHT)
				&& (tabs.getComponentOrientation().isLeftToRight() == false))
		{

			switch (placement)
			{
			case JTabbedPane.LEFT:

				placement = JTabbedPane.RIGHT;
				break;
			case JTabbedPane.RIGHT:
				placement = JTabbedPane.LEFT;
				break;
			}

		}
		int index = tabs.getSelectedIndex();
		TabsPanel2 scrollableTabPanel = tabbedPane
				.getBasicTabbedPaneUI();
		TabScrollController scrollTabs = (TabScrollController) scrollableTabPanel
				.getParent();
		Rectangle contentScrolledRect;

		// The scroll controller's bounds, converted into the pane's coordinates, mark the tab
		// strip; while a tab is being dragged, the controller adjusts that rectangle.
		contentScrolledRect = SwingUtilities.convertRectangle(
				scrollTabs.getParent(), scrollTabs.getBounds(), tabbedPane);
		if (scrollableTabPanel.hasDragTab())
			scrollTabs.adjustVisibleRect(contentScrolledRect);

		Rectangle tabClipRect;
		if (index < 0)
		{
			tabClipRect = contentScrolledRect;
		}
		else
		{
			// The selected tab's bounds are clipped to the visible strip and converted into this
			// panel's coordinates. With no selection the strip rectangle stays in pane
			// coordinates, but the property below is then null.
			tabClipRect = SwingUtilities.convertRectangle(tabbedPane,
					contentScrolledRect
							.intersection(tabbedPane.getBoundsAt(index)),
					this);
		}

		tabs.putClientProperty("JTabbedPane.visibleSelectedTabRect",
				(index >= 0 && index < tabbedPane.getTabCount()) ? tabClipRect
						: null);

		Rotation tabControlsRotation = ((BasicJYTabbedPaneUI) tabbedPane
				.getUI()).getControlsPosition(placement);

		// The context stays null outside a Synth look and feel, and it is passed to TabPainter
		// either way.
		SynthContext context = null;
		if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel)
			context = new SynthContext(tabbedPane, Region.TABBED_PANE,
					SynthLookAndFeel.getStyle(tabbedPane, Region.TABBED_PANE),
					0);
		boolean shouldScroll = ((BasicJYTabbedPaneUI) tabbedPane.getUI())
				.needsScrollToSelected();

		TabPainter.setContext(context);
		// Paints across the whole panel, using the possibly mirrored placement, the controls'
		// rotation in degrees and whether the selected tab still needs scrolling into view.
		TabPainter.paintContentArea(tabbedPane,
				new SyntheticaStateSet(0),
				placement,
				shouldScroll,
				tabControlsRotation.degrees,
				g, 0, 0, this.getWidth(), this.getHeight());

	}
}
