package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.util.file.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks a dataset server for the names of its datasets (server + "rest/list", a JSON array of file
 * names) and makes one command per dataset, named without its suffix, that opens it. Runs in the
 * background; an unreachable server gives no commands.
 */
public abstract class AbstractPopulateOpenDatasetCommand implements Command {

    private final String server;
    private final List<UICommand> commands = new ArrayList<UICommand>();
    /**
     * Makes the command that opens a dataset (the server and the file name) of the server.
     */
    private final BiFunction<String, String, Command> openCommandFactory;

    protected AbstractPopulateOpenDatasetCommand(String server, BiFunction<String, String, Command> openCommandFactory) {
        this.server = server;
        this.openCommandFactory = openCommandFactory;
    }

    @Override
    public void execute() {
        // Clearing first makes a repeated run replace the list rather than append to it.
        commands.clear();
        // The path is appended directly, so the server string must end with a slash.
        try (InputStream in = new URL(server + "rest/list").openStream()) {
            final JSONArray names = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < names.length(); i++) {
                // A non-string entry throws JSONException and ends the loop, keeping the commands
                // already added.
                final String filename = names.getString(i);
                commands.add(new AbstractUICommand(FileHelper.removeSuffix(filename)) {
                    @Override
                    public void execute(Object source) {
                        // The open command is made on each click, not when the list is built.
                        openCommandFactory.apply(server, filename).execute();
                    }
                });
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public List<UICommand> getCommands() {
        return commands;
    }
}
