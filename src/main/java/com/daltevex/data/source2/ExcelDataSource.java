/*
 * Reads one visible, non-empty worksheet of an Excel workbook through POI's WorkbookFactory. It
 * first collects every sheet that is not hidden and has at least one physical row. The default is
 * the sheet the workbook marks as selected, or else the first collected sheet. The user is asked
 * only when there is more than one candidate and a visible parent. The stream is closed in finally
 * on every path. The result is null when there is no candidate or the dialog gives back no sheet.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.daltevex.data.table.SheetTableModel;

/**
 * Reads one worksheet of an Excel workbook (.xls or .xlsx). With several non-empty sheets and a
 * visible parent, the user picks the sheet in a {@link SheetSelectionDialog}; otherwise the selected
 * sheet, or else the first one, is read.
 */
public final class ExcelDataSource extends AbstractStreamSource {

    public ExcelDataSource(File file) {
        super(file);
    }

    public ExcelDataSource(URL url) {
        super(url);
    }

    @Override
    public final TableModel loadTableModel(Component parent) throws IOException {
        // When this is null, the sheet is chosen without a dialog.
        final Component visibleParent = visibleComponent(parent);
        final BufferedInputStream stream = openStream(visibleParent);
        try {
            final Workbook workbook = WorkbookFactory.create(stream);
            final List<Sheet> sheets = new ArrayList<Sheet>();
            Sheet selected = null;
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                // Both kinds of hidden sheet are skipped, so list positions in sheets no longer
                // match workbook indices.
                if (workbook.isSheetHidden(i) || workbook.isSheetVeryHidden(i)) {
                    continue;
                }
                final Sheet sheet = workbook.getSheetAt(i);
                if (sheet.getPhysicalNumberOfRows() > 0) {
                    // If several sheets are marked selected, the last one in workbook order wins.
                    if (sheet.isSelected()) {
                        selected = sheet;
                    }
                    sheets.add(sheet);
                }
            }
            if (sheets.isEmpty()) {
                return null;
            }
            // Example: with sheets A (no rows), B and C, and C selected, the candidates are B and
            // C and the default is C; with nothing selected it is B.
            Sheet sheet = selected != null ? selected : sheets.get(0);
            if (sheets.size() > 1 && visibleParent != null) {
                final Frame frame = JOptionPane.getFrameForComponent(visibleParent);
                // The dialog opens with the default sheet preselected.
                final SheetSelectionDialog dialog = new SheetSelectionDialog(this, frame, visibleParent,
                        "Select which worksheet to load:", "Choose worksheet", sheets.toArray(), sheet);
                dialog.setVisible(true);
                sheet = dialog.getSelectedSheet();
            }
            return sheet != null ? new SheetTableModel(sheet) : null;
        } catch (InvalidFormatException e) {
            throw new IOException("Invalid format", e);
        } finally {
            // The stream is closed whether the method returns a model, returns null or throws.
            stream.close();
        }
    }
}
