/*
 * Stores one component's docking settings for the ay interface: id, title, enabled and active
 * flags, per-side ratios, sizes and visibility, a gap, a preview size, and a DockFilter bound to
 * this model. The short-named methods read or write these fields; a(boolean), b(boolean) and
 * a(float) also fire property changes on the wrapped component so its listeners see new values,
 * and c() returns G.i applied to this model.
 */
package com.daltevex.docking;

import de.javasoft.swing.docking.aB;
import de.javasoft.swing.docking.aC;
import de.javasoft.swing.docking.ay;
import de.javasoft.swing.docking.az;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public final class DockableModel
        implements ay {

    private JComponent component;
    private String id;
    private ArrayList children;
    private ArrayList listeners;
    private boolean dockingEnabled;
    private boolean active;
    private String title;
    /**
     * Seeded with 0.25 for NORTH, SOUTH, EAST and WEST and not changed by any method here;
     * b(String) reads it.
     */
    private HashMap sideRatios;
    private HashMap sideSizes;
    /**
     * Every side, CENTER included, starts false; isSideVisible reads it and DockFilter relies on
     * that answer.
     */
    private HashMap sideVisible;
    private float gap;
    private float previewSize;
    private az filter;

    /**
     * A null id throws IllegalArgumentException and a null title becomes a dashed placeholder;
     * docking starts enabled, active false, gap 4 and preview size 0.3.
     */
    public DockableModel(JComponent c, String id1, String s, boolean disallowCycle) {
        if (id1 == null)
            throw new IllegalArgumentException("The 'id' parameter cannot be null.");
        component = c;
        id = id1;
        title = s;
        children = new ArrayList(1);
        listeners = new ArrayList(1);
        dockingEnabled = true;
        if (title == null)
            title = "-------";
        gap = 4F;
        previewSize = 0.3F;
        sideRatios = new HashMap();
        sideRatios.put("NORTH", 0.25F);
        sideRatios.put("SOUTH", 0.25F);
        sideRatios.put("EAST", 0.25F);
        sideRatios.put("WEST", 0.25F);
        sideSizes = new HashMap();
        sideVisible = new HashMap();
        sideVisible.put("NORTH", Boolean.FALSE);
        sideVisible.put("SOUTH", Boolean.FALSE);
        sideVisible.put("EAST", Boolean.FALSE);
        sideVisible.put("WEST", Boolean.FALSE);
        sideVisible.put("CENTER", Boolean.FALSE);
        filter = new DockFilter(this);
    }

    @Override
    public final JComponent a() {
        return component;
    }

    @Override
    public final String b() {
        return id;
    }

    @Override
    public final aC c() {
        return de.javasoft.swing.docking.G.i(this);
    }

    @Override
    public final List d() {
        return children;
    }

    @Override
    public final void a(aB model) {
        listeners.add(model);
    }

    @Override
    public final List e() {
        return listeners;
    }

    /**
     * Fires dockingEnabled even when the value is unchanged, but Component's property support
     * sends nothing when the old and new booleans are equal.
     */
    @Override
    public final void a(boolean docking) {
        boolean old = dockingEnabled;
        dockingEnabled = docking;
        component.firePropertyChange("dockingEnabled", old, docking);
    }

    @Override
    public final boolean f() {
        return dockingEnabled;
    }

    /**
     * The early return skips both the active event and the repaint when select already matches.
     */
    @Override
    public final void b(boolean select) {
        if (select == active)
            return;
        boolean old = active;
        active = select;
        component.firePropertyChange("active", old, select);
        component.repaint();
    }

    @Override
    public final boolean g() {
        return active;
    }

    @Override
    public final void a(String s) {
        title = s;
    }

    @Override
    public final String h() {
        return title;
    }

    @Override
    public final Icon i() {
        return null;
    }

    @Override
    public final Icon j() {
        return null;
    }

    /**
     * Unknown side names give 0; CENTER, for example, has no ratio, so b("CENTER") returns 0.
     */
    @Override
    public final float b(String s) {
        Float f = (Float) sideRatios.get(s);
        if (f == null)
            return 0.0F;
        else
            return f.floatValue();
    }

    /**
     * Writes sideSizes, not sideRatios: after a("NORTH", 120f), c("NORTH") returns 120 while
     * b("NORTH") still returns 0.25.
     */
    @Override
    public final void a(String s, float f) {
        sideSizes.put(s, Float.valueOf(f));
    }

    @Override
    public final float c(String s) {
        Float f = (Float) sideSizes.get(s);
        if (f == null)
            return 0.0F;
        else
            return f.floatValue();
    }

    /**
     * Unknown names answer false, just like the seeded entries.
     */
    public final boolean isSideVisible(String s) {
        Boolean b = (Boolean) sideVisible.get(s);
        if (b == null)
            return false;
        else
            return b.booleanValue();
    }

    @Override
    public final float k() {
        return gap;
    }

    /**
     * As with a(boolean), no event reaches listeners when the new preview size equals the old one.
     */
    @Override
    public final void a(float f) {
        float old = previewSize;
        previewSize = f;
        component.firePropertyChange("previewSize", old, f);
    }

    @Override
    public final float l() {
        return previewSize;
    }

    @Override
    public final az m() {
        return filter;
    }

    @Override
    public final void a(de.javasoft.swing.docking.F f) {
    }

    @Override
    public final void b(de.javasoft.swing.docking.F f) {
    }

    @Override
    public final void c(de.javasoft.swing.docking.F f) {
    }

    @Override
    public final void d(de.javasoft.swing.docking.F f) {
    }

    @Override
    public final void e(de.javasoft.swing.docking.F f) {
    }
}
