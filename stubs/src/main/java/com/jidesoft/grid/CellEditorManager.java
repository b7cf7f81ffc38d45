/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.CellEditor;

/** Registry of cell editor factories by value class and editor context. */
public final class CellEditorManager {
    private static final Map<EditorContext, Map<Class<?>, CellEditorFactory>> FACTORIES = new HashMap<>();

    private CellEditorManager() {
    }

    /** Makes sure the default context exists; JTable's own editors serve classes with no factory. */
    public static synchronized void initDefaultEditor() {
        FACTORIES.computeIfAbsent(EditorContext.DEFAULT_CONTEXT, c -> new HashMap<>());
    }

    public static void registerEditor(Class<?> clazz, CellEditorFactory factory) {
        registerEditor(clazz, factory, EditorContext.DEFAULT_CONTEXT);
    }

    public static synchronized void registerEditor(Class<?> clazz, CellEditorFactory factory, EditorContext context) {
        FACTORIES.computeIfAbsent(context == null ? EditorContext.DEFAULT_CONTEXT : context, c -> new HashMap<>()).put(clazz, factory);
    }

    /** A new editor from the factory of the class in the context, then in the default context; null if none. */
    public static synchronized CellEditor getEditor(Class<?> clazz, EditorContext context) {
        CellEditorFactory factory = context == null ? null : CellRendererManager.find(FACTORIES.get(context), clazz);
        if (factory == null) {
            factory = CellRendererManager.find(FACTORIES.get(EditorContext.DEFAULT_CONTEXT), clazz);
        }
        return factory == null ? null : factory.create();
    }
}
