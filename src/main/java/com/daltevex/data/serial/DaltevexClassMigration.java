package com.daltevex.data.serial;

import java.io.ObjectStreamClass;

/**
 * Resolves a serialized class by its name in the running program, so that a file written by another build
 * reads when the class's serial version still matches.
 */
public class DaltevexClassMigration implements ClassMigration {

    public ObjectStreamClass resolve(ObjectStreamClass osc) {
        try {
            // The class is loaded without being initialised, through the thread's context class
            // loader; an unknown name gives null.
            Class cl = Class.forName(osc.getName(), false, Thread.currentThread().getContextClassLoader());
            // lookup also gives null for a class that is not serializable.
            return ObjectStreamClass.lookup(cl);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
