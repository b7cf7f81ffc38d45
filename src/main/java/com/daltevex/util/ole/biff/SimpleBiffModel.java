/*
 * Parses BIFF records from an OLE stream into a workbook of sheets. getWorkbookModel reads the
 * globals up to their EOF, storing each sheet name in sheets under a stream offset and keeping the
 * shared string table in sstRecordModel, then calls getNextSheetModel until the stream is used up.
 * Each such call reads one section to its EOF, finds its sheet by where its BOF started, and fills
 * cells from NUMBER and LABELSST records, so the globals must be read first.
 */
package com.daltevex.util.ole.biff;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.biff.record.BofRecordModel;
import com.daltevex.util.ole.biff.record.BoundsheetRecordModel;
import com.daltevex.util.ole.biff.record.ContinueRecordModel;
import com.daltevex.util.ole.biff.record.DbcellRecordModel;
import com.daltevex.util.ole.biff.record.EofRecordModel;
import com.daltevex.util.ole.biff.record.ExtsstRecordModel;
import com.daltevex.util.ole.biff.record.LabelRecordModel;
import com.daltevex.util.ole.biff.record.LabelsstRecordModel;
import com.daltevex.util.ole.biff.record.NumberRecordModel;
import com.daltevex.util.ole.biff.record.RecordFactory;
import com.daltevex.util.ole.biff.record.RecordModel;
import com.daltevex.util.ole.biff.record.RkRecordModel;
import com.daltevex.util.ole.biff.record.RowRecordModel;
import com.daltevex.util.ole.biff.record.SstRecordModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.sheet.SimpleSheetModel;
import com.daltevex.util.ole.biff.workbook.SimpleWorkbookModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

import java.util.Hashtable;

/**
 * Reads a BIFF workbook stream into a workbook model.
 */
public class SimpleBiffModel
    implements BiffModel {
  public SimpleBiffModel(OleInputStream streamModel) {
    this.streamModel = streamModel;
    sstRecordModel = null;
    sheets = new Hashtable();
  }

  @Override
  public RecordModel getNextBiffRecordModel() {
    // Each record starts with a 2-byte type code and a 2-byte body length; the factory gets the
    // stream positioned at the body.
    int typeCode = streamModel.getShort();
    int size = streamModel.getShort();

    RecordModel recordModel = RecordFactory.createRecordModel(typeCode, size, streamModel);

    return recordModel;
  }

  @Override
  public SheetModel getNextSheetModel() {
    SheetModel sheetModel = null;

    RecordModel recordModel;
    RecordModel previousRecordModel = null;
    do {
      // Taken before the header is read, so for a BOF this is the record's own start, the value a
      // BOUNDSHEET stores as lbPlyPos.
      int position = streamModel.getReadCount();
      recordModel = getNextBiffRecordModel();

      if (recordModel instanceof BofRecordModel) {
        bofCount++;

        int dt = ((BofRecordModel) recordModel).getDt();
        if (dt == 16) { //worksheet beginning of file

          // If no BOUNDSHEET registered this offset the lookup returns null.
          sheetModel = (SheetModel) sheets.get(new Integer(position)); //worksheet
        }
      }
      else if (recordModel instanceof BoundsheetRecordModel) {
      }
      else if (recordModel instanceof EofRecordModel) {
        bofCount--;
      }
      else if (recordModel instanceof NumberRecordModel) {
        NumberRecordModel numberRecordModel = (NumberRecordModel) recordModel;
        sheetModel.setNumber(numberRecordModel.getRw(),
                             numberRecordModel.getCol(),
                             numberRecordModel.getNum());
      }
      else if (recordModel instanceof LabelRecordModel) {

      }
      else if (recordModel instanceof SstRecordModel) {
      }
      else if (recordModel instanceof ExtsstRecordModel) {
      }
      else if (recordModel instanceof RkRecordModel) {
      }
      else if (recordModel instanceof LabelsstRecordModel) {
        LabelsstRecordModel labelsstRecordModel = (LabelsstRecordModel)recordModel;
        // The text is the shared string at index isst in the table kept by getWorkbookModel.
        sheetModel.setString(labelsstRecordModel.getRw(),
                             labelsstRecordModel.getCol(),
                             sstRecordModel.getRgb(labelsstRecordModel.getIsst()));
      }
      else if (recordModel instanceof RowRecordModel) {
        RowRecordModel rowRecordModel = (RowRecordModel) recordModel;
      }
      else if (recordModel instanceof DbcellRecordModel) {
      }
      else if (recordModel instanceof ContinueRecordModel) {
        // After an SST a CONTINUE extends that table; after any other record its body is read and
        // dropped so the next header is read at the right place.
        if (previousRecordModel == null) {
        }
        else if (previousRecordModel instanceof SstRecordModel) {
          SstRecordModel sstRecordModel = (SstRecordModel) previousRecordModel;
          sstRecordModel.process( (ContinueRecordModel) recordModel);
        }
        else {
          for (int i = 0; i < recordModel.getDataLength(); i++) {
            streamModel.getByte();
          }
        }
      }
      else {
      }

      // CONTINUE records never become the previous record, so several in a row all attach to the
      // record before them.
      if (!(recordModel instanceof ContinueRecordModel)) {
        previousRecordModel = recordModel;
      }
    }
    while (! (recordModel instanceof EofRecordModel));
    // Null when no worksheet BOF in the section matched a registered offset.
    return sheetModel;
  }

  @Override
  public WorkbookModel getWorkbookModel() {
    WorkbookModel workbookModel = new SimpleWorkbookModel();

    RecordModel recordModel;
    RecordModel previousRecordModel = null;
    do {
      recordModel = getNextBiffRecordModel();

      if (recordModel instanceof BofRecordModel) {
        int dt = ((BofRecordModel) recordModel).getDt();
        // A BOF of any other type is logged through a thrown and caught exception, and parsing
        // carries on.
        if (dt != 5) { // global beginning of file
          try {
            throw new Exception();
          }
          catch (Exception ex1) {
            Logging.getInstance().process(ex1);
          }
        }
      }
      else if (recordModel instanceof BoundsheetRecordModel) {
        SheetModel sheetModel = new SimpleSheetModel();
        BoundsheetRecordModel boundsheetRecordModel = (BoundsheetRecordModel)(recordModel);
        sheetModel.setName(boundsheetRecordModel.getRgch());
        sheets.put(new Integer(boundsheetRecordModel.getLbPlyPos()), sheetModel);
      }
      else if (recordModel instanceof SstRecordModel) {
        // Kept in the field so LABELSST records in later sections can resolve their indexes.
        sstRecordModel = (SstRecordModel) recordModel;
      }
      else if (recordModel instanceof ContinueRecordModel) {
        if (previousRecordModel == null) {
        }
        else if (previousRecordModel instanceof SstRecordModel) {
          // This local is the record the field already holds, so CONTINUE data lands in the table
          // later lookups use.
          SstRecordModel sstRecordModel = (SstRecordModel) previousRecordModel;
          sstRecordModel.process( (ContinueRecordModel) recordModel);
        }
        else {
          for (int i = 0; i < recordModel.getDataLength(); i++) {
            streamModel.getByte();
          }
        }
      }
      else {
      }

      if (!(recordModel instanceof ContinueRecordModel)) {
        previousRecordModel = recordModel;
      }
    }
    while (! (recordModel instanceof EofRecordModel));

    // Null results and sheets without a name are not added.
    while (streamModel.available() > 0) {
      SheetModel sheetModel = getNextSheetModel();
      if (sheetModel != null && sheetModel.getName() != null) {
        workbookModel.addSheetModel(sheetModel);
      }
    }

    for ( int i = 0; sstRecordModel != null && i < sstRecordModel.getRgbCount(); i++){
    }

    return workbookModel;
  }

  OleInputStream streamModel;
  SstRecordModel sstRecordModel;
  private int bofCount = 0;

  /**
   * Maps Integer stream offsets of BOF records to the SheetModel built for each BOUNDSHEET.
   */
  private Hashtable sheets;
}
