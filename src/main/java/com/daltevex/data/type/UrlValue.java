/*
 * Wraps a java.net.URL for Externalizable serialization, writing only the URL object with no
 * leading int.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;

public class UrlValue implements Externalizable {
	private static final long serialVersionUID = 1127165180542490831L;
	private URL url;

    /**
     * Externalizable needs this public no-argument constructor to create the object before
     * readExternal fills in the URL.
     */
    public UrlValue() {
    }

    public UrlValue(URL url) {
        this.url = url;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(url);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        url = (URL) in.readObject();
    }
}
