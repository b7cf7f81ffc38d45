/*
 * A Double that remembers the text it was parsed from, with Java externalization of both.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StringDouble extends StringNumber<Double> implements Externalizable {
    private final static long serialVersionUID = -48138843185411340L;

    public StringDouble() {
    }

    public StringDouble(String string) {
        this.string = string;
        // Both "n.a." and any unparseable text give a null value while the original text is kept,
        // e.g. "12.5" gives 12.5 and "abc" gives null. A null string throws NullPointerException.
        if (!string.equals("n.a.")) {
            try {
                value = Double.parseDouble(string);
            } catch (NumberFormatException e) {
                value = null;
            }
        } else {
            value = null;
        }
    }

    public StringDouble(Double value, String string) {
        super(value, string);
    }

    /**
     * Because the constructor catches number errors, unparseable input returns null here rather
     * than throwing.
     */
    public static StringDouble parseValue(String s) throws NumberFormatException {
        StringDouble value = new StringDouble(s);
        if (value.getValue() != null) {
            return value;
        } else {
            return null;
        }
    }

    /**
     * The layout is an int marker, then the Double as an object (which may be null), then the
     * text; readExternal must read in that same order.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeObject(value);
        out.writeUTF(string);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        value = (Double) in.readObject();
        string = in.readUTF();
    }
}
