/*
 * Wraps a JList in a scroll pane and adds type-ahead: printable keys build up a prefix, the
 * content model finds the first entry that matches it, and the list selects that entry and scrolls
 * to it. setModel adapts the content model to a Swing list model.
 */
package com.daltevex.high_d.list.swing;

import com.daltevex.high_d.list.AbstractListModel;
import com.daltevex.high_d.list.ListContentModel;
import com.daltevex.high_d.list.ListView;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A Swing list of the distinct values of a column; typing the start of a value moves to it.
 */
public class SwingListView<R, C> implements ListView<JComponent, R, C> {

    private final JList<Object> list = new JList<>();

    private final JScrollPane scrollPane = new JScrollPane(list);

    /**
     * Lasts across key presses. For example, typing b then e searches "be"; a miss or a control
     * key clears it, so the next key starts a new search.
     */
    private final StringBuilder typed = new StringBuilder();

    private ListContentModel<Object> content;

    public SwingListView(AbstractListModel<Object> model) {
        setModel(model);
        list.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (content == null || Character.isISOControl(e.getKeyChar())) {
                    typed.setLength(0);
                    return;
                }
                typed.append(e.getKeyChar());
                final int index = content.getObjectIndexStartWith(typed.toString());
                // On a miss the selection stays where it was.
                if (index < 0) {
                    typed.setLength(0);
                } else {
                    list.setSelectedIndex(index);
                    list.ensureIndexIsVisible(index);
                }
                e.consume();
            }
        });
    }

    public void setModel(AbstractListModel<Object> model) {
        content = model != null ? model.getListContentModel() : null;
        // Captured so the adapter keeps serving the content of this call. With no model its size
        // is 0, so JList has no index to ask getElementAt for.
        final ListContentModel<Object> shown = content;
        list.setModel(new javax.swing.AbstractListModel<Object>() {
            public int getSize() {
                return shown != null ? shown.getObjectCount() : 0;
            }

            public Object getElementAt(int index) {
                return shown.getObject(index);
            }
        });
    }

    public JList<Object> getList() {
        return list;
    }

    @Override
    public JComponent getNativeComponent() {
        return scrollPane;
    }
}
