/*
 * Small Swing tool that turns chosen directories into dataset archives. main parses two options.
 * The constructor then sets up logging, data support and the look and feel, and shows a frame with
 * a directory chooser above a Compile button. The actual work happens in CompileAction when the
 * button is pressed, using the chooser's current selection.
 */
package com.daltevex.application.info.util;

import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.cli.ParsedOption;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.logging.ConsoleLoggingOutput;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.StderrLoggingOutput;
import com.daltevex.util.swing.MFileChooser;
import com.daltevex.util.swing.plaf.action.DaltevexLightKunststoffLookAndFeelAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class BatchInfoCompiler  {

    public static void main(String[] args) {
        // The info is built locally with null years and is used for the window title, the logging
        // window name and the usage text.
        com.daltevex.application.ApplicationInfo appInfo = new com.daltevex.application.ApplicationInfo("InfoCompiler", "Examplesoft", "0.1", BatchInfoCompiler.class.getName(), null);

        final com.daltevex.util.cli.CommandLineParser commandLine = new com.daltevex.util.cli.CommandLineParser(args, cliOptions);
        // On a parse error it prints the message and returns before any window is created.
        if (null != commandLine.getError()) {
            System.err.println("Error: " + commandLine.getError()); //$NON-NLS-1$
            return;
        }

        final Vector options = commandLine.getOptions();
        final int optionsSize = options.size();
        Object lang = null;
        boolean enableLogging = true;
        for (int i = 0; i < optionsSize; i++) {
            final ParsedOption option = (ParsedOption) options.get(i);

            // cliOptions defines only ids 103 and 104: 103 turns off the console logging window
            // and 104 prints the usage without stopping the launch.
            switch (option.getId()) {
                case 0 :
                    String fileURL = option.getValue();
                    break;
                case 103 :
                    enableLogging = false;
                    break;
                case 104 :
                    com.daltevex.util.cli.UsagePrinter.print(appInfo, cliOptions);
                    break;
            }
        }

        // The constructor builds and shows the frame; the instance is not used further here.
        BatchInfoCompiler compiler = new BatchInfoCompiler(appInfo, enableLogging);
    }

    public BatchInfoCompiler(final com.daltevex.application.ApplicationInfo appInfo, final boolean enableLogging) {
        // Logging first goes to stderr; when logging is enabled, the output is then set again to a
        // console window named after the application.
        Logging.getInstance().setOutput(new StderrLoggingOutput());

        if(enableLogging) {
            Logging.getInstance().setOutput(new ConsoleLoggingOutput(appInfo.getName() + " logging window"));
        }

        com.daltevex.data.init.DataSupport.initialize(getClass());

        JFrame frame = new JFrame(appInfo.getName());
        // The look-and-feel action is invoked directly with a synthetic event, so the style is
        // applied before the chooser is built.
        Action action = new DaltevexLightKunststoffLookAndFeelAction(frame);
        action.actionPerformed(new ActionEvent(this, 0, null));

        // The chooser starts in the JVM's working directory.
        final JFileChooser chooser =
                new MFileChooser(new File(System.getProperty("user.dir")));

        // With directories only, multi-selection on and the chooser's own buttons hidden, the
        // Compile button is the only way to act on the selection.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setControlButtonsAreShown(false);

        chooser.setMultiSelectionEnabled(true);
        chooser.addChoosableFileFilter(new MisFileFilter());

        final CompileAction compileAction = new CompileAction(this, "Compile", chooser, frame);

        // The chooser takes the stretching space and the button keeps a fixed strip below it.
        frame.getContentPane().setLayout(new VerticalStripLayout());
        frame.getContentPane().add(chooser, new Stretch());
        frame.getContentPane().add(new JButton(compileAction), new FixedMargin());

        frame.setSize(800, 700);
        frame.setVisible(true);
        // EXIT_ON_CLOSE makes closing the window end the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Option table shared by the parser and the usage printer; its ids must match the cases in
     * main's switch.
     */
    protected final static com.daltevex.util.cli.OptionSpec[] cliOptions;

    static {
        com.daltevex.util.cli.OptionSpec[] list = new com.daltevex.util.cli.OptionSpec[2];

        // Each spec gives the long name, the value 8, the id checked in main, and the help text.
        list[0] = new com.daltevex.util.cli.OptionSpec("disable-logging", 8, 103, "disable logging window");
        list[1] = new com.daltevex.util.cli.OptionSpec("help", 8, 104, "help");
        cliOptions = list;
    }

}
