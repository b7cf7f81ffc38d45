/*
 * Stores a fixed array of values with a parallel flag per slot marking whether it holds a value,
 * and externalizes it as the marker 10000, the size, all flags, then only the present values.
 */
package com.daltevex.data.array;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SimpleArrayModel implements ArrayModel, Externalizable {

	static final long serialVersionUID = 3240936955671106933L;

	private Object[] values;
	private boolean[] present;

	/**
	 * Required by Externalizable; both arrays stay null until readExternal fills them, so the
	 * accessors throw before that.
	 */
	public SimpleArrayModel() {
	}

	/**
	 * Takes comma separated values, the form toString writes; every value is present.
	 */
	public SimpleArrayModel(String text) {
		// String.split drops trailing empty strings, so "a,b,," yields two values; every value is
		// a String.
		values = text.split(",");
		present = new boolean[values.length];
		java.util.Arrays.fill(present, true);
	}


    public Object getValue(int index) {
        return values[index];
    }

    public boolean hasValue(int index) {
        return present[index];
    }

    public int size() {
        return values.length;
    }

	/**
	 * Joins every value's toString with commas; values a and b give "a,b".
	 */
	public String toString() {
		String buf = "";
		for (int i = 0; i < size(); i++) {
			buf += getValue(i).toString();
			if (i + 1 < size()) {
                buf += ",";
            }
		}
		return buf;
	}

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // The marker lets readExternal recognise this layout before reading anything else.
        objectOutput.writeInt(10000);
        objectOutput.writeInt(values.length);
        // All flags go out before any value so the reader knows which objects follow.
        for (int i = 0; i < this.size(); i++) {
            objectOutput.writeBoolean(hasValue(i));
        }
        for (int i = 0; i < this.size(); i++) {
            if (hasValue(i)) {
                Object value = getValue(i);
                objectOutput.writeObject(value);
            }
        }
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        int nextInt = objectInput.readInt();
        // With any other marker nothing more is read and the fields keep their previous contents.
        if (nextInt == 10000) {
            int size = objectInput.readInt();
            present = new boolean[size];
            values = new Object[size];

            for (int i = 0; i < size; i++) {
                present[i] = objectInput.readBoolean();
            }

            for (int i = 0; i < size; i++) {
                // Uses the flags just read, so absent slots stay null and consume nothing from the
                // stream.
                if (hasValue(i)) {
                    values[i] = objectInput.readObject();
                }
            }
        }
    }
}
