/*
 * Keeps an ordered, growable list of integers backed by a java.util.Vector, built empty, from a
 * comma-separated string or from an int array. Integers are boxed on the way in and unboxed on the
 * way out through the object accessors. toString writes the same comma-separated form that the
 * string constructor reads, and writeExternal and readExternal store the list behind a version
 * number.
 */
package com.daltevex.FundOScope.vector;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleIntegerVectorModel implements IntegerVectorModel, Serializable {

    static final long serialVersionUID = 7401449300510395665L;

    private Vector vector;

    public SimpleIntegerVectorModel() {
        vector = new Vector();
    }

    public SimpleIntegerVectorModel(String vector) {
        // Tokens are trimmed, so "3, 4 ,5" gives 3, 4 and 5. An empty string gives an empty list,
        // and a token that is not an integer throws NumberFormatException.
        StringTokenizer stringTokenizer = new StringTokenizer(vector, ",");
        final int length = stringTokenizer.countTokens();
        this.vector = new Vector(length);
        for (int i = 0; i < length; i++) {
            String value = stringTokenizer.nextToken();
            this.vector.addElement(new Integer(value.trim()));
        }
    }

    public SimpleIntegerVectorModel(int[] vector) {
        this.vector = new Vector(vector.length);
        for (int i = 0; i < vector.length; i++) {
            int value = vector[i];
            this.vector.addElement(new Integer(value));
        }
    }

    public int getInteger(int index) {
        // Casts the stored element, so an element added through addObject that is not an Integer
        // makes this throw ClassCastException.
        return ((Integer)getObject(index)).intValue();
    }

    public void addInteger(Object source, int integer) {
        addObject(source, new Integer(integer));
    }

    public void removeInteger(Object source, int integer) {
        // Removes only the first element equal to the value, so with duplicates one copy stays;
        // nothing changes if the value is absent.
        removeObject(source, new Integer(integer));
    }

    public Object getObject(int index) {
        return vector.elementAt(index);
    }

    public void addObject(Object source, Object object) {
        vector.addElement(object);
    }

    private void removeObject(Object source, Object object) {
        vector.removeElement(object);
    }

    public int getObjectCount() {
        return vector.size();
    }

    public String toString() {
        String description = "";
        for (int i = 0; i < getObjectCount(); i++) {
            description += getObject(i).toString();

            // A comma with no spaces goes between elements, e.g. 3,4,5, and an empty list gives an
            // empty string.
            if (i + 1 < getObjectCount()) description += ",";
        }
        return description;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal reads this int before the vector and accepts only 10000, so the two methods
        // must change together.
        out.writeInt(10000);           // version number
        out.writeObject(vector);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // An unknown version reads nothing further and leaves the current vector in place.
        switch (version) {
            case 10000:
                vector = (Vector) in.readObject();
                break;
        }
    }
}
