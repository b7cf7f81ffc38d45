/*
 * Shows the cells of an online spreadsheet cell feed as a table model, using the top row as column
 * headers and the rows below it as data. The constructor fetches the feed once, and refresh
 * indexes every cell entry by column and row, grows a bounding rectangle over them and derives a
 * class per column. Row and column counts, lookups and header names all depend on that rectangle.
 * Edits are sent to the service as new cell entries before the local index is extended.
 */
package com.daltevex.data.table;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.Cell;
import com.google.gdata.data.spreadsheet.CellEntry;
import com.google.gdata.data.spreadsheet.CellFeed;
import com.google.gdata.util.ServiceException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

public final class SpreadsheetTableModel extends BaseTableModel {

    /**
     * Spreadsheet Service
     */
    private SpreadsheetService service;

    /**
     * Feed URL
     */
    private URL feedUrl;

    /**
     * One class per column, rebuilt by each refresh and read by getColumnClass.
     */
    private List columnClasses;

    /**
     * Cell entries keyed by a Point of (column, row) in spreadsheet coordinates.
     */
    private Map cellEntries = new HashMap();

    /**
     * Smallest rectangle holding every known cell, with x as the column and y as the row; null
     * while no cell is known.
     */
    private Rectangle bounds;

    /**
     * Creates a spreadsheet table model for a given spreadsheet service and a feed.
     *
     * @param service spreadsheet service
     * @param feedUrl feed URL
     */
    public SpreadsheetTableModel(final SpreadsheetService service, final URL feedUrl) {
        super();

        this.service = service;
        this.feedUrl = feedUrl;
        CellFeed cellFeed = fetchFeed();
        refresh(cellFeed);
    }

    /**
     * Returns null after an I/O or service error, which leaves the model with no rows or columns.
     */
    private CellFeed fetchFeed() {
        try {
            CellFeed cellFeed = service.getFeed(feedUrl, CellFeed.class);
            return cellFeed;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    private synchronized void refresh(final CellFeed cellFeed) {
        cellEntries.clear();

        final Rectangle oldBounds = bounds;
        // This local shadows the field until it is stored below, so each cell entry is measured
        // against a rectangle built from this feed only.
        Rectangle bounds = null;
        if (cellFeed != null) {
            for (final Iterator iterator = cellFeed.getEntries().iterator(); iterator.hasNext();) {
                CellEntry cellEntry = (CellEntry) iterator.next();
                bounds = expandBounds(cellEntry, bounds);
            }
        }
        this.bounds = bounds;

        // Compute column classes
        columnClasses = new ArrayList();
        // Every column first reads as Object, which makes getValueAt return a cell's numeric value
        // where it has one, so number columns can be detected.
        for (int i = 0; i < getColumnCount(); i++) {
            columnClasses.add(Object.class);
        }

        if (getRowCount() > 0) {
            for (int col = 0; col < getColumnCount(); col++) {
                // Find out the class of the column
                Class colClass = getColumnClass(col);
                for (int row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, col);
                    if (value != null) {
                        // A column takes the class of its first non-null value, then falls back to
                        // Object if any other value has a different class; for example Double,
                        // null, String gives Object, which the next pass turns into String.
                        colClass = value.getClass();
                        break;
                    }
                }

                for (int row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, col);
                    if (value != null && value.getClass() != colClass) {
                        colClass = Object.class;
                        break;
                    }
                }

                columnClasses.set(col, colClass);
            }

            // Change Object columns to String columns
            for (int col = 0; col < getColumnCount(); col++) {
                final Class<?> colClass = getColumnClass(col);
                if (colClass == Object.class) {
                    columnClasses.set(col, String.class);
                }
            }
        }

        fireTableDataChanged();
        // Header listeners are told separately only on the first refresh or when the table's width
        // or height changed.
        if (oldBounds == null || oldBounds.width != bounds.width || oldBounds.height != bounds.height) {
            fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
        }
    }

    @Override
    public final Class getColumnClass(final int column) {
        return (Class) columnClasses.get(column);
    }

    @Override
    public final String getColumnName(final int column) {
        // Offset row 0 is the header row, which is why getValueAt looks up data rows from offset
        // 1.
        CellEntry cellEntry = findEntry(0, column);
        if (cellEntry == null) {
            return null;
        }

        return cellEntry.getCell().getValue();
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        // Spreadsheet cells are numbered from 1 and the first row holds headers, so data row 0,
        // column 0 is written to sheet row 2, column 1.
        CellEntry cellEntry = insertCell(rowIndex + 2, columnIndex + 1, value.toString());
        if (cellEntry != null) {
            // The index and rectangle grow only when the service returns the stored entry; after a
            // failed insert nothing changes locally, though listeners are still told the data
            // changed.
            bounds = expandBounds(cellEntry, bounds);
        }
        fireTableDataChanged();
    }

    @Override
    public final int getRowCount() {
        // No bounds when the feed could not be read or has no cells
        return bounds == null ? 0 : bounds.height;
    }

    @Override
    public final int getColumnCount() {
        // A rectangle's width leaves out one of its outermost columns, so one is added, while the
        // height needs no addition because the top row is the header. For example, cells in rows 1
        // to 3 and columns 1 to 2 give width 1 and height 2, so two columns and two data rows.
        return bounds == null ? 0 : bounds.width + 1;
    }

    private CellEntry findEntry(final int row, final int col) {
        // Offsets are relative to the rectangle's top-left cell, so column 0 and row 0 mean its
        // leftmost column and top row.
        return (CellEntry) cellEntries.get(new Point(bounds.x + col, bounds.y + row));
    }

    @Override
    public final Object getValueAt(final int row, final int col) {
        final CellEntry cellEntry = findEntry(row + 1, col);
        if (cellEntry == null) {
            return null;
        }

        final Cell cell = cellEntry.getCell();
        final Class colClass = getColumnClass(col);
        // String columns always return the cell text; other columns return the numeric value when
        // the cell has one, and the text otherwise.
        if (colClass == String.class) {
            return cell.getValue();
        }
        else if (cell.getNumericValue() != null) {
            return cell.getNumericValue();
        }
        else {
            return cell.getValue();
        }
    }

    private Rectangle expandBounds(final CellEntry cellEntry, Rectangle bounds) {
        final int row = cellEntry.getCell().getRow();
        final int col = cellEntry.getCell().getCol();

        final Point p = new Point(col, row);
        if (bounds != null) {
            bounds.add(p);
        }
        else {
            // A rectangle made from a single point has zero width and height; Rectangle.add then
            // stretches it so every added point lies on or inside its edge.
            bounds = new Rectangle(p);
        }

        // A later entry for the same column and row replaces the earlier one.
        cellEntries.put(p, cellEntry);

        return bounds;
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Empty cells count as editable; a filled cell is editable only when it carries an edit
        // link.
        final CellEntry cellEntry = findEntry(rowIndex + 1, columnIndex + 1);
        if (cellEntry == null) {
            return true;
        }

        if (cellEntry.getEditLink() != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns the entry as stored by the service, or null after an I/O or service error.
     */
    private CellEntry insertCell(final int row, final int col, final String value) {
        try {
            final CellEntry entry = new CellEntry(row, col, value);
            return service.insert(feedUrl, entry);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ServiceException e) {
            e.printStackTrace();
        }
        return null;
    }
}
