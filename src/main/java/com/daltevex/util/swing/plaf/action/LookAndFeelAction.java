/*
 * Defines the Swing look-and-feel toggle actions as shared static instances and groups them into
 * arrays that offer different selections. Each action also holds the components it restyles and a
 * resources model. Static fields initialize top to bottom, so every action is built before the
 * arrays that list it, and before METABOLICINSIGHT, which wraps SYNTHETICA_SILVERMOON. Lookups
 * scan LOOK_AND_FEEL_ACTIONS: findLookAndFeelAction picks an action by its key and exist(), and
 * getCurrentLookAndFeelName maps the look and feel installed in UIManager back to a key through
 * getClassname. Subclasses supply exist() and may override getClassname and active.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.UIManager;

/**
 * Look and Feel Actions.
 *
 */
public abstract class LookAndFeelAction extends ToggleAction
{
   /**
    * The system class name is read from UIManager once, when this class initializes, so it depends
    * on the platform the program runs on rather than being a fixed string.
    */
   public static LookAndFeelAction SYSTEM = new ClassnameLookAndFeelAction("system", "System", UIManager.getSystemLookAndFeelClassName());
   public static LookAndFeelAction CROSSPLATFORM = new ClassnameLookAndFeelAction("crossplatform", "Cross Platform", UIManager.getCrossPlatformLookAndFeelClassName());
   public static LookAndFeelAction METAL = new MetalLookAndFeelAction();
   public static LookAndFeelAction OCEAN = new MetalLookAndFeelAction("ocean","Ocean", "ocean");
   public static LookAndFeelAction GTK = new ClassnameLookAndFeelAction("gtk","GTK", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
   public static LookAndFeelAction WINDOWS = new ClassnameLookAndFeelAction("windows","Windows", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
   public static LookAndFeelAction MOTIF = new ClassnameLookAndFeelAction("motif","Motif", "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
   public static LookAndFeelAction ALLOY = new ClassnameLookAndFeelAction("alloy","Alloy", "com.incors.plaf.alloy.AlloyLookAndFeel");
   public static LookAndFeelAction COMPIERRE = new ClassnameLookAndFeelAction("compierre","Compierre", "org.compiere.plaf.CompiereLookAndFeel");
   public static LookAndFeelAction JGOODIES = new ClassnameLookAndFeelAction("jgoodies","JGoodies", "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
   public static LookAndFeelAction JTATTOO = new ClassnameLookAndFeelAction("jtattoo","JTattoo", "com.jtattoo.plaf.smart.SmartLookAndFeel");
   public static LookAndFeelAction KUNSTOFF = new ClassnameLookAndFeelAction("kunstoff","Kunstoff", "com.incors.plaf.kunststoff.KunststoffLookAndFeel");
   public static LookAndFeelAction METOUIA = new ClassnameLookAndFeelAction("metouia","Metouia", "net.sourceforge.mlf.metouia.MetouiaLookAndFeel");
   public static LookAndFeelAction OYOAHA = new ClassnameLookAndFeelAction("oyoaha","Oyoaha", "com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel");
   public static LookAndFeelAction SIMPLE = new ClassnameLookAndFeelAction("simple","Simple", "com.memoire.slaf.SlafLookAndFeel");
   public static LookAndFeelAction SKIN = new ClassnameLookAndFeelAction("skin","Skin", "com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
   public static LookAndFeelAction SUBSTANCE = new ClassnameLookAndFeelAction("substance","Substance", "org.pushingpixels.substance.api.SubstanceLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_BUSINESS = new ClassnameLookAndFeelAction("substance-business","Substance Business", "org.pushingpixels.substance.api.skin.SubstanceBusinessLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_BUSINESSBLUESTEEL = new ClassnameLookAndFeelAction("substance-businessbluesteel","Substance Business Blue Steel", "org.pushingpixels.substance.api.skin.SubstanceBusinessBlueSteelLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_GRAPHITE = new ClassnameLookAndFeelAction("substance-graphite","Substance Graphite", "org.pushingpixels.substance.api.skin.SubstanceGraphiteLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_GRAPHITEGLASS = new ClassnameLookAndFeelAction("substance-graphiteglass","Substance GraphiteGlass", "org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_GRAPHITEAQUA = new ClassnameLookAndFeelAction("substance-graphiteaqua","Substance GraphiteAqua", "org.pushingpixels.substance.api.skin.SubstanceGraphiteAquaGlassLookAndFeel", true);
   public static LookAndFeelAction SUBSTANCE_MISTAQUA = new ClassnameLookAndFeelAction("substance-mistaqua","Substance Mist Aqua", "org.pushingpixels.substance.api.skin.SubstanceMistAquaLookAndFeel", true);
   public static LookAndFeelAction THREED = new ClassnameLookAndFeelAction("threed","ThreeD", "swing.addon.plaf.threeD.ThreeDLookAndFeel");

   public static LookAndFeelAction SYNTHETICA_STANDARD = new SyntheticaLookAndFeelAction("synthetica", "Synthetica", "de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_SIMPLE2D = new SyntheticaLookAndFeelAction("synthetica-simple2d", "Simple 2D", "de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLACKEYE = new SyntheticaLookAndFeelAction("synthetica-blackeye", "Black Eye", "de.javasoft.plaf.synthetica.SyntheticaBlackEyeLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLACKMOON = new SyntheticaLookAndFeelAction("synthetica-blackmoon", "Black Moon", "de.javasoft.plaf.synthetica.SyntheticaBlackMoonLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLACKSTAR = new SyntheticaLookAndFeelAction("synthetica-blackstar", "Black Star", "de.javasoft.plaf.synthetica.SyntheticaBlackStarLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLUEICE = new SyntheticaLookAndFeelAction("synthetica-blueice", "Blue Ice", "de.javasoft.plaf.synthetica.SyntheticaBlueIceLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLUEMOON = new SyntheticaLookAndFeelAction("synthetica-bluemoon", "Blue Moon", "de.javasoft.plaf.synthetica.SyntheticaBlueMoonLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLUESTEEL = new SyntheticaLookAndFeelAction("synthetica-bluesteel", "Blue Steel", "de.javasoft.plaf.synthetica.SyntheticaBlueSteelLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_CLASSY = new SyntheticaLookAndFeelAction("synthetica-classy", "Classy", "de.javasoft.plaf.synthetica.SyntheticaClassyLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_GREENDREAM = new SyntheticaLookAndFeelAction("synthetica-greendream", "Green Dream", "de.javasoft.plaf.synthetica.SyntheticaGreenDreamLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_MAUVEMETALLIC = new SyntheticaLookAndFeelAction("synthetica-mauvemetallic", "Mauve Metallic", "de.javasoft.plaf.synthetica.SyntheticaMauveMetallicLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_ORANGEMETALLIC = new SyntheticaLookAndFeelAction("synthetica-orangemetallic", "Orange Metallic", "de.javasoft.plaf.synthetica.SyntheticaOrangeMetallicLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_SILVERMOON = new SyntheticaLookAndFeelAction("synthetica-silvermoon", "Silver Moon", "de.javasoft.plaf.synthetica.SyntheticaSilverMoonLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_SKYMETALLIC = new SyntheticaLookAndFeelAction("synthetica-skymetalic", "Sky Metalic", "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_WHITEVISION = new SyntheticaLookAndFeelAction("synthetica-whitevision", "White Vision", "de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_ALUOXIDE = new SyntheticaLookAndFeelAction("synthetica-aluoxide", "Alu Oxide", "de.javasoft.plaf.synthetica.SyntheticaAluOxideLookAndFeel");
   public static LookAndFeelAction SYNTHETICA_BLUELIGHT = new SyntheticaLookAndFeelAction("synthetica-bluelight", "Blue Light", "de.javasoft.plaf.synthetica.SyntheticaBlueLightLookAndFeel");

   /**
    * com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel
    */
   public static LookAndFeelAction NIMBUS = new ClassnameLookAndFeelAction("nimbus","Nimbus", "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");

   /**
    * Scans LOOK_AND_FEEL_ACTIONS in array order and returns the first action whose key equals name
    * and whose exist() is true; otherwise it returns null. Each action whose key matches gets its
    * applet flag set before exist() is asked, so the flag stays set even when null is returned.
    * Example: findLookAndFeelAction("nimbus", false) reaches NIMBUS, sets its flag to false, and
    * returns NIMBUS only if NIMBUS.exist() holds.
    */
   public static LookAndFeelAction findLookAndFeelAction(String name, boolean isApplet) {
      for (LookAndFeelAction action : LOOK_AND_FEEL_ACTIONS) {
         if (name.equals(action.getName())) {
            action.setApplet(isApplet);
            if (action.exist()) {
               return action;
            }
         }
      }
      return null;
   }

   /**
    * Compares the runtime class name of the installed look and feel with each action's
    * getClassname(), in LOOK_AND_FEEL_ACTIONS order, and returns the key of the first match. It
    * returns null when nothing matches, which includes every action that keeps the base
    * getClassname() of null.
    */
   public static String getCurrentLookAndFeelName() {
      String className = UIManager.getLookAndFeel().getClass().getName();
      for (LookAndFeelAction action : LOOK_AND_FEEL_ACTIONS) {
         if (className.equals(action.getClassname())) {
            return action.getName();
         }
      }
      return null;
   }

   /**
    * These sit below the methods but above LOOK_AND_FEEL_ACTIONS, which matters because static
    * fields initialize in textual order. DALTEVEX and METAL are separate instances of the same
    * class, so each keeps its own root components, resources model and applet flag.
    */
   public static LookAndFeelAction DALTEVEX = new MetalLookAndFeelAction();
   public static LookAndFeelAction DALTEVEX_DARK = new DaltevexDarkLookAndFeelAction();
   public static LookAndFeelAction DALTEVEX_LIGHT = new DaltevexLightLookAndFeelAction();
   /**
    * SYNTHETICA_SILVERMOON is declared above this line; if it were declared below, it would still
    * be null when passed here.
    */
   public static LookAndFeelAction METABOLICINSIGHT = new MetabolicInsightLookAndFeelAction(SYNTHETICA_SILVERMOON);

   /**
    * All look and feel actions.
    */
   public static LookAndFeelAction[] LOOK_AND_FEEL_ACTIONS = new LookAndFeelAction[] {
      DALTEVEX,
      DALTEVEX_LIGHT,
      DALTEVEX_DARK,
      METABOLICINSIGHT,
      SYSTEM,
      CROSSPLATFORM,
      METAL,
      OCEAN,
      GTK,
      WINDOWS,
      MOTIF,
      ALLOY,
      COMPIERRE,
      JGOODIES,
      JTATTOO,
      KUNSTOFF,
      METOUIA,
      OYOAHA,
      SIMPLE,
      SKIN,
      SUBSTANCE,
      SUBSTANCE_BUSINESS,
      SUBSTANCE_BUSINESSBLUESTEEL,
      SUBSTANCE_GRAPHITE,
      SUBSTANCE_GRAPHITEGLASS,
      SUBSTANCE_GRAPHITEAQUA,
      SUBSTANCE_MISTAQUA,
      THREED,

      SYNTHETICA_STANDARD,
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_SIMPLE2D,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLACKMOON,
      SYNTHETICA_BLACKSTAR,
      SYNTHETICA_BLUEICE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_BLUEMOON,
      SYNTHETICA_BLUESTEEL,
      SYNTHETICA_CLASSY,
      SYNTHETICA_GREENDREAM,
      SYNTHETICA_MAUVEMETALLIC,
      SYNTHETICA_ORANGEMETALLIC,
      SYNTHETICA_SILVERMOON,
      SYNTHETICA_SKYMETALLIC,
      SYNTHETICA_WHITEVISION,
      NIMBUS
   };

   /**
    * Holds the same entries as SYNTHETICA_LOOK_AND_FEEL_ACTIONS with NIMBUS appended. Every array
    * here holds the same shared instances as LOOK_AND_FEEL_ACTIONS, so state set through one array
    * is seen through all of them.
    */
   public static LookAndFeelAction[] SYNTH_LOOK_AND_FEEL_ACTIONS = new LookAndFeelAction[] {
      SYNTHETICA_STANDARD,
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_SIMPLE2D,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLACKMOON,
      SYNTHETICA_BLACKSTAR,
      SYNTHETICA_BLUEICE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_BLUEMOON,
      SYNTHETICA_BLUESTEEL,
      SYNTHETICA_CLASSY,
      SYNTHETICA_GREENDREAM,
      SYNTHETICA_MAUVEMETALLIC,
      SYNTHETICA_ORANGEMETALLIC,
      SYNTHETICA_SILVERMOON,
      SYNTHETICA_SKYMETALLIC,
      SYNTHETICA_WHITEVISION,
      NIMBUS
   };

   /**
    * Holds all seventeen SyntheticaLookAndFeelAction instances declared above and leaves out
    * NIMBUS; callers iterating it see this order rather than declaration order.
    */
   public static LookAndFeelAction[] SYNTHETICA_LOOK_AND_FEEL_ACTIONS = {
      SYNTHETICA_STANDARD,
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_SIMPLE2D,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLACKMOON,
      SYNTHETICA_BLACKSTAR,
      SYNTHETICA_BLUEICE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_BLUEMOON,
      SYNTHETICA_BLUESTEEL,
      SYNTHETICA_CLASSY,
      SYNTHETICA_GREENDREAM,
      SYNTHETICA_MAUVEMETALLIC,
      SYNTHETICA_ORANGEMETALLIC,
      SYNTHETICA_SILVERMOON,
      SYNTHETICA_SKYMETALLIC,
      SYNTHETICA_WHITEVISION
   };

   /**
    * Has the same entries in the same order as SYNTHETICA_LOOK_AND_FEEL_ACTIONS, but it is a
    * separate array, so replacing or reordering an element in one leaves the other unchanged.
    */
   public static LookAndFeelAction[] TREEMAP_LOOK_AND_FEEL_ACTIONS = {
      SYNTHETICA_STANDARD,
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_SIMPLE2D,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLACKMOON,
      SYNTHETICA_BLACKSTAR,
      SYNTHETICA_BLUEICE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_BLUEMOON,
      SYNTHETICA_BLUESTEEL,
      SYNTHETICA_CLASSY,
      SYNTHETICA_GREENDREAM,
      SYNTHETICA_MAUVEMETALLIC,
      SYNTHETICA_ORANGEMETALLIC,
      SYNTHETICA_SILVERMOON,
      SYNTHETICA_SKYMETALLIC,
      SYNTHETICA_WHITEVISION
   };

   /**
    * A four-entry subset; HIGH_D_LOOK_AND_FEEL_ACTIONS lists the same four in the same order as a
    * separate array.
    */
   public static LookAndFeelAction[] PROFILEPLOT_LOOK_AND_FEEL_ACTIONS = {
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_WHITEVISION,
   };

   public static LookAndFeelAction[] HIGH_D_LOOK_AND_FEEL_ACTIONS = {
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_WHITEVISION,
   };

   /**
    * Puts SYSTEM first, then the three DALTEVEX variants, the SyntheticaLookAndFeelAction
    * instances and NIMBUS. METABOLICINSIGHT and the entries from CROSSPLATFORM through THREED are
    * left out.
    */
   public static LookAndFeelAction[] INFOSCOPE_LOOK_AND_FEEL_ACTIONS = new LookAndFeelAction[] {
      SYSTEM,
      DALTEVEX,
      DALTEVEX_LIGHT,
      DALTEVEX_DARK,
      SYNTHETICA_STANDARD,
      SYNTHETICA_ALUOXIDE,
      SYNTHETICA_SIMPLE2D,
      SYNTHETICA_BLACKEYE,
      SYNTHETICA_BLACKMOON,
      SYNTHETICA_BLACKSTAR,
      SYNTHETICA_BLUEICE,
      SYNTHETICA_BLUELIGHT,
      SYNTHETICA_BLUEMOON,
      SYNTHETICA_BLUESTEEL,
      SYNTHETICA_CLASSY,
      SYNTHETICA_GREENDREAM,
      SYNTHETICA_MAUVEMETALLIC,
      SYNTHETICA_ORANGEMETALLIC,
      SYNTHETICA_SILVERMOON,
      SYNTHETICA_SKYMETALLIC,
      SYNTHETICA_WHITEVISION,
      NIMBUS,
   };

   /**
    * Holds the roots whose component trees this action works on. It is null until a
    * setRootComponents overload runs, and each overload replaces the previous value rather than
    * adding to it.
    */
   protected Iterable<Component> rootComponents;
   /**
    * Null until setResourcesModel is called.
    */
   protected ResourcesModel resourcesModel;

   /**
    * Lookup key matched by findLookAndFeelAction and returned by getCurrentLookAndFeelName; it is
    * kept apart from the display label.
    */
   private final String name;
   /**
    * Derived once from the label: label "Nimbus" gives "Nimbus Look and Feel". It is also stored
    * as SHORT_DESCRIPTION, which Swing buttons built from an Action show as their tooltip.
    */
   protected final String description;

   public LookAndFeelAction(String name, String label) {
      super(label);
      this.name = name;
      this.description = label + " Look and Feel";
      putValue(Action.SHORT_DESCRIPTION, description);
   }

   /**
    * Stores the Iterable as given, so null stays null, unlike the varargs overload, which turns
    * empty input into an empty list.
    */
   public void setRootComponents(Iterable<Component> rootComponents) {
      this.rootComponents = rootComponents;
   }

   /**
    * Null, a zero-length array (including a call with no arguments) or a null first element all
    * give an empty list, so walking the roots later finds nothing instead of failing. Only the
    * first element is tested, so setRootComponents(frame, null) keeps both entries. Otherwise the
    * array is wrapped in an Iterable that makes a new iterator on each call, so the roots can be
    * walked repeatedly.
    */
   public void setRootComponents(final Component... rootComponents) {
      if (rootComponents == null || rootComponents.length == 0 || rootComponents[0] == null) {
         this.rootComponents = Collections.emptyList();
      } else {
         this.rootComponents = new Iterable<Component>() {
            public Iterator<Component> iterator() {
               // Arrays.asList is a view over the captured array, so later changes to the caller's
               // array elements appear on the next walk.
               return Arrays.asList(rootComponents).iterator();
            }
         };
      }
   }

   /**
    * The supplier is asked for the roots each time they are walked, so components created later
    * are included.
    */
   public void setRootComponents(final Supplier<Iterable<Component>> rootComponents) {
      // The lambda implements Iterable's single iterator() method. get() is not called here, only
      // each time a walk starts.
      this.rootComponents = () -> rootComponents.get().iterator();
   }

   public void setResourcesModel(ResourcesModel resourcesModel) {
      this.resourcesModel = resourcesModel;
   }

   public String getName() {
      return name;
   }

   /**
    * The base version returns null, so getCurrentLookAndFeelName can match only actions whose
    * subclass overrides this with a class name.
    */
   public String getClassname() {
      return null;
   }

   /**
    * findLookAndFeelAction returns an action only when this is true, and calls it only after
    * setApplet has run for that action.
    */
   public abstract boolean exist();

   /**
    * Stays false for any subclass that does not override it.
    */
   public boolean active() {
      return false;
   }

   /**
    * Kept per instance, and the instances are shared static fields, so a value set by
    * findLookAndFeelAction stays for every later user of the same action until it is set again.
    */
   private boolean isApplet = false;

   public void setApplet(boolean applet) {
      this.isApplet = applet;
   }

   public boolean isApplet() {
      return isApplet;
   }
}
