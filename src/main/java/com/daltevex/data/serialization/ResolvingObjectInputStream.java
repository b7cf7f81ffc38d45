package com.daltevex.data.serialization;

import com.daltevex.data.table.TableHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

/**
 * This ObjectInputStream replaces the class descriptors read from the stream
 * by resolved descriptors when their serial version matches; it makes only
 * the classes that {@link TableHelper#filtered} lets through.
 *
 * @see java.io.Serializable
 * @see java.io.ObjectStreamClass
 */
public final class ResolvingObjectInputStream extends ObjectInputStream {
    private static final ClassDescriptorResolver resolver = new ClassDescriptorResolver();

    /**
     * Instantiates a new resolving object input stream.
     *
     * @param in_ the input stream to deserialize
     * @throws java.io.IOException cannot read input stream
     * @see java.io.ObjectInputStream
     */
    public ResolvingObjectInputStream(InputStream in_) throws IOException {
        super(in_);
        TableHelper.filtered(this);
    }

    /**
     * Reads a class descriptor from an object stream.
     *
     * @return the read object stream class
     * @throws java.io.IOException cannot read input stream
     * @throws ClassNotFoundException a resolved class cannot be found
     * @see java.io.ObjectStreamClass
     */
    @Override
    protected final ObjectStreamClass readClassDescriptor()
            throws IOException, ClassNotFoundException {
        ObjectStreamClass desc = super.readClassDescriptor();
        if ("javax.swing.ImageIcon".equals(desc.getName())) {
            if (desc.getSerialVersionUID() == 532615968316031794L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
            else if (desc.getSerialVersionUID() == -962022720109015502L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
            else {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
        }
        ObjectStreamClass newDesc;
        if ((newDesc = resolver.resolve(desc)) != null && newDesc.getSerialVersionUID() == desc.getSerialVersionUID()) {
            return newDesc;
        }
        return desc;
    }
}
