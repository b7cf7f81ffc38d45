/*
 * Wraps a java.io.File for Externalizable serialization. Only the File object is written, with no
 * leading int, and readExternal casts it back.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FileValue implements Externalizable {
	private static final long serialVersionUID = 8247656255213505739L;
	private File file;

    public FileValue() {
    }

    public FileValue(File file) {
        this.file = file;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(file);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        file = (File) in.readObject();
    }
}
