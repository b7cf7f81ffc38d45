/*
 * Builds chord models from small From/To/Flow link tables and checks the sizes and order of arcs
 * and ribbons. The first test works through arc shares, the gaps between arcs, and how clearing
 * the shared directed flag merges opposite links. The second checks that minimized crossing
 * reorders the nodes by shared weight.
 */
package com.daltevex.visflux.chord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.network.SimpleNetwork;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class ChordModelTest {

    /**
     * Every model this class builds shares this flag, so the first test can flip it after building
     * its model.
     */
    private final SimpleSingleSelection<Boolean> directed = new SimpleSingleSelection<>(true);

    private ChordModel<Object, Integer> model(Object[]... links) {
        return new ChordModel<>(new SimpleNetwork<>(new DefaultDataFrame<>(new DefaultTableModel(links, new Object[]{"From", "To", "Flow"})), null,
                new SimpleSingleSelection<>(null), new SimpleSingleSelection<>("From"), new SimpleSingleSelection<>("To"),
                new SimpleSingleSelection<>("Flow"), new SimpleSingleSelection<>(null), directed, new SimpleSingleSelection<>(true)));
    }

    @Test
    void ribbonsAreAsWideAtBothEndsAndArcsAsLongAsTheirRibbons() {
        ChordModel<Object, Integer> model = model(new Object[]{"A", "B", 30}, new Object[]{"B", "A", 10}, new Object[]{"A", "C", 20}, new Object[]{"A", "B", 0});

        assertEquals(3, model.getRibbons().size()); // the link of weight 0 makes no ribbon
        for (ChordModel.Ribbon<Object, Integer> ribbon : model.getRibbons()) {
            assertEquals(ribbon.getSourceEnd() - ribbon.getSourceStart(), ribbon.getTargetEnd() - ribbon.getTargetStart(), 1e-9);
        }
        ChordModel.Arc<Object> a = model.getArcs().get(0);
        // A's total is 30 + 10 + 20 = 60, counting the links it sends and the one it receives; the
        // weight-0 link adds nothing.
        assertEquals(60.0, a.getTotal());
        // The grand total is 120 (A 60, B 40, C 20). Arcs share 0.9 of the circle and the
        // remaining 0.1 is split into 3 gaps, so A spans 0.45 and B starts one gap later.
        assertEquals(0.9 * 60 / 120, a.getEnd() - a.getStart(), 1e-9);
        assertEquals(0.9 * 60 / 120 + 0.1 / 3, model.getArcs().get(1).getStart(), 1e-9);
        // A's outgoing ribbons come first along its arc
        ChordModel.Ribbon<Object, Integer> back = model.getRibbons().get(1);
        assertEquals(List.of("B", "A"), List.of(back.getSource(), back.getTarget()));
        assertEquals(a.getEnd(), back.getTargetEnd(), 1e-9);

        directed.setSelected(false);
        assertEquals(2, model.getRibbons().size());
        // Undirected, A to B and B to A merge into one ribbon of 30 + 10 = 40, made from links 0
        // and 1.
        assertEquals(40.0, model.getRibbons().get(0).getWeight());
        assertEquals(List.of(0, 1), model.getRibbons().get(0).getLinks());
    }

    @Test
    void minimizedCrossingPutsStronglyLinkedNodesSideBySide() {
        ChordModel<Object, Integer> model = model(new Object[]{"A", "B", 1}, new Object[]{"C", "D", 40}, new Object[]{"A", "C", 50}, new Object[]{"B", "D", 30});
        assertEquals(List.of("A", "B", "C", "D"), order(model));

        model.getMinimizedCrossing().setValue(true);

        // the largest node first, then each time the node sharing the most with the last one
        assertEquals(List.of("C", "A", "B", "D"), order(model));
    }

    private static List<Object> order(ChordModel<Object, Integer> model) {
        return model.getArcs().stream().map(ChordModel.Arc::getNode).collect(Collectors.toList());
    }
}
