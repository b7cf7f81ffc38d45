package com.daltevex.data.serial;

import java.io.ObjectStreamClass;

/**
 * Maps the class descriptors found in old serialized files to the classes that read them now.
 */
public interface ClassMigration {

    /**
     * @return the descriptor of the class that reads <code>osc</code> now, or null when there is none
     */
    ObjectStreamClass resolve(ObjectStreamClass osc);
}
