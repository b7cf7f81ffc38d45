/*
 * Commons Logging factory that gives out one SimpleLog per name, created at ERROR level and cached
 * in map so later lookups of that name get the same instance. Attributes are not stored: lookups
 * return null or an empty array, and setting or removing one does nothing.
 * Logging.setCommonsLogFactory can name this class in the system property.
 */
package com.daltevex.util.logging;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.SimpleLog;

public class DaltevexLogFactory extends LogFactory {

	Map map = new HashMap();

	public Object getAttribute(String name) {
		return null;
	}

	public String[] getAttributeNames() {
		return new String[0];
	}

	public Log getInstance(Class clazz) throws LogConfigurationException {
		return getInstance(clazz.getName());
	}

	public Log getInstance(String name) throws LogConfigurationException {
		if (map.containsKey(name)) {
			return (Log) (map.get(name));
		} else {
			SimpleLog log = new SimpleLog(name);
			log.setLevel(SimpleLog.LOG_LEVEL_ERROR);

			map.put(name, log);

			return log;
		}
	}

	/**
	 * Empties the cache; the next lookup of any name creates a new log.
	 */
	public void release() {
		map.clear();
	}

	public void removeAttribute(String name) {
	}

	public void setAttribute(String name, Object value) {
	}

}
