/*
 * Base for toggle actions that switch the Swing look and feel, holding a lookup key, a
 * description, a dark flag and a source of components to refresh. A static registry builds one
 * instance of every known item at class load and keeps them in allLookAndFeels. lookup resolves a
 * key to an available item, and currentKey maps UIManager's installed look and feel back to a key
 * through getClassName. Subclasses supply isAvailable and actionPerformed and may override
 * isInstalled and getClassName.
 */
package com.daltevex.util.swing.laf;

import java.awt.Component;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.UIManager;

import com.daltevex.util.swing.actions.ToggleAction;

/**
 * Action that sets the look and feel.
 */
public abstract class LookAndFeelItem extends ToggleAction {

  /**
   * Static fields are assigned in textual order at class load. Each ClassLookAndFeel constructor
   * registers a UIManager listener and reads the current look and feel, so loading this class
   * already touches UIManager. The system class name depends on the running JVM; on platforms
   * without a native look and feel it equals the cross-platform name.
   */
  private static LookAndFeelItem systemLaf = new ClassLookAndFeel("system", "System", UIManager.getSystemLookAndFeelClassName());

  private static LookAndFeelItem crossPlatformLaf = new ClassLookAndFeel("crossplatform", "Cross Platform", UIManager.getCrossPlatformLookAndFeelClassName());

  private static LookAndFeelItem metalDefault = new MetalLookAndFeelAction();

  private static LookAndFeelItem ocean = new MetalLookAndFeelAction("ocean", "Ocean", "ocean");

  /**
   * These class names are probed with Class.forName, so entries whose classes are not on the
   * classpath are constructed disabled rather than failing.
   */
  private static LookAndFeelItem gtk = new ClassLookAndFeel("gtk", "GTK", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");

  private static LookAndFeelItem windows = new ClassLookAndFeel("windows", "Windows", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

  private static LookAndFeelItem motif = new ClassLookAndFeel("motif", "Motif", "com.sun.java.swing.plaf.motif.MotifLookAndFeel");

  private static LookAndFeelItem alloy = new ClassLookAndFeel("alloy", "Alloy", "com.incors.plaf.alloy.AlloyLookAndFeel");

  private static LookAndFeelItem compiere = new ClassLookAndFeel("compierre", "Compierre", "org.compiere.plaf.CompiereLookAndFeel");

  private static LookAndFeelItem jgoodies = new ClassLookAndFeel("jgoodies", "JGoodies", "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");

  private static LookAndFeelItem jtattoo = new ClassLookAndFeel("jtattoo", "JTattoo", "com.jtattoo.plaf.smart.SmartLookAndFee");

  private static LookAndFeelItem kunstoff = new ClassLookAndFeel("kunstoff", "Kunstoff", "com.incors.plaf.kunststoff.KunststoffLookAndFeel");

  private static LookAndFeelItem metouia = new ClassLookAndFeel("metouia", "Metouia", "net.sourceforge.mlf.metouia.MetouiaLookAndFeel");

  private static LookAndFeelItem oyoaha = new ClassLookAndFeel("oyoaha", "Oyoaha", "com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel");

  private static LookAndFeelItem simple = new ClassLookAndFeel("simple", "Simple", "com.memoire.slaf.SlafLookAndFeel");

  private static LookAndFeelItem skin = new ClassLookAndFeel("skin", "Skin", "com.l2fprod.gui.plaf.skin.SkinLookAndFeel");

  /**
   * The trailing true makes the installer enable window decorations for new frames and dialogs
   * before switching to these Substance skins.
   */
  private static LookAndFeelItem substance = new ClassLookAndFeel("substance", "Substance", "org.pushingpixels.substance.api.SubstanceLookAndFeel", true);

  private static LookAndFeelItem substanceBusiness = new ClassLookAndFeel("substance-business", "Substance Business", "org.pushingpixels.substance.api.skin.SubstanceBusinessLookAndFeel", true);

  private static LookAndFeelItem substanceBusinessBlueSteel = new ClassLookAndFeel("substance-businessbluesteel", "Substance Business Blue Steel", "org.pushingpixels.substance.api.skin.SubstanceBusinessBlueSteelLookAndFeel", true);

  private static LookAndFeelItem substanceGraphite = new ClassLookAndFeel("substance-graphite", "Substance Graphite", "org.pushingpixels.substance.api.skin.SubstanceGraphiteLookAndFeel", true);

  private static LookAndFeelItem substanceGraphiteGlass = new ClassLookAndFeel("substance-graphiteglass", "Substance GraphiteGlass", "org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel", true);

  private static LookAndFeelItem substanceGraphiteAqua = new ClassLookAndFeel("substance-graphiteaqua", "Substance GraphiteAqua", "org.pushingpixels.substance.api.skin.SubstanceGraphiteAquaGlassLookAndFeel", true);

  private static LookAndFeelItem substanceMistAqua = new ClassLookAndFeel("substance-mistaqua", "Substance Mist Aqua", "org.pushingpixels.substance.api.skin.SubstanceMistAquaLookAndFeel", true);

  private static LookAndFeelItem threeD = new ClassLookAndFeel("threed", "ThreeD", "swing.addon.plaf.threeD.ThreeDLookAndFeel");

  private static LookAndFeelItem syntheticaStandard = new SyntheticaLookAndFeelAction("synthetica", "Synthetica", "de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel");

  private static LookAndFeelItem syntheticaSimple2D = new SyntheticaLookAndFeelAction("synthetica-simple2d", "Simple 2D", "de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel");

  private static LookAndFeelItem syntheticaBlackEye = new SyntheticaLookAndFeelAction("synthetica-blackeye", "Black Eye", "de.javasoft.plaf.synthetica.SyntheticaBlackEyeLookAndFeel");

  private static LookAndFeelItem syntheticaBlackMoon = new SyntheticaLookAndFeelAction("synthetica-blackmoon", "Black Moon", "de.javasoft.plaf.synthetica.SyntheticaBlackMoonLookAndFeel");

  private static LookAndFeelItem syntheticaBlackStar = new SyntheticaLookAndFeelAction("synthetica-blackstar", "Black Star", "de.javasoft.plaf.synthetica.SyntheticaBlackStarLookAndFeel");

  private static LookAndFeelItem syntheticaBlueIce = new SyntheticaLookAndFeelAction("synthetica-blueice", "Blue Ice", "de.javasoft.plaf.synthetica.SyntheticaBlueIceLookAndFeel");

  private static LookAndFeelItem syntheticaBlueMoon = new SyntheticaLookAndFeelAction("synthetica-bluemoon", "Blue Moon", "de.javasoft.plaf.synthetica.SyntheticaBlueMoonLookAndFeel");

  private static LookAndFeelItem syntheticaBlueSteel = new SyntheticaLookAndFeelAction("synthetica-bluesteel", "Blue Steel", "de.javasoft.plaf.synthetica.SyntheticaBlueSteelLookAndFeel");

  private static LookAndFeelItem syntheticaClassy = new SyntheticaLookAndFeelAction("synthetica-classy", "Classy", "de.javasoft.plaf.synthetica.SyntheticaClassyLookAndFeel");

  private static LookAndFeelItem syntheticaGreenDream = new SyntheticaLookAndFeelAction("synthetica-greendream", "Green Dream", "de.javasoft.plaf.synthetica.SyntheticaGreenDreamLookAndFeel");

  private static LookAndFeelItem syntheticaMauveMetallic = new SyntheticaLookAndFeelAction("synthetica-mauvemetallic", "Mauve Metallic", "de.javasoft.plaf.synthetica.SyntheticaMauveMetallicLookAndFeel");

  private static LookAndFeelItem syntheticaOrangeMetallic = new SyntheticaLookAndFeelAction("synthetica-orangemetallic", "Orange Metallic", "de.javasoft.plaf.synthetica.SyntheticaOrangeMetallicLookAndFeel");

  private static LookAndFeelItem syntheticaSilverMoon = new SyntheticaLookAndFeelAction("synthetica-silvermoon", "Silver Moon", "de.javasoft.plaf.synthetica.SyntheticaSilverMoonLookAndFeel");

  private static LookAndFeelItem syntheticaSkyMetallic = new SyntheticaLookAndFeelAction("synthetica-skymetalic", "Sky Metalic", "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel");

  private static LookAndFeelItem syntheticaWhiteVision = new SyntheticaLookAndFeelAction("synthetica-whitevision", "White Vision", "de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel");

  private static LookAndFeelItem syntheticaAluOxide = new SyntheticaLookAndFeelAction("synthetica-aluoxide", "Alu Oxide", "de.javasoft.plaf.synthetica.SyntheticaAluOxideLookAndFeel");

  private static LookAndFeelItem syntheticaBlueLight = new SyntheticaLookAndFeelAction("synthetica-bluelight", "Blue Light", "de.javasoft.plaf.synthetica.SyntheticaBlueLightLookAndFeel");

  private static LookAndFeelItem nimbus = new ClassLookAndFeel("nimbus", "Nimbus", "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");

  /**
   * A second, separate instance built by the same constructor call as metalDefault; it comes first
   * in allLookAndFeels, so it wins any key or class-name match the two share.
   */
  private static LookAndFeelItem metalSecondary = new MetalLookAndFeelAction();

  private static LookAndFeelItem darkLaf = new DarkLookAndFeel();

  private static LookAndFeelItem lightLaf = new LightLookAndFeel();

  /**
   * Wraps the syntheticaSilverMoon instance and sits ahead of it in allLookAndFeels, so for any
   * key or class name the two share, lookup and currentKey reach the wrapper first.
   */
  private static LookAndFeelItem syntheticaSilverMoonWrapper = new WrappedLookAndFeelAction(syntheticaSilverMoon);

  /**
   * Search order for lookup and currentKey, where the first matching entry wins; reordering
   * changes which item a shared key or class name resolves to. Every element must be assigned
   * above, since the fields are set in textual order.
   */
  private static LookAndFeelItem[] allLookAndFeels = {
          metalSecondary,
          lightLaf,
          darkLaf,
          syntheticaSilverMoonWrapper,
          systemLaf,
          crossPlatformLaf,
          metalDefault,
          ocean,
          gtk,
          windows,
          motif,
          alloy,
          compiere,
          jgoodies,
          jtattoo,
          kunstoff,
          metouia,
          oyoaha,
          simple,
          skin,
          substance,
          substanceBusiness,
          substanceBusinessBlueSteel,
          substanceGraphite,
          substanceGraphiteGlass,
          substanceGraphiteAqua,
          substanceMistAqua,
          threeD,
          syntheticaStandard,
          syntheticaAluOxide,
          syntheticaSimple2D,
          syntheticaBlackEye,
          syntheticaBlackMoon,
          syntheticaBlackStar,
          syntheticaBlueIce,
          syntheticaBlueLight,
          syntheticaBlueMoon,
          syntheticaBlueSteel,
          syntheticaClassy,
          syntheticaGreenDream,
          syntheticaMauveMetallic,
          syntheticaOrangeMetallic,
          syntheticaSilverMoon,
          syntheticaSkyMetallic,
          syntheticaWhiteVision,
          nimbus
  };

  static {
    LookAndFeelItem[] syntheticaLookAndFeels = {
            syntheticaStandard,
            syntheticaAluOxide,
            syntheticaSimple2D,
            syntheticaBlackEye,
            syntheticaBlackMoon,
            syntheticaBlackStar,
            syntheticaBlueIce,
            syntheticaBlueLight,
            syntheticaBlueMoon,
            syntheticaBlueSteel,
            syntheticaClassy,
            syntheticaGreenDream,
            syntheticaMauveMetallic,
            syntheticaOrangeMetallic,
            syntheticaSilverMoon,
            syntheticaSkyMetallic,
            syntheticaWhiteVision,
            nimbus
    };

    LookAndFeelItem[] syntheticaFreeLookAndFeels = {
            syntheticaStandard,
            syntheticaAluOxide,
            syntheticaSimple2D,
            syntheticaBlackEye,
            syntheticaBlackMoon,
            syntheticaBlackStar,
            syntheticaBlueIce,
            syntheticaBlueLight,
            syntheticaBlueMoon,
            syntheticaBlueSteel,
            syntheticaClassy,
            syntheticaGreenDream,
            syntheticaMauveMetallic,
            syntheticaOrangeMetallic,
            syntheticaSilverMoon,
            syntheticaSkyMetallic,
            syntheticaWhiteVision
    };

    LookAndFeelItem[] syntheticaPlainLookAndFeels = {
            syntheticaStandard,
            syntheticaAluOxide,
            syntheticaSimple2D,
            syntheticaBlackEye,
            syntheticaBlackMoon,
            syntheticaBlackStar,
            syntheticaBlueIce,
            syntheticaBlueLight,
            syntheticaBlueMoon,
            syntheticaBlueSteel,
            syntheticaClassy,
            syntheticaGreenDream,
            syntheticaMauveMetallic,
            syntheticaOrangeMetallic,
            syntheticaSilverMoon,
            syntheticaSkyMetallic,
            syntheticaWhiteVision
    };

    LookAndFeelItem[] availableLookAndFeels = {
            syntheticaAluOxide,
            syntheticaBlackEye,
            syntheticaBlueLight,
            syntheticaWhiteVision
    };

    LookAndFeelItem[] recommendedLookAndFeels = {
            syntheticaAluOxide,
            syntheticaBlackEye,
            syntheticaBlueLight,
            syntheticaWhiteVision
    };

    LookAndFeelItem[] defaultLookAndFeels = {
            systemLaf,
            metalSecondary,
            lightLaf,
            darkLaf,
            syntheticaStandard,
            syntheticaAluOxide,
            syntheticaSimple2D,
            syntheticaBlackEye,
            syntheticaBlackMoon,
            syntheticaBlackStar,
            syntheticaBlueIce,
            syntheticaBlueLight,
            syntheticaBlueMoon,
            syntheticaBlueSteel,
            syntheticaClassy,
            syntheticaGreenDream,
            syntheticaMauveMetallic,
            syntheticaOrangeMetallic,
            syntheticaSilverMoon,
            syntheticaSkyMetallic,
            syntheticaWhiteVision,
            nimbus
    };
  }

  /**
   * Scans allLookAndFeels in order and returns the first item whose key equals the argument and
   * whose isAvailable is true, or null when none qualifies. Each key match gets setDark(dark)
   * before the availability check, so an unavailable match is still changed and later entries with
   * the same key are still tried. Example: lookup("nimbus", false) clears the nimbus item's dark
   * flag, then returns it only if its class loads, otherwise null. A null key throws
   * NullPointerException.
   */
  public static LookAndFeelItem lookup(String key, boolean dark) {
    for (LookAndFeelItem item : allLookAndFeels) {
      if (key.equals(item.key)) {
        item.setDark(dark);
        if (item.isAvailable()) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Works as the reverse of lookup, by class name: it returns the key of the first entry whose
   * getClassName equals the installed look and feel's class name, or null. Items keeping the
   * default null class name, such as darkLaf and lightLaf, never match, so after an Ocean switch
   * the result comes from whatever entry reports Metal's class name. If the system and
   * cross-platform entries report the same name, "system" is returned unless an earlier entry also
   * matches.
   */
  public static String currentKey() {
    final String currentLafName = UIManager.getLookAndFeel().getClass().getName();

    for (LookAndFeelItem item : allLookAndFeels) {
      if (currentLafName.equals(item.getClassName())) {
        return item.key;
      }
    }

    return null;
  }

  /**
   * May be null; subclasses iterate it directly and check for null before refreshing. A raw
   * Iterable passed in is stored without element checks.
   */
  protected Iterable<Component> components;
  private final String key;
  /**
   * Includes the " Look and Feel" suffix added by the constructor; the installer prints it in
   * load-failure messages.
   */
  protected final String description;

  /**
   * Read by the action code: when false, the Kunststoff and Ocean variants call
   * AppUtils.configureLookAndFeel and the installer sets the screen menu bar property.
   */
  private boolean dark = false;

  public LookAndFeelItem(String key, String description) {
    super(description);
    this.key = key;
    // The superclass receives the bare text while this field and the tooltip get the suffix, so
    // "Nimbus" becomes "Nimbus Look and Feel". Subclasses may overwrite SHORT_DESCRIPTION
    // afterwards.
    this.description = description + " Look and Feel";
    putValue(Action.SHORT_DESCRIPTION, this.description);
  }

  /**
   * Sets the components to be updated by this look and feel
   */
  public final void setComponentSource(Iterable components) {
    // Kept by reference, and the refresh loops iterate it each time an action runs, so later
    // changes to the collection are seen.
    this.components = components;
  }

  /**
   * Sets the components to be updated by this look and feel
   */
  public final void setComponents(Component... components) {
    // Needs at least one argument. Only the first element is tested, so a null first element
    // yields an empty list, while nulls later in the array are kept.
    if (components[0] != null) {
      this.components = new ComponentIterable(this, components);
    } else {
      this.components = Collections.emptyList();
    }
  }

  /**
   * Returns whether this look and feel can be used.
   *
   * @return <code>true</code> if the look and feel is available
   */
  public abstract boolean isAvailable();

  /**
   * Returns <code>true</code> if the look and feel is installed.
   *
   * @return <code>true</code> if the look and feel is installed.
   */
  public boolean isInstalled() {
    // Items that don't override this always report not installed.
    return false;
  }

  public final void setDark(boolean dark) {
    this.dark = dark;
  }

  public final boolean isDark() {
    return dark;
  }

  /**
   * Returns the class name.
   *
   * @return the class name
   */
  public String getClassName() {
    // A null result keeps the item out of currentKey's matching.
    return null;
  }

}
