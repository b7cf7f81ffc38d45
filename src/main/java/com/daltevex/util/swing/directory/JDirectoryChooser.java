/*
 * Shows a JTree of directories from the tree model d with Select and Cancel buttons, either
 * embedded or inside the modal dialog built by showDialog. The JFileChooser d_2 is never added to
 * the component; it supplies the FileSystemView used to walk parent directories and the default
 * dialog title. One c object listens to the tree selection and to both buttons, and Select starts
 * disabled. A directory passed to setDirectory becomes a tree selection only in addNotify, so it
 * must be set before the chooser is added to a showing container.
 */
package com.daltevex.util.swing.directory;

import com.daltevex.util.swing.d_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.FileChooserUI;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JDirectoryChooser extends JComponent {

    private d treeModel = new d(this);

    JFileChooser fileChooser = new d_2();

    JButton selectButton = new JButton("Select");

    private JButton cancelButton = new JButton("Cancel");

    private File directory = null;

    JTree tree;

    JDialog dialog;

    /**
     * Set to CANCEL_OPTION at the start of each showDialog and returned once the modal dialog
     * closes.
     */
    int result;

    public static int APPROVE_OPTION = 0;

    public static int CANCEL_OPTION = 1;

    public JDirectoryChooser() {
        this(FileSystemView.getFileSystemView());
    }

    public JDirectoryChooser(String defaultDirectory) {
        this();
        if (defaultDirectory != null) {
            setDirectory(new File(defaultDirectory));
        }
    }

    public JDirectoryChooser(FileSystemView fsv) {
        setFileSystemView(fsv);
        
        c listener = new c(this);

        // Make sure expand control is visible.
        tree = new JTree();
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new a(this));
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        tree.addTreeSelectionListener(listener);
        selectButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
        selectButton.setEnabled(false);

        setLayout(new BorderLayout());
        add(new JScrollPane(tree));
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(selectButton);
        panel.add(cancelButton);
        this.add(panel, BorderLayout.SOUTH);
    }

    public void addNotify()
    {
        // The model and selection are set before super.addNotify, so the path is already selected
        // when the tree becomes displayable.
        tree.setModel(treeModel);
        selectCurrentDirectory();
        super.addNotify();
    }

    private void selectCurrentDirectory() {
        if (directory == null)
            return;

        // gather all the path
        File file = directory;
        FileSystemView fsv = fileChooser.getFileSystemView();
        Vector v = new Vector();
        // Collects the path from the directory up to a file system root, so /a/b gives [/a/b, /a,
        // /].
        while (file != null) {
            v.addElement(file);
            if (fsv.isRoot(file)) {
                break;
            }
            file = fsv.getParentDirectory(file);
        }
        // no root was reached
        if (file == null) {
            return;
        }

        // create the treePath objects
        File[] fileList = new File[v.size() + 1];
        Object root = treeModel.getRoot();
        fileList[0] = (File)root;
        int size = fileList.length;
        int index;
        // Reads v backwards so fileList runs from the model root down: for [/a/b, /a, /] size is 4
        // and fileList becomes [model root, /, /a, /a/b]. Each file must be found among the
        // previous node's children, or no selection is made.
        for (int i = 1; i < size; i++) {
            file = (File)v.elementAt(size - i - 1);
            index = treeModel.getIndexOfChild(root, file);
            if (index < 0) {
                return;
            }
            root = treeModel.getChild(root, index);
            fileList[i] = (File)root;
        }
        // set selected directory
        TreePath treePath = new TreePath(fileList);
        tree.setSelectionPath(treePath);
        tree.scrollPathToVisible(treePath);
    }

    /**
     * Sets the directory to select when the chooser is shown.
     *
     * @param directory the new directory; if null, nothing is selected
     */
    public void setDirectory(File directory) {
        // Only stored; it takes effect the next time addNotify runs.
        this.directory = directory;
    }

    public File getSelectedFile() {
        // Null when nothing is selected in the tree.
        File file = (File)tree.getLastSelectedPathComponent();
        return file;
    }

    protected void setFileSystemView(FileSystemView fsv) {
        fileChooser.setFileSystemView(fsv);
    }

    public void updateUI() {
        super.updateUI();
        // Keeps the file chooser's UI in step with look-and-feel changes, since showDialog may
        // take the title from that UI.
        fileChooser.updateUI();
    }

    /**
     * Shows a modal directory-selection dialog and waits for the result.
     *
     * @param parentComponent the parent component, can be null
     * @return either JDirectoryChooser.APPROVE_OPTION or JDirectoryChooser.CANCEL_OPTION
     */
    public int showDialog(Component parentComponent) {
        // Uses the parent itself if it is a Frame, else its nearest Frame ancestor; this is null
        // for a null parent.
        Frame frame = (parentComponent instanceof Frame) ? (Frame)parentComponent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parentComponent);
        String title = fileChooser.getDialogTitle();
        if (title == null) {
            FileChooserUI ui = fileChooser.getUI();
            title = ui.getDialogTitle(fileChooser);
        }

        this.result = CANCEL_OPTION;

        // A new modal dialog is built on every call, and show() blocks until it is hidden.
        dialog = new JDialog(frame, title, true);
        dialog.getContentPane().add(this, BorderLayout.CENTER);

        dialog.pack();
        dialog.setLocationRelativeTo(parentComponent);

        dialog.show();
        return result;
    }

    static File rootFile = new File("root");

    public static void main(String[] args) {
        JTextField field = new JTextField(40);
        b chooseButton = new b("Show Browser", field);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(chooseButton, BorderLayout.CENTER);
        frame.getContentPane().add(field, BorderLayout.SOUTH);
        frame.pack();
        frame.show();
    }

}
