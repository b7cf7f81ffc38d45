/*
 * Background component fixed to the UPPER_TRAILING_CORNER decoration name.
 */
package de.javasoft.plaf.synthetica;

public class UpperTrailingCornerComponent extends BackgroundComponent {
	
    public UpperTrailingCornerComponent() {
        super( "UPPER_TRAILING_CORNER" );
    }
    
}
