/*
 * Pairs a display text with the Double parsed from it, and serializes both through Externalizable.
 * The text is kept as given; the value stays null for "n.a." or unparsable text, so doubleValue
 * then gives NaN.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StringDouble extends LabeledNumber implements Externalizable {
	private static final long serialVersionUID = -48138843185411340L;

	public StringDouble() {
    }

    public StringDouble(String value) {
        this.text = value;
        if (!value.equals("n.a.")) {
            try {
                this.value = Double.parseDouble(value);
            }
            catch (NumberFormatException ex) {
                this.value = null;
            }
        }
        else {
            this.value = null;
        }
    }

    public StringDouble(Double value, String text) {
        super(value, text);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal reads this leading int and discards it, so the value and the text must
        // follow it in this order.
        out.writeInt(10000);
        out.writeObject(value);
        out.writeUTF(text);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        value = (Double) in.readObject();
        text = in.readUTF();
    }
}
