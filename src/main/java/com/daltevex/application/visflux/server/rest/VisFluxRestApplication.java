/*
 * Registers this package's list, get, JSON and put resources with JAX-RS, and on construction sets
 * up console logging at the ERROR level.
 */
package com.daltevex.application.visflux.server.rest;

import jakarta.ws.rs.core.Application;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VisFluxRestApplication extends Application {

	public VisFluxRestApplication() { 
		initLogging();
	}

	@Override
	public Set<Class<?>> getClasses() { 
	    // A new set is built on each call.
	    final Set<Class<?>> s = new HashSet<Class<?>>(); 
	    s.add(ListResource.class); 
	    s.add(GetResource.class);
	    s.add(JSONResource.class);
	    s.add(PutResource.class);
	    return s; 
	} 

	private static void initLogging() {
		BasicConfigurator.configure();
		// Setting the root level after BasicConfigurator means only ERROR and above reach its
		// console output.
		Logger.getRootLogger().setLevel(Level.ERROR);
	}
}
