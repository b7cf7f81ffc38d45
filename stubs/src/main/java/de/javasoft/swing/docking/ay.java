/*
 * Stand-in for an obfuscated type of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), under the name its callers use; written from its one implementer,
 * com.daltevex.docking.DockableModel (and DockFilter, DockableViewFactory), with only what they use.
 */
package de.javasoft.swing.docking;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

/** The model of one dockable: component, id, layout, children, listeners, state and side sizes. */
public interface ay {
    JComponent a();

    String b();

    aC c();

    List d();

    void a(aB listener);

    List e();

    void a(boolean dockingEnabled);

    boolean f();

    void b(boolean active);

    boolean g();

    void a(String title);

    String h();

    Icon i();

    Icon j();

    float b(String side);

    void a(String side, float size);

    float c(String side);

    float k();

    void a(float previewSize);

    float l();

    az m();

    void a(F event);

    void b(F event);

    void c(F event);

    void d(F event);

    void e(F event);
}
