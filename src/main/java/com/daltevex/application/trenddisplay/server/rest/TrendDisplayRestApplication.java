/*
 * JAX-RS application that registers four resource classes of this package and configures Log4J
 * when it is constructed.
 */
package com.daltevex.application.trenddisplay.server.rest;

import jakarta.ws.rs.core.Application;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * REST Server
 */
public class TrendDisplayRestApplication extends Application {

    public TrendDisplayRestApplication() {
        super();

        // Init logging
        initLogging();
    }

    /**
     * Returns the resources implemented in this application.
     */
    @Override
    public Set<Class<?>> getClasses() {
        final Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(ListResource.class);
        // No import is present, so this GetResource is the one in this rest package.
        classes.add(GetResource.class);
        classes.add(JSONResource.class);
        classes.add(PutResource.class);
        return classes;
    }

    private static void initLogging() {
        // Configure Log4J
        BasicConfigurator.configure();
        // BasicConfigurator adds a console appender. Setting the root level to ERROR suppresses
        // every message below error level.
        Logger.getRootLogger().setLevel(Level.ERROR);
    }

}
