/*
 * Stand-in for the painter base of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its callers, the painters of this package that the tree holds: a
 * painter is made once per class, key and style and kept in a cache; the class named by the UI
 * default of the key, when the theme sets one, replaces the painter class that the caller asks for.
 */
package de.javasoft.plaf.synthetica.a;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

public abstract class CachedPainter {

    protected static final Map<Object, Object> painterCache = new HashMap<>();
    /** The same cache, under the name some painters use. */
    protected static final Map<Object, Object> cache = painterCache;
    protected static final FocusPainter focusPainter = new FocusPainter();

    protected CachedPainter() {
    }

    protected static Object getCacheKey(SynthContext ctx, Class<?> type, String key) {
        return Arrays.asList(type, key, ctx == null ? null : ctx.getStyle());
    }

    protected static Object cacheKey(SynthContext ctx, Class<?> type, String key) {
        return getCacheKey(ctx, type, key);
    }

    /** Makes the painter (the theme's class for the key, else the type; without either a ComponentPainter) and caches it. */
    protected static Object createPainter(SynthContext ctx, Class<?> type, String key) {
        Class<?> painterClass = type != null ? type : ComponentPainter.class;
        String themeClass = UIManager.getString(key);
        try {
            if (themeClass != null) {
                painterClass = Class.forName(themeClass);
            }
            Constructor<?> constructor = painterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object painter = constructor.newInstance();
            painterCache.put(getCacheKey(ctx, type, key), painter);
            return painter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Painter " + painterClass.getName() + " for " + key + " cannot be made", e);
        }
    }
}
