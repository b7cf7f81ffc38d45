/*
 * Applet entry point that hands all interface building to AppletLoader. It runs the loader at once
 * when already on the event dispatch thread and queues it there otherwise. On destroy it
 * unregisters components from the input context. main only prints a banner and exits.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.ApplicationInfo;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

/**
 * Applet for the InfoScope application
 *
 */
public class InfoScopeApplet extends JApplet {

    /**
     * This info object is shared statically with AppletLoader and with main.
     */
    public final static ApplicationInfo appInfo = (ApplicationInfo) com.daltevex.application.ApplicationCatalog.infoScopeApplet;

    public static ApplicationInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public void init() {
        Runnable appletLoader = new AppletLoader(this);
        // invokeLater returns at once, so init can finish before the interface exists.
        if(SwingUtilities.isEventDispatchThread()) {
            appletLoader.run();
        } else {
            SwingUtilities.invokeLater(appletLoader);
        }
    }

    @Override
    public void destroy(){
        // Each child component is unregistered from the input context before the applet itself,
        // which is unregistered both before and after removeNotify.
        if(getComponents() != null){
            for(int i = 0; i < getComponents().length; i++){
                getInputContext().removeNotify(getComponents()[i]);
            }
        }
        getInputContext().removeNotify( this );
        removeNotify();
        getInputContext().removeNotify( this );

        super.destroy();
    }

    /**
     * Gives AppletLoader the applet typed as JApplet for the look-and-feel action and the
     * registry.
     */
    final JApplet asApplet() {
        return this;
    }

    /**
      * @param args Command line args
      */
    public static void main(String[] args) {
        // The banner uses the platform line separator, and System.exit(0) follows it, so running
        // this class as a program never starts the interface.
        String separator = System.getProperty("line.separator");

        StringBuffer buffer = new StringBuffer();
        buffer.append(separator);
        buffer.append("------------------------------------------------------------------------ ").append(separator);
        buffer.append(appInfo.getName()).append(" - ").append(appInfo.getVendor()).append(" v. ").append(appInfo.getVersion()).append(separator);
        buffer.append("Copyright (c) ").append(appInfo.getYears()).append(" Examplesoft. All rights reserved.").append(separator);
        buffer.append("------------------------------------------------------------------------ ").append(separator).append(separator);

        System.out.println(buffer.toString());

        System.exit(0);
    }

}
