package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.scope.v3.controls.SelectionPaintControl;
import com.daltevex.application.info.scope.v3.controls.ResetControl;
import com.daltevex.application.info.scope.v3.controls.ColorByControl;
import com.daltevex.layout.FormLayout;
import com.daltevex.layout.PaddedConstraints;
import com.daltevex.layout.CellConstraint;
import com.daltevex.layout.FillConstraint;
import com.daltevex.util.swing.controls.DataStoreControl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Tool bar that holds the reset, paint-selection and color-by controls plus a data store control
 * on the right.
 */
public class InfoScopeToolBar extends JToolBar
{
    public InfoScopeToolBar(final InfoScopeContext context)
    {
        List<InfoScopeToolItem> items = new ArrayList<InfoScopeToolItem>();

        items.add(new ResetControl());
        items.add(new SelectionPaintControl());
        items.add(new ColorByControl());

        // Every item is initialised before any isShown check, because visibility may depend on
        // that initialisation.
        for (InfoScopeToolItem item : items)
        {
            item.init(context);
        }

        JPanel toolItemsPanel = new JPanel();
        toolItemsPanel.setLayout(new FormLayout());

        for (InfoScopeToolItem item : items)
        {
            if (item.isShown())
            {
                toolItemsPanel.add(item.getComponent(), new CellConstraint());
            }
        }

        // An empty filler panel takes the spare width, which pushes the data store control to the
        // far end.
        toolItemsPanel.add(new JPanel(), new FillConstraint());
        toolItemsPanel.add(new DataStoreControl(context.getInfoStore().getModel(), context.getDockSettings(), context.getDataStore()), new PaddedConstraints(170, 0, 0, 0, 5));

        add(toolItemsPanel);
    }

    /**
     * Ignores the requested orientation and always stays horizontal, so dragging the tool bar to a
     * side edge never lays it out vertically.
     */
    @Override
    public void setOrientation(int i)
    {
        super.setOrientation(JToolBar.HORIZONTAL);
    }
}
