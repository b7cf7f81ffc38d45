/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.AbstractContext;

/** Names a set of renderers and editors registered for the same value class. */
public class EditorContext extends AbstractContext {
    public static final EditorContext DEFAULT_CONTEXT = new EditorContext("");

    public EditorContext(String name) {
        super(name);
    }
}
