/*
 * Builds the horizontal toolbar shown under the dock. A fixed set of items is initialized with the
 * host, and the components of the enabled items go into a single panel in list order. A logo is
 * appended last: the host's LogoComponent when the page has no logo image, otherwise the page
 * image wired to the same logo action through LogoClickListener.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.scope.v3.toolbar.HelpItem;
import com.daltevex.application.info.scope.v3.toolbar.HomeItem;
import com.daltevex.application.info.scope.v3.toolbar.ExportItem;
import com.daltevex.application.info.scope.v3.toolbar.SearchItem;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.swing.ImageComponent;
import com.daltevex.util.swing.logo.LogoComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class InfoScopeToolBar
        extends JToolBar {

    /**
     * Constructor for the InfoScopeToolBar object
     */
    public InfoScopeToolBar(ContentHost contentHost) {
        final List items = new ArrayList();
        items.add(new HomeItem());

        items.add(new ExportItem());

        items.add(new HelpItem());

        items.add(new SearchItem());


        // All items are initialized, in the order Home, Export, Help, Search, before any of them
        // is asked isEnabled.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            InfoScopeToolBarItem item = (InfoScopeToolBarItem) iterator.next();
            item.initialize(contentHost);
        }

        final JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new ZeroMargin());

        iterator = items.iterator();
        while (iterator.hasNext()) {
            InfoScopeToolBarItem item = (InfoScopeToolBarItem) iterator.next();
            // Disabled items are left out entirely, and the others keep their relative order.
            if (item.isEnabled()) {
                buttonsPanel.add(item.getComponent(), new FixedMargin());
            }
        }

        // When the page has no logo, the host's logo component is built from the toolbar's logo
        // action, settings and theme.
        if (contentHost.getPage().getLogo() == null) {
            final int[] insets = new int[]{5, 2, 5, 5};
            final LogoComponent logo = new LogoComponent(contentHost.getToolbar().getLogoAction(),
                    contentHost.getSettings(), contentHost.getTheme());
            buttonsPanel.add(logo, new Stretch(insets[0], insets[1], insets[2], insets[3]));
        } else {
            // LogoImagePanel reports a 1×1 preferred size, so the image does not size the toolbar;
            // clicks run the same logo action as the fallback logo.
            final ImageComponent logo = new LogoImagePanel(this, contentHost.getPage().getLogo().getImage());
            logo.addMouseListener(new LogoClickListener(this, contentHost));
            logo.setAlignment(4);
            buttonsPanel.add(logo, new Stretch(5, 5, 5, 5));
        }
        // Only buttonsPanel is added to the toolbar itself.
        add(buttonsPanel);
    }

    /**
     * Always keeps the tool bar horizontal; the requested orientation is ignored.
     *
     * @param parameter The requested orientation
     * @see JToolBar#setOrientation(int)
     */
    @Override
    public final void setOrientation(int parameter) {
        super.setOrientation(JToolBar.HORIZONTAL);
    }
}
