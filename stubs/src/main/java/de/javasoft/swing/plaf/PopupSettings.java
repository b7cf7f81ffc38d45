/*
 * Stand-in for the property holder of the commercial Synthetica Addons components (de.javasoft, not
 * served on Maven Central). Written from its callers, ExtendedTabbedPane, ScrollablePopupMenu and
 * PopupProperties: it keeps one property value and whether that value is a default (set by the UI
 * from the theme, "cleared") rather than set by the application, which the UI must not override.
 */
package de.javasoft.swing.plaf;

public class PopupSettings {

    private Object value;
    private boolean cleared = true;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    /** True while the value is unset or a default of the UI. */
    public boolean isDefaultValue() {
        return cleared || value == null;
    }

    /** True when the application set the value. */
    public boolean isSet() {
        return !isDefaultValue();
    }
}
