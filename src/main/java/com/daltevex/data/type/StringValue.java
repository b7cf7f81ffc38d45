/*
 * Wraps a string for Externalizable serialization as a discarded leading int followed by the text,
 * which toString returns.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StringValue implements Externalizable {
	private static final long serialVersionUID = -48138843185411339L;
	private String text;

    public StringValue() {
    }

    public StringValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        // writeUTF throws on null text and on text longer than 65535 encoded bytes.
        out.writeUTF(text);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        in.readInt(); // version
        text = in.readUTF();
    }
}
