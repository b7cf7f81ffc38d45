/*
 * Tests the CartoPlot server's REST resources against a temporary datasets folder. The data folder
 * and the upload user name and password reach the resources through system properties, which each
 * test sets and clearSettings removes afterwards. The document helper builds a real .mcp file from
 * the countries CSV so that uploads carry valid content. Uploaded bytes are checked three ways: on
 * disk, through GetResource, and through JSONResource. Refused uploads and unknown names are
 * checked for status 404.
 */
package com.daltevex.application.cartoplot.server.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.document.swing.SwingCartoPlotApplication;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import jakarta.ws.rs.WebApplicationException;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CartoPlot server's resources over a datasets folder: upload (put), download (get) and the
 * document as JSON.
 */
class CartoPlotRestResourcesTest {

    @TempDir
    Path data;

    /**
     * Removing the properties keeps one test's folder and credentials from leaking into later
     * tests that run in the same JVM.
     */
    @AfterEach
    void clearSettings() {
        System.clearProperty("data");
        System.clearProperty("admin");
        System.clearProperty("password");
    }

    /**
     * The file is saved through the Swing application's own save path into the given folder, and
     * its raw bytes are returned. The caller therefore uploads exactly what a desktop Save would
     * write.
     */
    private static byte[] document(Path dir) throws Exception {
        File csv = new File("src/test/resources/cartoplot/countries.csv");
        DataSource dataSource = DataSourceFactory.getDataSource(csv);
        CartoPlotDocument document = new CartoPlotDocument(csv.getName(), csv.toURI().toString(), dataSource.loadDataFrame(null), new DefaultDataSourcePersistence(dataSource));
        File file = dir.resolve("made.mcp").toFile();
        SwingCartoPlotApplication.saveDocument(document, file, CartoPlotFileType.getInstance());
        return Files.readAllBytes(file.toPath());
    }

    @Test
    void anUploadedDocumentIsServedAsItselfAndAsJson(@TempDir Path work) throws Exception {
        System.setProperty("data", data.toString());
        System.setProperty("admin", "admin");
        System.setProperty("password", "secret");
        byte[] bytes = document(work);

        // The authorization value is "Basic " followed by the Base64 of user:password in UTF-8,
        // and the pair must match the admin and password properties set above.
        new PutResource().put("countries.mcp", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8)), bytes);
        // The upload is stored under its given name in the data folder, byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(data.resolve("countries.mcp")));

        // The document is asked for by its name without the .mcp extension, and the entity is the
        // stored file's stream, so it must equal the uploaded bytes.
        try (InputStream in = (InputStream) new GetResource().getCartoPlotAsResponse("countries").getEntity()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        try (InputStream in = (InputStream) new JSONResource().getCartoPlotAsResponse("countries").getEntity()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The JSON form must contain the Kenya row of the Country column as a key-value pair,
            // and the whole JSON is printed if it does not.
            assertTrue(json.contains("\"Country\":\"Kenya\""), json);
        }
    }

    @Test
    void uploadsNeedTheAdminPasswordAndMissingDocumentsAreNotFound() {
        System.setProperty("data", data.toString());
        System.setProperty("admin", "admin");
        System.setProperty("password", "secret");

        // The password in this header differs from the property, so the upload is refused.
        WebApplicationException refused = assertThrows(WebApplicationException.class, () -> new PutResource().put("x.mcp", "Basic " + Base64.getEncoder().encodeToString("admin:guess".getBytes(StandardCharsets.UTF_8)), new byte[]{1}));
        // A refused upload answers with status 404, the same status as a missing document below.
        assertEquals(404, refused.getResponse().getStatus());
        // The refused upload must leave nothing in the data folder.
        assertFalse(Files.exists(data.resolve("x.mcp")));

        // No file named nothing.mcp exists in the data folder, so the lookup fails with a
        // WebApplicationException.
        WebApplicationException missing = assertThrows(WebApplicationException.class, () -> new GetResource().getCartoPlotAsResponse("nothing"));
        assertEquals(404, missing.getResponse().getStatus());
    }
}
