/*
 * Runs each REST server as a separate JVM with the test's own classpath, on a free port, with its
 * web folder as the working directory and a temp data folder holding one flows file. Over HTTP,
 * the test checks the dataset list, the raw file, its JSON form, a 404 for an unknown dataset, the
 * page link, and uploads with wrong and then right credentials. A retrying get helper waits for
 * the server to accept connections. The process is destroyed in a finally block.
 */
package com.daltevex.application.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import org.json.JSONObject;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Starts each REST server as its start line does (its main, in its web folder) and asks it for the
 * list of datasets, a dataset, its JSON and its page, and uploads one.
 */
class RestServersTest {

    /**
     * One client is shared by every request of a test.
     */
    private final HttpClient client = HttpClient.newHttpClient();

    /**
     * Each parameterized case gets a new temp folder, which the server receives as its data
     * folder.
     */
    @TempDir
    Path data;

    @ParameterizedTest
    @CsvSource({
            "com.daltevex.application.trenddisplay.server.TrendDisplayServer, trenddisplay, mtd, TrendDisplay",
            "com.daltevex.application.visflux.server.VisFluxServer, visflux, mvf, VisFlux",
            "com.daltevex.application.visflux.server.VisFluxServer, cartoplot, mcp, CartoPlot",
            "com.daltevex.application.visflux.server.VisFluxServer, highd, mhd, High-D"
    })
    void theServerAnswersForItsDatasets(String main, String part, String extension, String application) throws Exception {
        // One header line and one flow row: Bern to Thun, 2020, 10.
        Files.writeString(data.resolve("flows." + extension), "From\tTo\tYear\tFlow\nBern\tThun\t2020\t10\n");
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed right away so the
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the same java executable as the test, or falls back to "java"; port, data folder
        // and admin credentials are passed as system properties, and output goes to server.log in
        // the data folder.
        Process server = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp", System.getProperty("java.class.path"),
                "-Dport=" + port, "-Ddata=" + data, "-Dadmin=admin", "-Dpassword=secret", main)
                .directory(new File("src/main/webapp/" + part)).redirectErrorStream(true).redirectOutput(data.resolve("server.log").toFile()).start();
        try {
            String root = "http://localhost:" + port + "/";
            // The list is a JSON array of file names, compared after stripping surrounding
            // whitespace.
            assertEquals("[\"flows." + extension + "\"]", get(root + "rest/list", 200).strip());
            assertTrue(get(root + "rest/get/flows." + extension, 200).startsWith("From\tTo\tYear\tFlow"));
            // The JSON holds the rows under "data" with typed values, so Flow is the integer 10,
            // and an object named after the application carrying its tagName.
            JSONObject json = new JSONObject(get(root + "rest/json/flows." + extension, 200));
            assertEquals("Thun", json.getJSONArray("data").getJSONObject(0).get("To"));
            assertEquals(10, json.getJSONArray("data").getJSONObject(0).get("Flow"));
            assertEquals(application, json.getJSONObject(application).get("tagName"));
            get(root + "rest/json/none." + extension, 404);
            // The page served at the dataset's name points at the JSON endpoint, URL-encoded as
            // "dataset=./rest/json/flows.<extension>".
            assertTrue(get(root + "flows." + extension, 200).contains("dataset=.%2Frest%2Fjson%2Fflows." + extension));

            // With a wrong password, the expected answer is 404, and no file is checked
            // afterwards.
            assertEquals(404, put(root + "rest/put/new." + extension, "admin:wrong"));
            // With the right credentials, the answer is 204 and the uploaded body is stored
            // unchanged as new.<extension>.
            assertEquals(204, put(root + "rest/put/new." + extension, "admin:secret"));
            assertEquals("From\tTo\tFlow\n", Files.readString(data.resolve("new." + extension)));
        } finally {
            server.destroy();
        }
    }

    /**
     * Retries only on ConnectException, up to 101 attempts 200 ms apart (about 20 seconds), while
     * the server starts. A wrong status fails at once through the assertion.
     */
    private String get(String uri, int status) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(uri)).build(), HttpResponse.BodyHandlers.ofString());
                assertEquals(status, response.statusCode(), uri);
                return response.body();
            } catch (ConnectException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /**
     * Sends a fixed three-column body with Basic authentication, built as Base64 of
     * "user:password" in UTF-8, and returns only the status code.
     */
    private int put(String uri, String credentials) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(uri)).header("Content-Type", "application/octet-stream")
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
                .PUT(HttpRequest.BodyPublishers.ofString("From\tTo\tFlow\n")).build(), HttpResponse.BodyHandlers.ofString()).statusCode();
    }
}
