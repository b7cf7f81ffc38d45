/*
 * Tracks which view is shown in which window, using two maps kept as inverse one-to-one mappings,
 * and keeps a most-recent-first list of document states. Adding a pairing first unlinks any
 * earlier partner of the window or the view, then puts the document at the front of the recent
 * list and notifies listeners. The recent list starts from the given URLs and can be read back as
 * states or as URLs. Listeners also receive a closing notice through triggerClossing.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;
import com.daltevex.common.collection.Collections;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class DocumentBasedApplicationState<Window, Component, D extends Document, V extends View<Component, D>> {

    /**
     * Both maps must stay inverses of each other; the assertions check that their sizes match, but
     * only when assertions are enabled.
     */
    private final Map<V, CPWindow> viewWindow;
    private final Map<CPWindow, V> windowView;
    private Deque<DocumentState> recent;

    public DocumentBasedApplicationState(String[] urls) {
        this.viewWindow = new HashMap<>();
        this.windowView = new HashMap<>();
        // 10 is only the initial capacity; the deque grows without a limit.
        this.recent = new ArrayDeque<>(10);
        if (urls != null) {
            Set<String> set = new HashSet<>(urls.length);
            for (String url : urls) {
                // Skips repeated URLs so the first occurrence keeps its place: {a, b, a} yields
                // recent a, b.
                if (!set.contains(url)) {
                    set.add(url);
                    final DocumentState state = new DocumentState(url);
                    recent.addLast(state);
                }
            }
        }
    }

    public DocumentBasedApplicationState() {
        this(null);
    }

    public Iterable<CPWindow> getWindows() {
        return windowView.keySet();
    }

    public Iterable<V> getViews() {
        return viewWindow.keySet();
    }

    public V getView(CPWindow window) {
        return windowView.get(window);
    }

    public CPWindow getWindow(V view) {
        return viewWindow.get(view);
    }

    public void add(CPWindow window, V view) {
        assert window != null;
        assert view != null;

        // Example: window W1 shows V1 and V2 is added to W1; v is V1, so that pairing is removed
        // before V2 and W1 are linked, leaving no stale entry in either map.
        CPWindow w = getWindow(view);
        V v = getView(window);

        // clean up
        remove(v);
        remove(w);
        remove(view);
        remove(window);

        // add
        viewWindow.put(view, window);
        windowView.put(window, view);

        // add to recent
        final D d = view.getDocument();
        if (d != null) {
            Collections.removeIf(recent, new Predicate<DocumentState>() {

                @Override
                public boolean test(DocumentState documentState) {
                    // Null URLs (documents never saved) match each other.
                    return Objects.equals(documentState.getUrl(), d.getDocumentState().getUrl());
                }
            });
            // The newest entry goes to the front, so getRecent and getRecentURLs list the most
            // recent first.
            recent.addFirst(d.getDocumentState());
            triggerRecentChanged();
        }

        assert windowView.size() == viewWindow.size();
    }

    public void remove(CPWindow window) {
        // An unknown window gives a null view, and removing an absent null key leaves the HashMap
        // unchanged.
        V view = windowView.get(window);
        windowView.remove(window);
        viewWindow.remove(view);

        assert windowView.size() == viewWindow.size();
    }

    public void remove(V view) {
        CPWindow window = viewWindow.get(view);
        windowView.remove(window);
        viewWindow.remove(view);

        assert windowView.size() == viewWindow.size();
    }

    public boolean isEmpty() {
        assert windowView.size() == viewWindow.size();
        return windowView.size() == 0;
    }

    public DocumentState[] getRecent() {
        return recent.toArray(new DocumentState[recent.size()]);
    }

    public String[] getRecentURLs() {
        String[] recent = new String[this.recent.size()];
        int i = 0;
        for (DocumentState documentState : this.recent) {
            recent[i] = documentState.getUrl();
            i++;
        }
        return recent;
    }

    public interface Listener {
        void recentChanged();

        default void closing() {
        }
    }

    private List<Listener> listeners = new ArrayList<Listener>();

    public void triggerRecentChanged() {
        for (Listener listener : listeners) {
            listener.recentChanged();
        }
    }

    public void triggerClossing() {
        for (Listener listener : listeners) {
            listener.closing();
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

}
