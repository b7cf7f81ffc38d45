package com.daltevex.application.highd.server.csr;

import com.daltevex.application.server.ServerApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The HighD server's pages: a folder's dataset list and a dataset's page.
 */
public class HighDServerApplication extends ServerApplication {

    @Override
    public Set<Class<?>> getClasses() {
        final Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(ListResource.class);
        classes.add(GetResource.class);
        return classes;
    }
}
