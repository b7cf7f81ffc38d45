package com.daltevex.application.trenddisplay.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.TrendDisplayFileType;
import com.daltevex.trenddisplay.SwingTrendDisplayFactory;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;
import java.io.File;
import java.sql.Date;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SwingTrendDisplayApplicationTest {

    /**
     * A document saved as TrendDisplay file or (expert) JSON opens again with its time column and
     * style and its columns in their order, and its plot shows the series of both names over the days at once: the dates, which
     * JSON holds as text, are dates again.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void savedDocumentsReopenWithTheirSettingsAndSeries(@TempDir Path dir) throws Exception {
        // The time column is not the first numeric one, which a new plot would take
        Path csv = Files.writeString(dir.resolve("sales.csv"), "Name,Sales,Day\nNorth,10,2026-11-01\nNorth,12,2026-11-02\nNorth,15,2026-11-04\nSouth,5,2026-11-01\nSouth,7,2026-11-03\n");
        // java.sql.Date.valueOf reads yyyy-mm-dd as local midnight; the x range is compared with
        // it in milliseconds.
        long first = Date.valueOf("2026-11-01").getTime();
        SwingTrendDisplayApplication application = new SwingTrendDisplayApplication("metal", true);
        for (FileType type : new FileType[]{TrendDisplayFileType.getInstance(), JsonFileType.getInstance()}) {
            // The CSV is opened anew for each format, so settings from the previous round trip
            // cannot leak into this one.
            TrendDisplayDocument document = application.openLocalDocument(csv.toFile(), null, null);
            document.getSettings().getTime().setValue("Day");
            document.getSettings().getId().setValue("Name");
            document.getSettings().getStyle().setValue(TimeSeriesPlotView.Style.Step);
            // The saved file takes the first extension of its type.
            File file = dir.resolve("saved." + type.getExtensions()[0]).toFile();
            SwingTrendDisplayApplication.saveDocument(document, file, type);

            TrendDisplayDocument reopened = application.openLocalDocument(file, null, null);
            TimeSeriesPlot plot = new SwingTrendDisplayFactory(reopened.getDataFrame(), reopened.getSettings()).createTimeSeriesPlot();
            assertEquals("Day", reopened.getSettings().getTime().getValue(), file.getName());
            // the columns keep their order, which the default value column goes by
            List<Object> names = new ArrayList<>();
            for (Object column : reopened.getDataFrame().columns()) {
                names.add(reopened.getDataFrame().getColumnName(column));
            }
            assertEquals(List.of("Name", "Sales", "Day"), names, file.getName());
            assertEquals(TimeSeriesPlotView.Style.Step, plot.getView().getStyle().getValue(), file.getName());
            // The master data frame has one row per name, North and South.
            assertEquals(2, plot.getModel().getMasterDataFrame().getRowCount(), file.getName());
            assertEquals(first, plot.getView().getXRangeModel().getStart(), 1e-9, file.getName());
            // The range ends at the last day of either name, 2026-11-04 from North, so both series
            // are covered at once.
            assertEquals(Date.valueOf("2026-11-04").getTime() - first, plot.getView().getXRangeModel().getExtent(), 1e-9, file.getName());
        }
    }
}
