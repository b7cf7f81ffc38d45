package com.daltevex.util.provider;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.messaging.MessageSink;

import java.awt.Component;

/**
 * What the data providers of an application profile share: the profile, its localized resources
 * and settings, and the component their messages and dialogs are shown over.
 */
public class DataProviderManager implements MessageSink {
    /**
     * The profile is fixed at construction; resources, settings and parent are set afterwards and
     * stay null until then.
     */
    private final ApplicationInfo profile;
    private ResourcesModel resource;
    private PropertiesModel settings;
    private Component parent;

    public DataProviderManager(ApplicationInfo profile) {
        this.profile = profile;
    }

    public void setResource(ResourcesModel resource) {
        this.resource = resource;
    }

    public void setSettings(PropertiesModel settings) {
        this.settings = settings;
    }

    /**
     * Package-private, so the parent is set through DataProviders.install.
     */
    void setParent(Component parent) {
        this.parent = parent;
    }
}
