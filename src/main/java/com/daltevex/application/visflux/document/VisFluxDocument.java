/*
 * Holds the state of one flow-network document: the data frames taken from the High-D factory, the
 * filter and selections, the column choices that define nodes and edges, and the network built
 * from them. The constructor sets this up in order. It installs a fresh HighDSettings in the
 * factory and reads the full and subset frames from it. It then picks default columns from the
 * document name and bundles the column selections with the directed and loops flags into
 * VisFluxSettings. Last, it builds the network over the subset frame. The settings object and the
 * network are handed the same selection instances, not copies of their values.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.application.document.AbstractDocument;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.HighDSettings;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.network.Network;
import com.daltevex.molap.network.SimpleNetwork;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.visflux.VisFluxSettings;

/**
 * VisFlux data model.
 */
public class VisFluxDocument<Node, Color, Font, File> extends AbstractDocument {

  /**
   * Created in the constructor and installed into the factory, so the factory and this document
   * refer to the same settings object.
   */
  private HighDSettings<Color, Font> highDSettings;

  /**
   * Groups the from, to, weight and aggregate-by selections with the directed and loops flags; its
   * properties are what VisFluxPersistence restores from a Settings element.
   */
  private VisFluxSettings settings;

  /**
   * Whether the logo is visible
   */
  public boolean isLogoVisible;

  @SuppressWarnings("unchecked")
  private final DataFrame<Integer, String, ?> dataFrame;

  /**
   * Stays null unless the data source content holds a "nodes" frame; the network is given it
   * either way.
   */
  private DataFrame<Integer, String, ?> nodesDataFrame;

  private final DataSourcePersistence<File> dataSourcePersistence;

  /**
   * The network is built over this frame rather than over the full dataFrame.
   */
  private final SubsetDataFrame<Integer, String, ?> subsetDataFrame;

  // Filter and Selection
  final SimpleFilter<Integer> filter = new SimpleFilter<>();

  final SimpleSelection<Integer> selection =  new SimpleSelection<>();

  /**
   * Column naming each node; it holds null for ENTSO names and for the positional default.
   */
  final MutableSingleSelection<String> id;

  final MutableSingleSelection<String> from;

  final MutableSingleSelection<String> to;

  final MutableSingleSelection<String> weight;

  /**
   * Only names containing "BSF" get a column here; every other case starts with null.
   */
  final MutableSingleSelection<String> aggregateBy;


  /**
   * Both flags start as true and are shared with the settings object and the network.
   */
  private final MutableSingleSelection<Boolean> directed = new SimpleSingleSelection<>(true);

  private final MutableSingleSelection<Boolean> loops = new SimpleSingleSelection<>(true);


  private Network<Node, Integer, String, ?> network;

  private final HighDFactory<?, ?, ?, ?, Integer, String, ?> factory;

  @SuppressWarnings("unchecked")
  public VisFluxDocument(String name, String url,
                         final HighDFactory<?, Color, Font, ?, Integer, String, ?> factory,
                         final DataSourceContent dataSourceContent,
                         final DataSourcePersistence<File> dataSourcePersistence) {
    super(name, url);

    this.highDSettings = new HighDSettings<>(factory.getCPFactory());
    factory.setSettings(highDSettings);
    this.factory = factory;
    this.dataSourcePersistence = dataSourcePersistence;
    // Must be read before the name checks, because the positional default reads column keys from
    // this frame.
    this.dataFrame = factory.getDataFrame();
    this.subsetDataFrame = factory.getSubsetDataFrame();
    // Pick the network columns depending on the known data set
    if (name.contains("BSF")) {
      // The "BSF" test matches anywhere in the name and runs first, so a name that contains "BSF"
      // and also starts with "SciGRID" takes this branch.
      id = new SimpleSingleSelection<>("Commune number");
      from = new SimpleSingleSelection<>("Residence Commune number");
      to = new SimpleSingleSelection<>("Work Commune number");
      weight = new SimpleSingleSelection<>("Number of employed persons");
      aggregateBy = new SimpleSingleSelection<>("Canton initials");
    } else if (name.startsWith("SciGRID") || name.startsWith("GridKit")) {
      id = new SimpleSingleSelection<>("v_id");
      from = new SimpleSingleSelection<>("v_id_2");
      // For these grids the edge source is v_id_2 and the target v_id_1.
      to = new SimpleSingleSelection<>("v_id_1");
      weight = new SimpleSingleSelection<>("voltage");
      aggregateBy = new SimpleSingleSelection<>(null);
    } else if (name.startsWith("ENTSO")) {
      id = new SimpleSingleSelection<>(null);
      from = new SimpleSingleSelection<>("From substation Name");
      to = new SimpleSingleSelection<>("To substation Name");
      weight = new SimpleSingleSelection<>("Conventional transmission capacity of the connection (thermal) Present (MVA)");
      aggregateBy = new SimpleSingleSelection<>(null);
    } else if (name.startsWith("Chilean power grid")) {
      id = new SimpleSingleSelection<>("Id");
      from = new SimpleSingleSelection<>("Source");
      to = new SimpleSingleSelection<>("Target");
      weight = new SimpleSingleSelection<>("Voltage");
      aggregateBy = new SimpleSingleSelection<>(null);
    } else {
      // Default layout by position: column 1 is the source, column 0 the target and column 3, when
      // there is one, the weight.
      id = new SimpleSingleSelection<>(null);
      // Column index 1 must exist, so the frame needs at least two columns. Example: with 3
      // columns, 3 > 3 is false and weight is null; with 4 columns, weight is the key at index 3.
      from = new SimpleSingleSelection<>(dataFrame.getColumnKey(1));
      to = new SimpleSingleSelection<>(dataFrame.getColumnKey(0));
      weight = new SimpleSingleSelection<>(dataFrame.getColumnCount() > 3 ? dataFrame.getColumnKey(3) : null);
      aggregateBy = new SimpleSingleSelection<>(null);
    }
    // Built only after every branch has assigned all five column selections.
    this.settings = new VisFluxSettings(from, to, weight, aggregateBy, directed, loops);

    //Load nodes table if available
    if (dataSourceContent.getDataFrame("nodes") != null) {
      // Left unassigned when the lookup returns null, so nodesDataFrame keeps its null default.
      this.nodesDataFrame = dataSourceContent.getDataFrame("nodes");
    }

    // Runs last, so the network sees the final nodes frame and the same selection objects the
    // settings hold.
    this.network = new SimpleNetwork(subsetDataFrame, nodesDataFrame, id, from, to, weight, aggregateBy, directed, loops);
  }

  public VisFluxSettings getSettings() {
    return settings;
  }

  public HighDSettings<Color, Font> getHighDSettings() {
    return highDSettings;
  }

  public HighDFactory<?, ?, ?, ?, Integer, String, ?> getFactory() {
    return factory;
  }

  public DataFrame getDataFrame() {
    return dataFrame;
  }

  public DataFrame<Integer, String, ?> getNodesDataFrame() {
    return nodesDataFrame;
  }

  public DataSourcePersistence<File> getDataSourcePersistence() {
    return dataSourcePersistence;
  }

  public SubsetDataFrame<Integer, String, ?> getSubsetDataFrame() {
    return subsetDataFrame;
  }

  public SimpleFilter<Integer> getFilter() {
    return filter;
  }

  public SimpleSelection<Integer> getSelection() {
    return selection;
  }

  public MutableSingleSelection<String> getId() {
    return id;
  }

  public MutableSingleSelection<String> getFrom() {
    return from;
  }

  public MutableSingleSelection<String> getTo() {
    return to;
  }

  public MutableSingleSelection<String> getWeight() {
    return weight;
  }

  public MutableSingleSelection<String> getAggregateBy() {
    return aggregateBy;
  }

  public MutableSingleSelection<Boolean> getDirected() {
    return directed;
  }

  public MutableSingleSelection<Boolean> getLoops() {
    return loops;
  }

  public Network<Node, Integer, String, ?> getNetwork() {
    return network;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void save() {

  }
}
