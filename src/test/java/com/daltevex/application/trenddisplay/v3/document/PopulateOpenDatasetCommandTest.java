/*
 * Serves a dataset list and one CSV from a local HTTP server. It runs the populate command against
 * that server and checks that it yields one open command per listed dataset. Running that command
 * must open a window titled after the dataset. The base address ends in a slash, with the served
 * paths below it. The server is stopped in finally even when an assertion fails.
 */
package com.daltevex.application.trenddisplay.v3.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.daltevex.application.trenddisplay.document.swing.SwingTrendDisplayApplication;
import com.daltevex.common.command.UICommand;
import com.sun.net.httpserver.HttpServer;
import java.awt.Frame;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class PopulateOpenDatasetCommandTest {

    /**
     * The empty window's server list offers the datasets a server lists; choosing one opens it in
     * a window of its own.
     */
    @Test
    void opensADatasetTheServerLists() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        // Binding to loopback keeps the server local to this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A JSON array holding one dataset name.
        serve(server, "/rest/list", "[\"visits.csv\"]");
        serve(server, "/rest/get/visits.csv", "Name,Day,Visitors\nNorth,1,100\nNorth,2,120\nSouth,1,50\n");
        server.start();
        try {
            SwingTrendDisplayApplication application = new SwingTrendDisplayApplication("metal", false);
            SwingUtilities.invokeAndWait(application::init);
            PopulateOpenDatasetCommand<JFrame, JComponent> populate = new PopulateOpenDatasetCommand<>(application, null,
                    "http://localhost:" + server.getAddress().getPort() + "/");
            // execute runs on the test thread and fills getCommands from the list response.
            populate.execute();
            List<String> titles = new ArrayList<>();
            for (UICommand command : populate.getCommands()) {
                titles.add(command.titleProperty().getValue());
            }
            // The title is "visits", without the ".csv" of the listed name.
            assertEquals(List.of("visits"), titles);

            // The open command runs on the event dispatch thread with a null argument.
            SwingUtilities.invokeAndWait(() -> populate.getCommands().get(0).execute(null));
            JFrame frame = null;
            // Polls up to 100 times at 200 ms, about 20 seconds, for the new window.
            for (int i = 0; i < 100 && frame == null; i++) {
                Thread.sleep(200);
                for (Frame f : Frame.getFrames()) {
                    if (f.isVisible() && "TrendDisplay - visits".equals(f.getTitle())) {
                        frame = (JFrame) f;
                    }
                }
            }
            assertNotNull(frame);
            frame.dispose();
        } finally {
            server.stop(0);
        }
    }

    /**
     * Answers every request under the path with status 200 and the body as UTF-8. The length sent
     * is the byte count, which differs from the character count for non-ASCII text. Closing the
     * body stream ends the exchange.
     */
    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
