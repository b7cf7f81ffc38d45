/*
 * Advances a FadeAnimation by one step on each timer action. It sets the target's alpha from the
 * step ratio, inverting it when fading out. At the last step it resets the counter and stops,
 * optionally hides the popup and restores full opacity, then clears the animation's target and
 * listener.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FadeActionListener implements ActionListener{


    @Override
    public final void actionPerformed(ActionEvent e) {
        final FadeAnimation source = (FadeAnimation)e.getSource();

        float alpha = source.currentStep/source.totalSteps;
        FadeAnimation.setAlpha( source.target, source.fadeIn ? alpha : 1-alpha);
        
        // The final step is still painted before stopping, so a run from step zero takes
        // totalSteps plus one actions.
        if(source.currentStep == source.totalSteps){
            source.currentStep = 0;
            source.stop();

            if(source.hideOnComplete){
                if(source.popup != null)
                    source.popup.hide();
                FadeAnimation.setAlpha( source.target, 1.0f);
            }
            FadeAnimation.resetTarget(source,null);
            FadeAnimation.resetListener(source,null);
        }else
            source.currentStep++;
    }
    
}
