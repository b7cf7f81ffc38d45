/*
 * A final LabeledNumber whose value is a Long. It is serialized as a discarded leading int, the
 * Long object, then the label text.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class LabeledLong extends LabeledNumber implements Externalizable {
	private static final long serialVersionUID = -48138843185411340L;

	public LabeledLong() {
    }

    public LabeledLong(Long value, String text) {
        super(value, text);
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        // writeUTF rejects a null string, so an instance with no label cannot be written.
        out.writeInt(10000);
        out.writeObject(value);
        out.writeUTF(text);
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        value = (Long) in.readObject();
        text = in.readUTF();
    }
}
