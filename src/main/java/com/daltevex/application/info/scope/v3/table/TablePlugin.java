/*
 * Dock plugin that shows the current dataset's table view as a table in the center dock area. init
 * stores the context and its current dataset and must come before the other calls. createComponent
 * then builds a fresh model and table with header, cell and per-column renderers, a filter
 * pipeline, selection sync and a hit tester, and wraps the table in a scroll pane. dispose
 * releases the selection listener, the model and the filter, and isEnabled is true only when the
 * dataset has a table view.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.swing.MScrollPane;
import com.daltevex.util.swing.table.MXTable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.table.TableColumnExt;

public class TablePlugin extends InfoScopeDockPlugin implements Disposable {
    private ScopeContext datasetModel;
    private SelectionSyncListener selectectionListener;
    private TableModel tableModel;
    private MXTable table;
    private RowFilter rowFilter;
    private InfoScopeContext context;

    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        datasetModel = context.getCurrentInfo();
    }

    @Override
    public boolean isEnabled() {
        // Before init, datasetModel is null and this throws NullPointerException.
        if (datasetModel.getTableView() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Dockable createDockable() {
        String header = context.getDataStore().getValue("header.table.label", "Table view");
        // getResource looks up icon16x16.png next to this class; a missing resource gives null,
        // and ImageIcon then throws NullPointerException.
        return new DecoratedDockable(createComponent(), header, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public DockAnchor getAnchor() {
        return DockAnchor.CENTER;
    }

    public JComponent createComponent() {
        // Built here rather than in init so that each call makes a fresh model and table; the
        // previous ones are released first, and dispose later releases the latest one.
        dispose();
        tableModel = new TableModel(datasetModel.getRawData(),
                datasetModel.getTableView(),
                datasetModel.getRowColors(),
                datasetModel.getRowSelection(),
                datasetModel.getRowFilter(), datasetModel.getRowHighlight());
        table = new MXTable(tableModel, context.getDockSettings());
        table.setColumnControlVisible(true);

        // Custom Header Renderer
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());

        // Default cell renderer
        PlainCellRenderer cellRenderer = new PlainCellRenderer(datasetModel.getRowColors(), datasetModel.getRowSelection(), datasetModel.getRowFilter(), datasetModel.getTableView(), datasetModel.getRowHighlight());
        // JTable picks a renderer by column class, searching superclasses until it finds a
        // registered one, and it installs its own defaults for classes such as Number, Float and
        // Double. Each class is therefore overridden explicitly so that all of them use the one
        // shared renderer.
        table.setDefaultRenderer(Object.class, cellRenderer);
        table.setDefaultRenderer(Integer.class, cellRenderer);
        table.setDefaultRenderer(String.class, cellRenderer);
        table.setDefaultRenderer(Number.class, cellRenderer);
        table.setDefaultRenderer(Float.class, cellRenderer);
        table.setDefaultRenderer(Double.class, cellRenderer);

        // Per-column renderers from the column model
        for (int i = 0; i < datasetModel.getTableView().getColumnCount(); i++) {
            // getColumnExt takes a view index. Right after creation the view order equals the
            // model order, so table column i here is column-model column i.
            TableCellRenderer renderer = datasetModel.getTableView().getRenderer(i);
            if (renderer != null) {
                table.getColumnExt(i).setCellRenderer(renderer);
            }
        }

        // Filter
        rowFilter = new RowFilter(datasetModel.getRowFilter());
        // The pipeline holds a single filter that wraps the dataset's row filter; the field keeps
        // it so dispose can release it.
        Filter[] filters = new Filter[]{
                rowFilter
        };
        FilterPipeline pipeline = new FilterPipeline(filters);
        table.setFilters(pipeline);

        // Row selection
        selectectionListener = new SelectionSyncListener(this, table);
        // Registered on the dataset's selection model, so dispose has to remove it, or selection
        // changes would keep reaching this table.
        datasetModel.getRowSelection().addListener(selectectionListener);

        // Tooltips
        updateToolTips();

        // Hit Tester
        new RowHitTester(table, datasetModel);

        return new MScrollPane(table, context.getDockSettings());
    }

    private void updateToolTips() {
        // Headers
        for (int i = 0; i < datasetModel.getTableView().getColumnCount(); i++) {
            // Only columns with a custom renderer get a tooltip, and the tooltip repeats that
            // column's header title.
            if (datasetModel.getTableView().getRenderer(i) != null) {
                TableColumnExt columnExt = table.getColumnExt(i);
                columnExt.setToolTipText(columnExt.getTitle());
            }
        }
    }


    public void dispose() {
        // selectectionListener marks a live component. Only createComponent sets it, so calling
        // dispose before createComponent, or twice in a row, does nothing.
        if (selectectionListener != null) {
            selectectionListener.stop();
            datasetModel.getRowSelection().removeListener(selectectionListener);
            selectectionListener = null;
            // Pending refresh work is cancelled and the listeners on the shared models are removed
            // before the model and filter are dropped, so they neither fire on a dead model nor keep
            // the table alive.
            tableModel.dispose();
            tableModel = null;
            rowFilter.dispose();
        }
    }
}
