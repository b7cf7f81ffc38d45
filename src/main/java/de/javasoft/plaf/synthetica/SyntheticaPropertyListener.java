/*
 * Rebuilds the style on every property change it receives. It clears the font, reloads the style,
 * and applies the defaults plus the extras when enabled. It then applies font overrides from the
 * synthetica.font and synthetica.fontsize system properties, and pushes the result out with
 * updateFonts.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SyntheticaPropertyListener implements PropertyChangeListener{

    /**
     * StyleLookup
     */
    private StyleLookup styleLookup;

    /**
     * Creates a new instance of SyntheticaPropertyListener
     * @param defaultManager 
     */
    SyntheticaPropertyListener(StyleLookup defaultManager){
        this.styleLookup = defaultManager;
    }

    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
	public final void propertyChange(PropertyChangeEvent pce){
        StyleLookup.setFont(null);
        StyleLookup.reloadStyle(this.styleLookup);
        this.styleLookup.applyDefaults();
        if(StyleLookup.extraDefaultsEnabled){
            this.styleLookup.applyExtraDefaults();
        }
        String fontName = System.getProperty("synthetica.font");
        if(fontName != null){
            // Keeps the style and size of the font the defaults set and changes only the family.
            StyleLookup.setFont(new Font(fontName, StyleLookup.getFont().getStyle(), StyleLookup.getFont().getSize()));
        }
        String fontSize = System.getProperty("synthetica.fontsize");
        if(fontSize != null){
            // Runs after the family override so the size applies to that family; "14" gives
            // deriveFont(14.0f), while a non-numeric value throws NumberFormatException.
            StyleLookup.setFont(StyleLookup.getFont().deriveFont(Float.parseFloat(fontSize)));
        }
        StyleLookup.updateFonts();
    }
}
