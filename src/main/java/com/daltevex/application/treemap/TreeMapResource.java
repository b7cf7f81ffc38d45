package com.daltevex.application.treemap;

import com.daltevex.application.high_d.HighDResource;

import java.util.Arrays;

/**
 * Default values for the TreeMap application's labels, messages and persisted settings: the rows
 * of High-D's resource, which holds the same treemap menus and framework texts, and the rows that
 * only TreeMap reads.
 */
public class TreeMapResource extends HighDResource {
    public static final String TREEMAP_RECENT = "treemap.recent";

    /**
     * The recent-files row defaults to an empty String array.
     */
    private static final Object[][] treeMapContents = {
            {TREEMAP_RECENT, new String[0]},
            {"action.showlogo.label", "Show Logo"},
            {"action.copygraphics.label", "Copy Graphics"},
            {"action.importcolormap.label", "Import Color Map"},
            {"action.exportcolormap.label", "Export Color Map"},
    };

    /**
     * The keys whose values are kept as user preferences; each has a row in the contents.
     */
    private static final String[] preferences = {
            "mainFrame.restoreOnStartup",
            "mainFrame.x",
            "mainFrame.y",
            "mainFrame.width",
            "mainFrame.height",
            "username",
            "licensekey",
            "lookandfeel",
            TREEMAP_RECENT,
    };

    @Override
    protected Object[][] getContents() {
        // The parent's rows come first and TreeMap's rows are appended in a new array, so the
        // parent's array is never written to. With 100 parent rows the result has 105 rows, with
        // TreeMap's rows at indexes 100 to 104.
        Object[][] contents = super.getContents();
        Object[][] all = Arrays.copyOf(contents, contents.length + treeMapContents.length);
        System.arraycopy(treeMapContents, 0, all, contents.length, treeMapContents.length);
        return all;
    }

    public static String[] getPreferences() {
        return preferences;
    }
}
