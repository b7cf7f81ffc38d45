/*
 * Consumes externalized state without keeping any of it: writeExternal writes nothing.
 * readExternal reads a version int and, only when it equals 10000, skips two booleans and seven
 * objects.
 */
package com.daltevex.data.source2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Reads and discards externalized state of version 10000.
 */
public final class ExternalizableState implements Externalizable {

    private static final long serialVersionUID = 3680107684690505752L;

    @Override
    public final void writeExternal(ObjectOutput out) {
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        final int classVersion = in.readInt();
        if (classVersion == 10000) {
            in.readBoolean();
            in.readBoolean();
            in.readObject();
            in.readObject();
            in.readObject();
            in.readObject();
            in.readObject();
            in.readObject();
            in.readObject();
            // The trailing two ints and boolean are read only while the input reports bytes
            // available, so input that ends after the seventh object is also accepted.
            if (in.available() > 0) {
                in.readInt();
                in.readInt();
                in.readBoolean();
            }
        }
    }
}
