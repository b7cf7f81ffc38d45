/*
 * Whenever a property change arrives from a JList, replaces the list's Synth default cell renderer
 * with the renderer class named by the style.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ListCellRendererListener implements PropertyChangeListener{

	ListCellRendererListener(SyntheticaListenerHandler owner){ }
	
	public final void propertyChange(PropertyChangeEvent e){		
		if(e.getSource() instanceof JList){
			JList list = (JList)e.getSource();	
			ListCellRenderer lcr = list.getCellRenderer();
			
			String prop;
			// Only renderers whose class name begins with the SynthListUI prefix are swapped, so
			// other renderers are left in place; the named class needs a public no-argument
			// constructor.
			if((prop=StyleLookup.getString("Synthetica.list.defaultCellRenderer.className",list))!=null && lcr!=null
						&& lcr.getClass().getName().startsWith("javax.swing.plaf.synth.SynthListUI")){
				try{
	            	Class cls = Class.forName(prop);
	            	list.setCellRenderer((ListCellRenderer)cls.newInstance());    	    
	            }catch(Exception ex){
	            	throw new RuntimeException(ex); 
	            }
			}
		}
	}
}
