/*
 * Restores a SimpleDatabaseModel from an Externalizable stream and exposes its table named raw.
 * readExternal reads a version int first; the three recognised versions differ in what follows the
 * model, and any other version leaves the constructor's empty model in place. writeExternal writes
 * nothing.
 */
package com.daltevex.data.source2;

import com.daltevex.application.VersionNumber;
import com.daltevex.data.DataTable;
import com.daltevex.data.state.StateHolder;
import com.daltevex.database.SimpleDatabaseModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A simple save class.
 */
public class SerializedDataModel implements Externalizable {
    static final long serialVersionUID = 116221269031126973L;

    private SimpleDatabaseModel model;

    public SerializedDataModel() {
        // Gives getRawData a model to query when readExternal is never called or meets an unknown
        // version.
        model = new SimpleDatabaseModel();
        new ExternalizableState();
        new VersionNumber("3.3.2");
        Boolean.valueOf(true);
        Boolean.valueOf(true);
        Boolean.valueOf(true);
        new StateHolder();
    }

    public final DataTable getRawData() {
        return model.getByName("raw");
    }

    @Override
    public void writeExternal(ObjectOutput out) {
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Layouts: 10000 holds only the model; 20000 adds two objects that are read and dropped;
        // 20100 adds those two, then a version string and two booleans, all read so the stream
        // stays aligned.
        int version = in.readInt();
        if (version == 10000) {
            model = (SimpleDatabaseModel)in.readObject();
            new VersionNumber("3.0.1");
            Boolean.valueOf(true);
            Boolean.valueOf(true);
        } else if (version == 20000) {
            model = (SimpleDatabaseModel)in.readObject();
            in.readObject();
            in.readObject();
            new VersionNumber("3.0.1");
            Boolean.valueOf(true);
            Boolean.valueOf(true);
        } else if (version == 20100) {
            model = (SimpleDatabaseModel)in.readObject();
            in.readObject();
            in.readObject();
            new VersionNumber((String)in.readObject());

            Boolean.valueOf(in.readBoolean());
            Boolean.valueOf(in.readBoolean());
        }
    }
}
