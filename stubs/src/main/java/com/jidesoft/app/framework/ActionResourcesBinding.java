/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework;

/**
 * Lets the standard actions of an application take their names from its resources.
 */
public class ActionResourcesBinding {

    private static Resources resources;

    private ActionResourcesBinding() {
    }

    public static void installActionConverters(Resources resources, Class<?> context) {
        ActionResourcesBinding.resources = resources;
    }

    /**
     * @return the name for the action key from the installed resources ("key.name"), or defaultName
     */
    public static String getActionName(String key, String defaultName) {
        return resources != null ? resources.getString(key + ".name", defaultName) : defaultName;
    }
}
