/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/** Registry of table cell renderers by value class and editor context. */
public final class CellRendererManager {
    private static final Map<EditorContext, Map<Class<?>, TableCellRenderer>> RENDERERS = new HashMap<>();

    private CellRendererManager() {
    }

    /** Registers the plain renderer for every value that has no renderer of its own. */
    public static synchronized void initDefaultRenderer() {
        if (getRenderer(Object.class, EditorContext.DEFAULT_CONTEXT) == null) {
            registerRenderer(Object.class, new ContextSensitiveCellRenderer());
        }
    }

    public static void registerRenderer(Class<?> clazz, TableCellRenderer renderer) {
        registerRenderer(clazz, renderer, EditorContext.DEFAULT_CONTEXT);
    }

    public static synchronized void registerRenderer(Class<?> clazz, TableCellRenderer renderer, EditorContext context) {
        RENDERERS.computeIfAbsent(context == null ? EditorContext.DEFAULT_CONTEXT : context, c -> new HashMap<>()).put(clazz, renderer);
    }

    /**
     * The renderer of the class or of its nearest superclass or interface in the context, then in
     * the default context; null if none is registered.
     */
    public static synchronized TableCellRenderer getRenderer(Class<?> clazz, EditorContext context) {
        TableCellRenderer renderer = context == null ? null : find(RENDERERS.get(context), clazz);
        return renderer != null ? renderer : find(RENDERERS.get(EditorContext.DEFAULT_CONTEXT), clazz);
    }

    static <T> T find(Map<Class<?>, T> map, Class<?> clazz) {
        if (map == null || clazz == null) {
            return null;
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            if (map.containsKey(c)) {
                return map.get(c);
            }
            for (Class<?> i : c.getInterfaces()) {
                if (map.containsKey(i)) {
                    return map.get(i);
                }
            }
        }
        return clazz.isInterface() || clazz.isArray() ? map.get(Object.class) : null;
    }
}
