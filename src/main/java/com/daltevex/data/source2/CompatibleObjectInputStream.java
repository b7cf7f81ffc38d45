/*
 * Deserializes objects while swapping class descriptors read from the stream. Any ImageIcon
 * descriptor becomes the local ImageIcon descriptor, and one model class name maps to
 * SerializedDataModel. Other names go through a shared ClassDescriptorResolver, whose result is
 * kept only when its serialVersionUID matches the stream's.
 */
package com.daltevex.data.source2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

import com.daltevex.data.serialization.ClassDescriptorResolver;
import com.daltevex.data.table.TableHelper;

/**
 * An ObjectInputStream that can read classes using a class name resolver.
 *
 */
public final class CompatibleObjectInputStream extends ObjectInputStream {

    /**
     * Class resolver
     */
    private static final ClassDescriptorResolver resolver = new ClassDescriptorResolver();

    /**
     * Constructor
     *
     * @param inputStream Input stream
     */
    public CompatibleObjectInputStream(final InputStream inputStream) throws IOException {
        super(inputStream);
        // The ObjectInputStream constructor has already read the stream header before
        // TableHelper.filtered receives this stream.
        TableHelper.filtered(this);
    }

    @Override
    protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        final ObjectStreamClass streamClass = super.readClassDescriptor();
        // All three serialVersionUID branches return the local ImageIcon descriptor in place of
        // the one read.
        if ("javax.swing.ImageIcon".equals(streamClass.getName())) {
            if (streamClass.getSerialVersionUID() == 532615968316031794L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            } else if (streamClass.getSerialVersionUID() == -962022720109015502L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            } else {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
        } else if ("com.daltevex.application.info.data.v2.SimpleInfoModel".equals(streamClass.getName())) {
            return ObjectStreamClass.lookup(SerializedDataModel.class);
        } else {
            // The resolver is static, so every stream instance shares it.
            final ObjectStreamClass resolvedStreamClass = resolver.resolve(streamClass);

            if (resolvedStreamClass != null) {
                // A null result falls through, and so does a mismatched one: stream UID 5 with
                // resolved UID 7 keeps the original descriptor.
                if (resolvedStreamClass.getSerialVersionUID() == streamClass.getSerialVersionUID())
                    return resolvedStreamClass;
            }

            return streamClass;
        }
    }
}
