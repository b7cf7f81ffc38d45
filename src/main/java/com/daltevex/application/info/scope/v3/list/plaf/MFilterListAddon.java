/*
 * Registers which UI class serves the "MFilterListUI" key for each look and feel, through the
 * SwingX addon mechanism. Under a Synth look and feel, initialize loads SynthMFilterListUI
 * directly and skips the per-platform hooks. Otherwise the superclass initialization runs the
 * add…Defaults hooks, and the basic, Metal, Mac and Motif hooks map the key to BasicMFilterListUI.
 * The Windows hook adds only what its superclass adds.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class MFilterListAddon extends AbstractComponentAddon {

    public MFilterListAddon() {
        super("MFilterList");
    }

    public void initialize(LookAndFeelAddons addon) {
        if (isSynth()) {
            addon.loadDefaults(new Object[] {
                "MFilterListUI", "com.daltevex.application.info.scope.v3.list.plaf.SynthMFilterListUI",
            });
        } else {
            super.initialize(addon);
        }
    }

    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list) {
        super.addBasicDefaults(addon, list);
        list.add("MFilterListUI", "com.daltevex.application.info.scope.v3.list.plaf.BasicMFilterListUI");
    }

    protected void addMetalDefaults(LookAndFeelAddons addon, DefaultsList list) {
        super.addMetalDefaults(addon, list);
        list.add("MFilterListUI", "com.daltevex.application.info.scope.v3.list.plaf.BasicMFilterListUI");
    }

    protected void addMacDefaults(LookAndFeelAddons addon, DefaultsList list) {
        super.addMacDefaults(addon, list);
        list.add("MFilterListUI", "com.daltevex.application.info.scope.v3.list.plaf.BasicMFilterListUI");
    }

    protected void addMotifDefaults(LookAndFeelAddons addon, DefaultsList list) {
        super.addMotifDefaults(addon, list);
        list.add("MFilterListUI", "com.daltevex.application.info.scope.v3.list.plaf.BasicMFilterListUI");
    }

    protected void addWindowsDefaults(LookAndFeelAddons addon, DefaultsList list) {
        super.addWindowsDefaults(addon, list);
    }
}
