/*
 * Reads serialized objects while rewriting class descriptors as they arrive: every
 * javax.swing.ImageIcon descriptor is swapped for the local class's descriptor whatever
 * serialVersionUID the stream holds, and other descriptors are offered to one shared
 * ClassMigration.
 */
package com.daltevex.data.serial;

import com.daltevex.data.table.TableHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

public class DaltevexObjectInputStream extends ObjectInputStream {
    public DaltevexObjectInputStream(InputStream input) throws IOException {
        super(input);
        TableHelper.filtered(this);
    }

    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass osc = super.readClassDescriptor();

        if ("javax.swing.ImageIcon".equals(osc.getName())) {
            if (osc.getSerialVersionUID() == 532615968316031794L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            } else if (osc.getSerialVersionUID() == -962022720109015502L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            } else {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
        }

        // A migrated descriptor is used only when its serialVersionUID equals the stream's; on
        // null or a different UID the stream's own descriptor is kept.
        ObjectStreamClass oscNew = classMigration.resolve(osc);
        if (oscNew != null && oscNew.getSerialVersionUID() == osc.getSerialVersionUID()) {
            return oscNew;
        }

        return osc;
    }

    private static final ClassMigration classMigration = new DaltevexClassMigration();
}
