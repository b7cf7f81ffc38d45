/*
 * Wraps a string of HTML so it is distinct by type and can be written with Java externalization.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HtmlString  implements Externalizable {
    private final static long serialVersionUID = -48138843185411339L;
    private String htmlString;

    public HtmlString() {
    }

    public HtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public String toString() {
        return htmlString;
    }

    /**
     * Writes a fixed int marker before the text, and readExternal reads and discards it, so both
     * methods must keep this order. writeUTF throws on a null string or on text over 65535 encoded
     * bytes.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeUTF(htmlString);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        htmlString = in.readUTF();
    }
}
