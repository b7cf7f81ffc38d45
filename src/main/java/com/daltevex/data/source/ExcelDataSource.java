/*
 * Loads one worksheet of an Excel workbook as a table model, and records the workbook's location
 * and chosen sheet in a saved XML description. load reads the workbook through the
 * progress-monitored stream from FileURLDataSource. It picks the sheet by its stored name, by a
 * fixed preferred name, automatically, or by asking the user through the modal SheetSelector
 * dialog, then wraps it in table models. A sheet picked in the dialog is remembered in sheetName,
 * so a later load or save reuses it without prompting.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ExcelXTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.util.file.FileHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Element;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * An <code>AbstractDataSource</code> that reads data from an Excel file.
 */
public class ExcelDataSource extends FileURLDataSource {

    /**
     * Written as the type attribute by save, so it identifies this kind of source in saved
     * descriptions.
     */
    final static String type = "Excel";

    /**
     * Sheet to load, where null means load chooses one. It is set by the two-argument constructors
     * and by a dialog choice in load, and it is saved as the sheet attribute when not null.
     */
    private String sheetName;

    public ExcelDataSource(File file) {
        this(file, null);
    }

    public ExcelDataSource(URL url) {
        this(url, null);
    }

    public ExcelDataSource(File file, String sheetName) {
        super(file);
        this.sheetName = sheetName;
    }

    public ExcelDataSource(URL url, String sheetName) {
        super(url);
        this.sheetName = sheetName;
    }

    public String getType() {
        return type;
    }

    /**
     * Writes the same attributes as the parent's save plus sheet. relativePath is computed against
     * the directory holding the target file; any exception in that step, including one from a null
     * target file, is caught and printed, and only that attribute is left out.
     */
    public void save(File file, nu.xom.Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        if(this.file != null) {
            dataSource.addAttribute(new Attribute("path", this.file.getPath()));
            dataSource.addAttribute(new Attribute("absolutePath", this.file.getAbsolutePath()));
            try {
                dataSource.addAttribute(new Attribute("relativePath", FileHelper.getRelativePath(this.file.getAbsolutePath(), file.getAbsoluteFile().getParent(), File.separator)));
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            dataSource.addAttribute(new Attribute("url", url.toExternalForm()));
        }
        // Left out while no sheet has been chosen, so a source built from this description with no
        // sheet name goes through the selection in load.
        if(sheetName != null) {
            dataSource.addAttribute(new Attribute("sheet", sheetName));
        }
        root.appendChild(dataSource);
    }

    /**
     * Returns null when the workbook has no candidate sheet or the dialog is cancelled. The
     * finally block closes the stream on every path, including those early returns, and an
     * InvalidFormatException from POI is rethrown as an IOException.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        try {
            Workbook wb = WorkbookFactory.create(bis);
            Sheet sheet;
            // A stored name is used only if the workbook still has that sheet; a stale name falls
            // through to automatic selection and is not cleared.
            if(sheetName != null && wb.getSheet(sheetName) != null) {
                sheet = wb.getSheet(sheetName);
            } else {
                List<Sheet> sheets = new ArrayList<Sheet>();
                Sheet selected = null;
                for(int i = 0; i < wb.getNumberOfSheets(); i++) {
                    // Hidden and very hidden sheets never become candidates.
                    if(wb.isSheetHidden(i) || wb.isSheetVeryHidden(i)) {
                        continue;
                    }
                    Sheet s = wb.getSheetAt(i);
                    // Keeps a sheet only if its last row index exceeds its first. Rows 0 to 3 give
                    // 3 and the sheet is kept; first and last row both 0 give 0 and the sheet is
                    // skipped, so a one-row sheet is not offered.
                    if(s.getLastRowNum() - s.getFirstRowNum() > 0) {
                        // Remembers the sheet flagged as selected in the workbook; if several are
                        // flagged, the last one in sheet order wins.
                        if(s.isSelected()) {
                            selected = s;
                        }
                        sheets.add(s);
                    }
                }
                if(sheets.isEmpty()) {
                    return null;
                } else if (wb.getSheet("TreeMap Data") != null) {
                    sheet = wb.getSheet("TreeMap Data");
                } else if(sheets.size() == 1 || contentPane == null) {
                    if(selected != null) {
                        sheet = selected;
                    } else {
                        sheet = sheets.get(0);
                    }
                } else {
                    Frame frame = JOptionPane.getFrameForComponent(contentPane);
                    SheetSelector selector = new SheetSelector(frame, contentPane, "Select which worksheet to load:", "Choose worksheet",
                            sheets.toArray(), selected);
                    // The dialog is modal, so this call blocks until the dialog is hidden.
                    selector.setVisible(true);
                    sheet = selector.getValue();
                    // A cancelled dialog yields null, which becomes a null result below; a real
                    // choice is stored so the next load and save reuse it.
                    if(sheet != null) {
                        sheetName = sheet.getSheetName();
                    }
                }
            }
            if(sheet == null) {
                return null;
            }
            return new SimpleTableModel(new ExcelXTableModel(sheet), true);
        } catch (InvalidFormatException e) {
            throw new IOException("Invalid format" + e);
        } finally {
            bis.close();
        }
    }

    /**
     * Modal list dialog of Sheet objects. getValue reads the list selection after the dialog is
     * hidden, and Cancel clears that selection so it reads as null.
     */
    private class SheetSelector extends JDialog {

        private JList list;

        private SheetSelector(Frame frame, Component locationComp, String labelText, String title, Object[] data, Sheet initialValue) {
            super(frame, title, true);
            JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Clearing the selection before hiding makes getValue return null, which tells
                    // load the user cancelled.
                    list.clearSelection();
                    setVisible(false);
                }
            });
            final JButton okButton = new JButton("Ok");
            okButton.setActionCommand("Ok");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });
            // Pressing Enter in the dialog triggers Ok.
            getRootPane().setDefaultButton(okButton);

            //Create the list of sheets to choose from.
            list = new JList(data) {
                // When scrolling up while the top visible row is fully shown and is not row 0,
                // moves by exactly the previous row's height so that row becomes wholly visible.
                // Every other case uses JList's default increment.
                public int getScrollableUnitIncrement(Rectangle visibleRect,
                                                      int orientation,
                                                      int direction) {
                    //Get the current position.
                    int row;
                    if (orientation == SwingConstants.VERTICAL &&
                            direction < 0 && (row = getFirstVisibleIndex()) != -1) {
                        Rectangle r = getCellBounds(row, row);
                        if ((r.y == visibleRect.y) && (row != 0)) {
                            //The first row is completely visible and it's not
                            //row 0. Scroll up to show the previous row.
                            Point loc = r.getLocation();
                            // The point one pixel above the top row lies in the previous row,
                            // which locationToIndex resolves to its index.
                            loc.y--;
                            int prevIndex = locationToIndex(loc);
                            Rectangle prevR = getCellBounds(prevIndex, prevIndex);

                            // No row was found above the current one, so no scroll step is taken.
                            if (prevR == null || prevR.y >= r.y) {
                                return 0;
                            }
                            return prevR.height;
                        }
                    }
                    return super.getScrollableUnitIncrement(
                            visibleRect, orientation, direction);
                }
            };
            list.setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The list holds Sheet objects, so each is displayed by its sheet name instead
                    // of its toString.
                    return super.getListCellRendererComponent(list, ((Sheet) value).getSheetName(), index, isSelected, cellHasFocus);
                }
            });
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setVisibleRowCount(-1);
            list.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // A double-click acts as Ok and keeps the clicked row selected.
                    if (e.getClickCount() == 2) {
                        okButton.doClick();
                    }
                }
            });
            JScrollPane listScroller = new JScrollPane(list);
            // The scroller's preferred size, not a row count, fixes the list's visible area.
            listScroller.setPreferredSize(new Dimension(250, 80));
            listScroller.setAlignmentX(JLabel.LEFT_ALIGNMENT);

            JPanel listPane = new JPanel();
            listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
            JLabel label = new JLabel(labelText);
            label.setLabelFor(list);
            listPane.add(label);
            listPane.add(Box.createRigidArea(new Dimension(0, 5)));
            listPane.add(listScroller);
            listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
            buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
            buttonPane.add(Box.createHorizontalGlue());
            buttonPane.add(cancelButton);
            buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
            buttonPane.add(okButton);

            Container contentPane = getContentPane();
            contentPane.add(listPane, BorderLayout.CENTER);
            contentPane.add(buttonPane, BorderLayout.PAGE_END);

            // Preselects the workbook's selected sheet and scrolls to it. With null, JList clears
            // the selection, so pressing Ok with nothing chosen also returns null.
            setValue(initialValue);
            pack();
            setLocationRelativeTo(checkContentPane(locationComp));
        }

        private void setValue(Sheet newValue) {
            list.setSelectedValue(newValue, true);
        }

        public Sheet getValue() {
            return (Sheet) list.getSelectedValue();
        }
    }
}
