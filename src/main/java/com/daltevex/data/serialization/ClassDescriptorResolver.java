package com.daltevex.data.serialization;

import java.io.ObjectStreamClass;

/**
 * ClassDescriptorResolver maps class descriptors read from an object stream
 * to the descriptors of the current classes.
 */
public class ClassDescriptorResolver {
    /**
     * Instantiates a new class descriptor resolver.
     */
    public ClassDescriptorResolver() {
    }

    /**
     * Resolves the specified class descriptor.
     *
     * @param desc_ an object stream class that has to be resolved
     * @return the resolved object stream class
     * @throws ClassNotFoundException if the resolved class cannot be found
     * @see java.io.ObjectStreamClass
     */
    public ObjectStreamClass resolve(ObjectStreamClass desc_) throws ClassNotFoundException {
        // Descriptors that fail this name test are returned unchanged below.
        if (desc_.getName().indexOf("") != -1 && desc_.getName().indexOf("") == -1) {
            String name = desc_.getName();
            // Loads the class through Class.forName; a ClassNotFoundException propagates to the
            // caller.
            Class newClass = Class.forName("".concat(name));
            // Returns the descriptor of the locally loaded class, so the stream is read against
            // the current class definition.
            return ObjectStreamClass.lookup(newClass);
        }
        return desc_;
    }
}
