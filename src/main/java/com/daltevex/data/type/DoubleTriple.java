/*
 * Holds a value and two further Doubles in NumberTriple's fields and serializes them through
 * Externalizable. As a Number it reports only the first.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DoubleTriple extends NumberTriple implements Externalizable {
	private static final long serialVersionUID = -48138843185411340L;

	public DoubleTriple() {
    }

    public DoubleTriple(Double value, Double sigma0, Double sigma1) {
        this.first = value;
        this.second = sigma0;
        this.third = sigma1;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The int is read back and ignored. The three Doubles, any of which may be null, must be
        // read in the order they are written.
        out.writeInt(10000);
        out.writeObject(first);
        out.writeObject(second);
        out.writeObject(third);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        first = (Double) in.readObject();
        second = (Double) in.readObject();
        third = (Double) in.readObject();
    }
}
