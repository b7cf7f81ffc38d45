/*
 * Tracks which view is shown in which window through two mirrored maps, keeps a most-recent-first
 * list of document states seeded from the constructor's URLs, and notifies registered listeners.
 * add is the main entry point: it clears any earlier pairing of the window or the view before
 * linking them, then moves the view's document to the front of the recent list and fires
 * recentChanged.
 */
package com.daltevex.application.document

import org.kamaeleo.window.CPWindow

/**
 * The state of the application.
 */
@ExperimentalStdlibApi
class DocumentBasedApplicationState<D : Document, V : View<D>>(urls: Array<String>? = null) {

    interface Listener {
        fun recentChanged()

        fun closing()
    }

    /**
     * View to window map.
     */
    private val viewWindow: MutableMap<V?, CPWindow?>

    /**
     * Window to view map.
     */
    private val windowView: MutableMap<CPWindow?, V?>

    /**
     * Recent documents, most recent first.
     */
    private val recent: ArrayDeque<DocumentState>

    /**
     * Listeners.
     */
    private val listeners: MutableList<Listener?>

    init {
        viewWindow = HashMap()
        windowView = HashMap()
        recent = ArrayDeque<DocumentState>(10)
        listeners = ArrayList()

        // Duplicate URLs are dropped, keeping the first occurrence and the original order; for
        // example, [a, b, a] yields recent [a, b].
        if (urls != null) {
            val set = HashSet<String?>(urls.size)
            for (url in urls) {
                if (!set.contains(url)) {
                    set.add(url)
                    val urlDocumentState = DocumentState(url)
                    recent.addLast(urlDocumentState)
                }
            }
        }
    }

    fun getWindows(): MutableIterable<CPWindow?>? {
        return windowView.keys
    }

    val views: MutableIterable<V?>?
        get() = viewWindow.keys

    fun getView(window: CPWindow?): V? {
        return windowView[window]
    }

    fun getWindow(view: V?): CPWindow? {
        return viewWindow[view]
    }

    /**
     * Unlinks the view's old window and the window's old view first, so both maps stay one-to-one;
     * for example, with A paired to 1, add(2, A) leaves window 1 unmapped.
     */
    fun add(window: CPWindow?, view: V?) {
        val w = getWindow(view)
        val v = getView(window)
        remove(v)
        remove(w)
        remove(view)
        remove(window)
        viewWindow[view] = window
        windowView[window] = view

        val d = view!!.document
        if (d != null) {
            // Removes any older entry with the same URL so the document appears once, at the
            // front; the list has no size cap beyond its initial capacity of 10.
            recent.removeAll { it.url == d.documentState!!.url }
            val documentState = d.documentState
            recent.addFirst(documentState!!)
            triggerRecentChanged()
        }
    }

    fun remove(window: CPWindow?) {
        val view = windowView[window]
        windowView.remove(window)
        viewWindow.remove(view)
    }

    fun remove(view: V?) {
        val window = viewWindow[view]
        windowView.remove(window)
        viewWindow.remove(view)
    }

    /**
     * Counts paired windows only; entries in the recent list do not affect the result.
     */
    fun isEmpty(): Boolean {
        return windowView.size == 0
    }

    fun getRecent(): Array<DocumentState>? {
        return recent.toTypedArray()
    }

    fun getRecentURLs(): Array<String?>? {
        val recentUrls = arrayOfNulls<String>(recent.size)
        var i = 0
        for (documentState in recent) {
            recentUrls[i] = documentState.url
            ++i
        }
        return recentUrls
    }


    fun triggerRecentChanged() {
        for (listener in listeners) {
            listener!!.recentChanged()
        }
    }

    fun triggerClossing() {
        for (listener in listeners) {
            listener!!.closing()
        }
    }

    fun addListener(listener: Listener?) {
        listeners.add(listener)
    }


}
