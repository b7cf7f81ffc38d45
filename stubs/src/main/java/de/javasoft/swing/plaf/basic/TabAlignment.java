/*
 * Stand-in for the tab controls alignment of the commercial Synthetica Addons tabbed pane
 * (de.javasoft, not served on Maven Central). Written from its caller, the tabbed pane UI: a theme
 * names the alignment of the tab controls along the tab area, whose value is a Swing alignment
 * fraction (0 leading, 0.5 centre, 1 trailing).
 */
package de.javasoft.swing.plaf.basic;

public enum TabAlignment {
    LEADING(0f), CENTER(0.5f), TRAILING(1f);

    private final float value;

    TabAlignment(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public static TabAlignment fromName(String name) {
        return valueOf(name);
    }
}
