package de.javasoft.swing.plaf.basic;

import java.awt.Component;

import de.javasoft.swing.LayoutFilter;

final class TabsLayoutFilter extends LayoutFilter {
   TabsLayoutFilter(TabsPanel2 tabPanel) { super(); }

   //the edge panels are excluded from the layout
   @Override
   public final boolean accept(Component comp, Class cls) { if (comp instanceof TabSpacerPanel) return false; 
                                         else return true; }
}//end TabsLayoutFilter
