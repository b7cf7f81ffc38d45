/*
 * Runs the Swing desktop front end of a document-based viewer for high-dimensional data, one
 * window per document. init() registers component licences, the look and feel, JIDE table
 * renderers, logging and a background update check, then hands over to the SDI base class, which
 * asks this class for views, status bars and empty-window panels. Documents come in through
 * openLocalDocument (JSON files parsed here, other files through a DataSource) or
 * openRemoteDocument, and are restored from stored settings via HighDPersistence; saveDocument
 * writes them back as JSON or as a zip. One root-pane "UI" listener is attached to every window so
 * that a look-and-feel change recomputes the light or dark color theme of all open documents.
 */
package com.daltevex.application.high_d.document.swing;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentBasedApplicationState;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.document.swing.ReloadUICommand;
import com.daltevex.application.document.swing.SwingDragDropHere;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.file.SwingDirectoryChooser;
import com.daltevex.application.high_d.HighDResource;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.high_d.document.HighDView;
import com.daltevex.application.high_d.document.JavaHighDApplication;
import com.daltevex.application.high_d.document.JavaHighDDocument;
import com.daltevex.application.high_d.document.PopulateOpenDatasetCommand;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.application.high_d.swing.HighD;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.GeoJSONFileType;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.common.file.InfoScopeFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftAccessFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.ParquetFileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.SPSSFileType;
import com.daltevex.common.file.ShapefileFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.util.logging.Logging;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.JsonTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.filter.Filter;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.command.ResetFiltersCommand;
import com.daltevex.high_d.distributions.swing.SwingDistributions;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.swing.SwingParallelCoordinatesMatrix;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrix;
import com.daltevex.high_d.tablelens.swing.SwingTableLens;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.JsonMLElement;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.WeakResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.swing.MComboBox;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.logging.SwingLoggingOutput;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;
import com.daltevex.visual.Visual;
import com.zalrora.swing.SwingTreeMap;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.security.AccessControlException;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import nu.xom.Document;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;

public class SwingHighDApplication extends SwingSDIDocumentBasedApplication<JavaHighDDocument, HighDView<JComponent, JavaHighDDocument>> implements JavaHighDApplication<JFrame, JComponent, File, JavaHighDDocument> {
  /**
   * Look-and-feel name handed to NamedLookAndFeelAction at the start of init().
   */
  private final String lf;
  /**
   * Expert mode adds the JSON save type in getSaveFileTypes() and is passed to every
   * SwingHighDView built in createView().
   */
  private final boolean expert;
  /**
   * Loaded on first call to getApplicationIcon() and reused afterwards.
   */
  private Image applicationIcon;
  /**
   * Created lazily by getResourcesModel() and shared by preferences, the recent-file list and the
   * update check; createResourcesModel() wraps this same instance for each caller.
   */
  private ResourcesModel resourcesModel;
  private CPDirectoryChooser<JFrame, File> directoryChooser;
  /**
   * A single instance is added to each window in configureWindow() and removed in closeWindow();
   * because it is the same object, removal matches the earlier registration exactly. On any "UI"
   * change it reads the new panel background and recomputes the theme.
   */
  final PropertyChangeListener rootPaneListener = new PropertyChangeListener() {
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
    }
  };

  /**
   * Sets the base-class flags allowNewDocument and startWithNewDocument to true and exitOnClose to
   * false; the look-and-feel name and expert flag are kept for init() and view creation.
   */
  public SwingHighDApplication(String lf, boolean expert) {
    this.lf = lf;
    this.expert = expert;
    allowNewDocument = true;
    startWithNewDocument = true;
    exitOnClose = false;
  }

    /**
     * Reads the array stored under "high-d.recent", the same key the recentChanged listener in
     * init() writes, so the two must stay in sync.
     */
    public String[] getRecent() {
      return (String[]) getResourcesModel().getPropertiesModel().getValue("high-d.recent");
    }

  /**
   * Order matters here: the licence registrations and look and feel are set before super.init()
   * runs, and the state listener can only be attached after super.init() has created the
   * application state.
   */
  @Override
  public void init() {
    // Each visualization component class receives the licensee name and key through its static
    // setter, once at start-up.
    SwingParallelCoordinates.setLicenseKey("Example Licensee", "<license-key>");
    SwingParallelCoordinatesMatrix.setLicenseKey("Example Licensee", "<license-key>");
    AbstractScatterPlot.setLicenseKey("Example Licensee", "<license-key>");
    AbstractScatterPlotMatrix.setLicenseKey("Example Licensee", "<license-key>");
    SwingDistributions.setLicenseKey("Example Licensee", "<license-key>");
    SwingTableLens.setLicenseKey("Example Licensee", "<license-key>");
    SwingCartoPlot.setLicenseKey("Example Licensee", "<cartoplot-license-key>");
    SwingTreeMap.setLicenseKey("Example Licensee", "<treemap-license-key>");

    new NamedLookAndFeelAction(lf).perform();

    initJide();
    initSynthetica();
    initLogging();

    super.init();

    // On closing the preferences are saved; on every change to the recent list the URLs are copied
    // into the properties model and saved at once, rather than waiting for the closing event.
    getApplicationState().addListener(new DocumentBasedApplicationState.Listener() {

      public void closing() {
        getResourcesModel().savePreferences();
      }

      public void recentChanged() {
        String[] urls = getApplicationState().getRecentURLs();
        getResourcesModel().getPropertiesModel().setValue("high-d.recent", urls);
        getResourcesModel().savePreferences();
      }
    });

    autoCheckForUpdate();
  }

  /**
   * Builds a scheduled check with no parent component, replaces its update action with a
   * NewUpdateAction wrapping createUpdateAction(), and clears the no-update action so nothing
   * appears when the application is current. The check runs on its own thread so the network
   * request does not block init(), and every throwable is swallowed so a failed check never
   * reaches the user.
   */
  public void autoCheckForUpdate() {
    try {
      final Component mainFrame = null;
      final CheckForUpdateAction autoCheckForUpdateAction = createCheckForUpdateAction(mainFrame, true);
      autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, getApplicationModel(), createUpdateAction()));
      autoCheckForUpdateAction.setNoUpdateAction(null);
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            if (autoCheckForUpdateAction != null) {
              autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, 0, null));
            }
          } catch (NoClassDefFoundError | RuntimeException ignored) {
          } catch (Exception | Error e) {
          } catch (Throwable ignored) {
          }
        }
      }).start();
    } catch (NoClassDefFoundError ignored) {
    }
  }

  /**
   * The checkSchedule flag and the preferences' properties model are passed to the action; the
   * default update and no-update actions set here are the ones autoCheckForUpdate() later
   * replaces.
   */
  public CheckForUpdateAction createCheckForUpdateAction(Component mainFrame, boolean checkSchedule)
  {
    PropertiesModel propertiesModel = getResourcesModel().getPropertiesModel();

    CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://www.updates.example/installers/updates.xml", checkSchedule, propertiesModel);
    checkForUpdateAction.setUpdateAction(createUpdateAction());
    checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));

    return checkForUpdateAction;
  }


  /**
   * Each call creates a new UpdateAction with the same fixed argument.
   */
  public UpdateAction createUpdateAction()
  {
    return new UpdateAction("699");
  }


  /**
   * Runs later on the event dispatch thread through invokeLater. It registers a checkbox renderer
   * and editor for Boolean cells and a hyperlink renderer and editor for URL cells; any failure is
   * printed rather than thrown, so start-up continues when JIDE is absent or blocked.
   */
  private void initJide() {
    // Register JIDE table cell renderers and editors
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        try {
          // Set Table Cell Renderers
          CellRendererManager.initDefaultRenderer();
          CellRendererManager.registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer());

          // Set Table Cell Editors
          CellEditorManager.initDefaultEditor();
          // The editor is registered as a supplier, so each request builds a fresh
          // DefaultCellEditor around a new checkbox renderer.
          CellEditorManager.registerEditor(Boolean.class, () -> new DefaultCellEditor(new BooleanCheckBoxCellRenderer()));

          // HyperLink Renderer
          HyperlinkTableCellEditorRenderer renderer = new HyperlinkTableCellEditorRenderer() {
            // Returned by the renderer only when no value reaches the hyperlink renderer.
            private final SimpleTableCellRenderer nullComponent = new SimpleTableCellRenderer();

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
              // A null cell value is replaced with an empty string before delegating, so an empty
              // URL cell shows a blank link instead of reaching the JIDE editor with null.
              if (value == null)
                value = "";
              if (value != null) {
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
              }
              return null;
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
              if (value == null)
                value = "";
              if (value != null)
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
              return nullComponent;
            }
          };
          // A click takes the text of the JideButton that fired the event, parses it as a URL and
          // opens it in the default browser when Desktop supports BROWSE. Empty text is ignored.
          // Text without a protocol, such as "abc", throws MalformedURLException, which is printed
          // and otherwise ignored.
          renderer.setActionListener(event -> {
                Object source = event.getSource();
                try {
                  JideButton button = (JideButton) source;
                  String text = button.getText();
                  if (text != null && text.length() > 0) {
                    URL value = new URL(text);
                    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                      try {
                        Desktop.getDesktop().browse(value.toURI());
                      } catch (IOException e) {
                        e.printStackTrace();
                      } catch (URISyntaxException e) {
                        e.printStackTrace();
                      }
                    }
                  }
                } catch (MalformedURLException e) {
                  e.printStackTrace();
                }
              }
          );
          // The same instance serves as both renderer and editor for URL cells, so both share the
          // click handler above.
          CellRendererManager.registerRenderer(URL.class, renderer);
          CellEditorManager.registerEditor(URL.class, () -> renderer);
        } catch (NoClassDefFoundError e) {
          // Jide initialization may fail if Jide is not in the classpath
          e.printStackTrace();
        } catch (AccessControlException e) {
          e.printStackTrace();
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Sets a UIManager key so side-pane tabs always show their text.
   */
  private void initSynthetica() {
    UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
  }

  /**
   * Routes commons logging through DaltevexLogFactory, sends Swing log output to a details dialog
   * with no parent, adds log4j's basic console appender, and raises the root level to ERROR so
   * only error and fatal events are printed.
   */
  private void initLogging() {
    SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);
    SwingLogging.getInstance().setOutput(new SwingLoggingOutput[]{
        new DetailsDialogLoggingOutput(null),
    });
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.ERROR);
  }

  /**
   * Created on first use and kept for the application's lifetime.
   */
  public CPDirectoryChooser<JFrame, File> getDirectoryChooser() {
    if (directoryChooser == null) {
      directoryChooser = new SwingDirectoryChooser();
    }

    return directoryChooser;
  }

  /**
   * Loaded from the icon file stored beside HighDResource on first call and cached.
   */
  protected Image getApplicationIcon() {
    if (applicationIcon == null) {
      applicationIcon = new ImageIcon(HighDResource.class.getResource("icon32x32.gif")).getImage();
    }
    return applicationIcon;
  }

  public ResourcesModel getResourcesModel() {
    if (resourcesModel == null) {
      // Uses the default locale and the preferences supplied by HighDResource; built once, so
      // every caller shares the same preferences.
      resourcesModel = new ResourceBundleResourcesModel(HighDResource.class, HighDResource.class, Locale.getDefault(), HighDResource.getPreferences());
    }
    return resourcesModel;
  }

  /**
   * Each call returns a new WeakResourcesModel around the shared model; createStatusBar() takes
   * one per window.
   */
  public ResourcesModel createResourcesModel() {
    return new WeakResourcesModel(getResourcesModel());
  }

  /**
   * The theme is applied immediately because the listener only reacts to later "UI" changes, not
   * to the look and feel already installed.
   */
  @Override
  public void configureWindow(JFrame window) {
    super.configureWindow(window);

    window.getRootPane().addPropertyChangeListener("UI", rootPaneListener);
    setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
  }

  /**
   * The listener is detached before the base class closes the window, so a closed root pane no
   * longer triggers theme updates.
   */
  @Override
  public void closeWindow(CPWindow<JFrame, JComponent> window) {
    window.getNativeWindow().getRootPane().removePropertyChangeListener("UI", rootPaneListener);
    super.closeWindow(window);
  }

  /**
   * Every status bar gets an about action bound to its window. The data frame, selection, filter,
   * coloring and reset-filters command are wired only when the view holds a document, so an empty
   * window gets a bare status bar.
   */
  @Override
  protected CPStatusBar<JComponent> createStatusBar(CPWindow<JFrame, JComponent> window, HighDView<JComponent, JavaHighDDocument> view) {
    SwingHighDStatusBar statusBar = new SwingHighDStatusBar(new ShowAboutAction(this, window), createResourcesModel(), null);
    if (view.getDocument() != null) {
      HighDFactory<JComponent, ?, ?, ?, Integer, String, Object> highDFactory = view.getHighDFactory();
      Visual visual = highDFactory.getVisual();
      statusBar.setModel(highDFactory.getDataFrame(), visual.getSelection(), (Filter) visual.getFilter(), visual.getColoring(), new ResetFiltersCommand((HighDFactory) highDFactory));
    }
    return statusBar;
  }

  /**
   * Picks the light theme when the background luminance is strictly greater than that of
   * SwingFactory's gray, otherwise the dark one; for example, a white panel background gives the
   * light theme, and a background equal to that gray gives the dark one. Only views that already
   * have a document are updated.
   */
  private void setColorTheme(CPColor background) {
    Object colorTheme = background.lum() > SwingFactory.getInstance().getGray().lum()
        ? new LightColorTheme(SwingFactory.getInstance())
        : new DarkColorTheme(SwingFactory.getInstance());

    for (HighDView<JComponent, JavaHighDDocument> view : getApplicationState().getViews()) {
      if (view.getDocument() != null)
        view.getDocument().getSettings().getColorTheme().setValue(colorTheme);
    }
  }

  @Override
  public HighDView<JComponent, JavaHighDDocument> createView(JFrame window, JavaHighDDocument document) {
    // init() is called before setDocument(), so the view is fully built before the document is
    // attached.
    SwingHighDView view = new SwingHighDView(this, window, expert, createLocalProperties());
    view.init();
    view.setDocument(document);
    return view;
  }

  /**
   * Adds a label and a combo box to the empty-window panel and fills the box with open-dataset
   * commands fetched from each server. The first item is null, so nothing is selected until
   * commands arrive and the user picks one.
   */
  @Override
  protected void customizeEmptyView(final SwingDragDropHere dragDropHere, final CPWindow<JFrame, JComponent> window) {
    super.customizeEmptyView(dragDropHere, window);

    JLabel label = new JLabel();
    label.setText("<html>or load document from <b>server</b></html>");
    label.setVerticalTextPosition(SwingConstants.BOTTOM);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setForeground(Color.GRAY);
    label.setFont(new Font("Monospace", Font.PLAIN, 24));
    dragDropHere.addComponent(label);

    final MComboBox<UICommand> onlineMenu = new MComboBox();
    onlineMenu.addItem(null);
    dragDropHere.addComponent(onlineMenu);

    // A comma-separated list: splitting yields one background PopulateOpenDatasetCommand per
    // server.
    String servers = "https://public.example/";
    if (servers != null) {
      for (String server : servers.split(",")) {
        runAsyncBackground(new PopulateOpenDatasetCommand(this, window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<JFrame, JComponent>, Object>() {
          @Override
          public Object execute(final PopulateOpenDatasetCommand<JFrame, JComponent> popCommand) {

            // The fetched commands are added back on the UI thread through runAsyncUIThread,
            // because the callback runs in the background and Swing components must be changed on
            // the event dispatch thread.
            runAsyncUIThread(new Command() {
              private final WeakActionListeners actionListeners = new WeakActionListeners();

              @Override
              public void execute() {
                final List<UICommand> commands = popCommand.getCommands();
                for (UICommand command : commands) {
                  onlineMenu.addItem(command);
                }

                // Selecting an item runs its command; the null placeholder is ignored. The
                // listener is registered through WeakActionListeners with onlineMenu as owner.
                onlineMenu.addActionListener(actionListeners.create(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                    UICommand selectedItem = (UICommand) onlineMenu.getSelectedItem();
                    if (selectedItem != null) {
                      selectedItem.execute(this);
                    }
                  }
                }, onlineMenu));
              }
            });

            return null;
          }
        });
      }
    }
  }

  /**
   * Files whose name ends in ".json" (case-sensitive, so "data.JSON" goes to the other branch) are
   * parsed here: the "data" member becomes the data frame and an optional "High-D" member restores
   * settings. All other files go through DataSourceFactory and createDocument(). Every failure is
   * rethrown as OpenDocumentException with a message naming the file.
   */
  @Override
  public JavaHighDDocument openLocalDocument(File file, String content, JFrame window) throws OpenDocumentException {
    if (file.getName().endsWith(".json")) {
      try {
        String json = JsonTableModel.convertStreamToString(new FileInputStream(file));
        JsonObject root = (JsonObject) Json.instance().parse(json);
        JsonArray data = root.get("data");
        DataFrame dataFrame = new JsonDataFrame(data);
        // The JSON-backed frame is wrapped in a DefaultDataFrame before the document is built; the
        // document gets null for both persistence and data source.
        dataFrame = new DefaultDataFrame(dataFrame, true);
        JavaHighDDocument<Color, Font, File> document = new JavaHighDDocument<>(file.getName(), file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor(), null);

        // The "High-D" member is the JsonML form that saveDocument() writes in its JSON branch, so
        // a file saved as JSON reopens with its settings; without it the document keeps its
        // defaults.
        if (root instanceof JsonObject) {
          JsonObject treeMap = root.get("High-D");
          if (treeMap != null) {
            ElementFactory elementFactory = new DefaultElementFactory();
            HighDPersistence<Color, Font, File> persistance = new HighDPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
            persistance.load(new JsonMLElement(treeMap));
          }
        }
        return document;
      } catch (FileNotFoundException e) {
        throw new OpenDocumentException("File not found " + file.getName(), e);
      } catch (IOException e) {
        throw new OpenDocumentException("Could not read file " + file.getName(), e);
      } catch (NullPointerException e) {
        // A NullPointerException raised while decoding is reported as an undecodable file instead
        // of a generic error.
        throw new OpenDocumentException("Could not decode file " + file.getName(), e);
      } catch (Throwable e) {
        throw new OpenDocumentException("Unknown error reading " + file.getName(), e);
      }
    } else {
      try {
        // The data source is chosen from the file itself, and the window is passed to
        // loadDataFrame as its parent.
        DataSource dataSource = DataSourceFactory.getDataSource(file);
        MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(window);
        return createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
      } catch (FileNotFoundException e) {
        throw new OpenDocumentException("File not found " + file.getName(), e);
      } catch (IOException e) {
        throw new OpenDocumentException("Could not read file " + file.getName(), e);
      } catch (SQLException e) {
        throw new OpenDocumentException("Could not execute query contained in file " + file.getName(), e);
      } catch (NullPointerException e) {
        throw new OpenDocumentException("Could not decode file " + file.getName(), e);
      } catch (Throwable e) {
        throw new OpenDocumentException("Unknown error reading " + file.getName(), e);
      }
    }
  }

  /**
   * Parses the location as a URL, lets DataSourceFactory pick a source for it and loads with no
   * parent window; each failure type maps to its own OpenDocumentException message.
   */
  @Override
  public JavaHighDDocument openRemoteDocument(String name, String url, String content) throws OpenDocumentException {
    try {
      URL u = new URL(url);
      DataSource dataSource = DataSourceFactory.getDataSource(u);
      MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);
      return createDocument(name, url, dataSource, dataFrame);
    } catch (MalformedURLException e) {
      throw new OpenDocumentException("Invalid location " + url, e);
    } catch (IOException e) {
      throw new OpenDocumentException("Could not read file " + url, e);
    } catch (SQLException e) {
      throw new OpenDocumentException("Could not execute query contained in file " + url, e);
    } catch (NullPointerException e) {
      throw new OpenDocumentException("Could not decode file " + url, e);
    } catch (Throwable e) {
      throw new OpenDocumentException("Unknown error reading " + url, e);
    }
  }

  /**
   * Fetches settings XML from the data source under the HIGHD key and loads it through a XOM
   * element factory to match that XML. With no stored XML the document keeps its default settings.
   */
  @Override
  public JavaHighDDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame) {
    Document xml = dataSource.getDocument(ApplicationModelFactory.HIGHD);
    XomElementFactory elementFactory = new XomElementFactory();
    JavaHighDDocument<Color, Font, File> document = new JavaHighDDocument<Color, Font, File>(name, url, dataFrame, new DefaultDataSourcePersistence(dataSource), SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor(), dataSource);
    HighDPersistence<Color, Font, File> persistance = new HighDPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
    if (xml != null)
      persistance.load(new XomElement(xml.getRootElement()));
    return document;
  }

  /**
   * Reloads from the data source's original source, wraps the result in a DefaultDataFrame and
   * swaps it into the same document. IO and SQL errors go to Logging instead of being thrown.
   */
  @Override
  public UICommand getReloadCommand(final HighDView<JComponent, JavaHighDDocument> view) {
    return new ReloadUICommand(this, view, null) {
      @Override
      public void execute(Object source) {
        JavaHighDDocument document = view.getDocument();
        DataSource dataSource = document.getDataSource();
        try {
          DataFrame dataFrame = new DefaultDataFrame(dataSource.getOriginalDataSource().loadDataFrame(null));
          document.setDataFrame(dataFrame);
        } catch (IOException e) {
          Logging.getInstance().process(e);
        } catch (SQLException e) {
          Logging.getInstance().process(e);
        }
      }
    };
  }


  @Override
  public void saveView(HighDView<JComponent, JavaHighDDocument> view) {

  }


  /**
   * Delegates to the static saveDocument() with the view's document.
   */
  @Override
  public void saveView(HighDView<JComponent, JavaHighDDocument> view, File file, FileType fileType) {
    saveDocument(file, fileType, view.getDocument());
  }

  /**
   * Builds a "High-D" root carrying the application version and lets HighDPersistence fill it. For
   * JsonFileType it writes one JSON object whose "data" holds the exported frame and whose
   * "High-D" holds the root converted from XML to JsonML. Every other type gets a zip with
   * "datasource.ser" (the serialized table model) and "high-d.xml" (the settings). IO errors are
   * rethrown unchecked.
   */
  public static void saveDocument(File file, FileType fileType, HighDDocument document) {
    ElementFactory elementFactory = new DefaultElementFactory();
    HighDPersistence<Color, Font, File> persistance = new HighDPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
    Element root = elementFactory.newElement("High-D");
    root.addAttribute(elementFactory.newAttribute("version", HighD.applicationModel.getVersionModel().toString()));
    persistance.save(root, file);

    // Identity comparison, relying on JsonFileType.getInstance() returning one shared instance.
    if (fileType == JsonFileType.getInstance()) {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XmlElementSerializer().write(out, root);
        JSONObject json2 = JSONML.toJSONObject(out.toString());

        JSONArray jsonArray = SwingDataFrameExporter.toJSON(document.getDataFrame());

        JSONObject json = new JSONObject();
        json.put("data", jsonArray);
        json.put("High-D", json2);
        // getBytes() without an argument encodes with the platform default charset.
        Files.write(file.toPath(), json.toString().getBytes());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    } else {
      try {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        zos.putNextEntry(new ZipEntry("datasource.ser"));
        TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getDataFrame()));
        // The ObjectOutputStream is not closed, because closing it would also close the zip stream
        // before the second entry is written.
        ObjectOutputStream oout = new ObjectOutputStream(zos);
        oout.writeObject(tableModel);
        // Each entry is closed before the next is opened, and the zip is closed last so its
        // central directory is written.
        zos.closeEntry();

        zos.putNextEntry(new ZipEntry("high-d.xml"));
        new XmlElementSerializer().write(zos, root);
        zos.closeEntry();
        zos.close();
      } catch (IOException ex) {
        throw new UncheckedIOException(ex);
      }
    }
  }

  /**
   * Uses the view's own about display when the window holds a view; otherwise it falls back to a
   * generic AboutAction with the about image.
   */
  public void showAbout(CPWindow<JFrame, JComponent> window) {
    HighDView<JComponent, JavaHighDDocument> view = getApplicationState().getView(window);
    if (view != null) {
      view.showAbout();
    } else {
      AboutAction aboutAction = new AboutAction(getResourcesModel(), "about.jpg", getApplicationModel(), null);
      aboutAction.actionPerformed(new ActionEvent(this, 0, ""));
    }
  }

  /**
   * These are the types offered when opening; the native High-D type comes first.
   */
  public FileType[] getOpenFileTypes() {
    return new FileType[]{HighDFileType.getInstance(),
        MicrosoftExcelFileType.getInstance(),
        CommaDelimitedFileType.getInstance(),
        TabDelimitedFileType.getInstance(),
        JsonFileType.getInstance(),
        ODFSpreadsheetFileType.getInstance(),
        ParquetFileType.getInstance(),
        GeoJSONFileType.getInstance(),
        ShapefileFileType.getInstance(),
        SPSSFileType.getInstance(),
        SASFileType.getInstance(),
        MicrosoftAccessFileType.getInstance(),
        InfoScopeFileType.getInstance(),
        TreeMapFileType.getInstance(),
        CartoPlotFileType.getInstance()
    };
  }

  /**
   * Expert mode offers JSON alongside the native type; otherwise only the native type is offered.
   */
  public FileType[] getSaveFileTypes() {
    if (expert)
      return new FileType[]{HighDFileType.getInstance(), JsonFileType.getInstance()};
    else
      return new FileType[]{HighDFileType.getInstance()};
  }


    /**
     * Off the event dispatch thread it polls every 50 ms until the system event queue is empty,
     * then waits for an empty invokeAndWait, so everything queued before it has run; it then
     * prints the focused view to standard error. On the event dispatch thread it does nothing,
     * since invokeAndWait cannot be called there.
     */
    public void waitUntilReady() {
      if (!SwingUtilities.isEventDispatchThread()) {
        EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
        while (eq.peekEvent() != null) {
          try {
            Thread.sleep(50);
          } catch (InterruptedException ignored) {}
        }
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
          });
        } catch (InterruptedException ignored) {
        } catch (InvocationTargetException ignored) {
        }

        System.err.println(getFocusedView());
      }
    }

    /**
     * Looks up the view of the active window and prints the window manager, window and view to
     * standard error. The cast holds because createView() in this class always builds a
     * SwingHighDView.
     */
    public SwingHighDView getFocusedView() {
      System.err.println(getWindowManager());
      CPWindow<JFrame, JComponent> activeWindow = getWindowManager().getActiveWindow();
      System.err.println("Active window: " + activeWindow);

      HighDView<JComponent, JavaHighDDocument> treeMapView = getApplicationState().getView(activeWindow);
      System.err.println("View: " + treeMapView);
      return (SwingHighDView) treeMapView;
    }

    /**
     * Returns the native frame of the active window as an AWT Component.
     */
    public Component getRootWindow() {
      return (Component) getWindowManager().getActiveWindow().getNativeWindow();
    }

    public void openData(File dataset) {
    }

    public void setFocusedModelDirty(boolean b) {
    }

    public Object getFocusedModel() {
      return null;
    }

    public void closeData(Object focusedModel) {
    }

    /**
     * Binds the application and one window, so each status bar's about button shows the about
     * content for its own window.
     */
    private static class ShowAboutAction extends AbstractAction {
    private final SwingHighDApplication application;
    private final CPWindow<JFrame, JComponent> window;

    public ShowAboutAction(SwingHighDApplication application, CPWindow<JFrame, JComponent> window) {
      this.application = application;
      this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      application.showAbout(window);
    }
  }

}
