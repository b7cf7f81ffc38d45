package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.model.ScopeModel;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.DataTable;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.util.resource.LocaleResourcesFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Locale;
import java.util.jar.JarFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Builds a dataset (.mis) from a folder of text tables with the info compiler, and opens it as
 * InfoScope's open action does.
 */
class SimpleInfoCompilerTest {

    @Test
    void compiledDatasetOpensInTheScopeModel(@TempDir File dir) throws Exception {
        File dataset = new File(dir, "cities");
        dataset.mkdir();
        Files.write(new File(dataset, "raw.txt").toPath(),
                "City\tPopulation\nString\tDouble\nZurich\t421878\nGeneva\t203856\n".getBytes(Charset.forName("Cp1252")));

        SimpleInfoCompiler.main(new String[]{dataset.getPath()});

        InfoModel infoModel;
        try (JarFile jar = new JarFile(new File(dir, "cities.mis"));
             ObjectInputStream in = new ResolvingObjectInputStream(jar.getInputStream(jar.getEntry("InfoModel.ser")))) {
            infoModel = (InfoModel) in.readObject();
        }
        DataTable raw = infoModel.getDatabaseModel().getTable("raw");
        assertEquals(2, raw.getRowCount());
        assertEquals("Geneva", raw.getValueAt(1, raw.getColumnIndex("City")));

        ScopeModel scope = new ScopeModel(LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH,
                InfoScopeResource.getPersistentKeys()), infoModel);
        assertNotNull(scope.getMatrix());
        assertEquals(421878.0, scope.getMatrix().getValue(0, scope.getMatrix().getIndex("Population")));
    }
}
