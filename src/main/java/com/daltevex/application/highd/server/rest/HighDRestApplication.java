package com.daltevex.application.highd.server.rest;

import jakarta.ws.rs.core.Application;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Web application registering the REST resources and configuring log4j.
 */
public class HighDRestApplication extends Application {
    /**
     * Logging is configured each time this application is constructed.
     */
    public HighDRestApplication() {
    	initLogging();
    }
	
	@Override
	public Set<Class<?>> getClasses() {
		// Registers the rest package resources; uploads through PutResource stay refused unless
		// the server is started with an admin.
		final Set<Class<?>> s = new HashSet<Class<?>>();
		s.add(ListResource.class);
		s.add(GetResource.class);
		s.add(JSONResource.class);
		s.add(PutResource.class);
		return s;
	}
	
    private static void initLogging() {
        BasicConfigurator.configure();
        // Only ERROR and above are printed, hiding the console output BasicConfigurator would
        // otherwise show.
        Logger.getRootLogger().setLevel(Level.ERROR);
    }	
}
