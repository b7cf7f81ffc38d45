/*
 * Builds a horizontal tool bar that places three controls and a data store control in one panel.
 * Every control is initialised with the shared context before any is asked whether it is shown,
 * and only shown ones are added, with stretch constraints. The data store control is given the
 * info store model, the dock settings and the data store, all taken from the context.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.scope.v3.controls.SelectionPaintControl;
import com.daltevex.application.info.scope.v3.controls.ResetControl;
import com.daltevex.application.info.scope.v3.controls.ColorByControl;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.swing.controls.DataStoreControl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class InfoScopeToolBar extends JToolBar
{
    public InfoScopeToolBar(final InfoScopeContext context)
    {
        List<InfoScopeToolItem> items = new ArrayList<InfoScopeToolItem>();

        items.add(new ResetControl());
        items.add(new SelectionPaintControl());
        items.add(new ColorByControl());

        // All three are initialised, including ones that turn out hidden, because isShown is asked
        // only in the next loop.
        for (InfoScopeToolItem item : items)
        {
            item.init(context);
        }

        JPanel toolItemsPanel = new JPanel();
        toolItemsPanel.setLayout(new ZeroMargin());

        for (InfoScopeToolItem item : items)
        {
            if (item.isShown())
            {
                toolItemsPanel.add(item.getComponent(), new Stretch());
            }
        }

        // The controls share the spare width; an empty panel of its own size keeps a gap before the
        // logo control at the far end.
        toolItemsPanel.add(new JPanel(), new FixedMargin());
        toolItemsPanel.add(new DataStoreControl(context.getInfoStore().getModel(), context.getDockSettings(), context.getDataStore()), new PaddedMargin(170, 0, 0, 5, 0));

        add(toolItemsPanel);
    }

    /**
     * Ignores the requested orientation and always passes HORIZONTAL, so the bar stays horizontal
     * even when docked at a side edge.
     */
    @Override
    public void setOrientation(int i)
    {
        super.setOrientation(JToolBar.HORIZONTAL);
    }
}
