package de.javasoft.swing.plaf.tabOverview;

/**
 * Decides per tab whether closing is allowed.
 */
public interface TabCloseFilter {

    /**
     * Returns true if the given tab may be closed
     */
    public abstract boolean canClose(de.javasoft.swing.ExtendedTabbedPane pane, TabComponent tab);
}
