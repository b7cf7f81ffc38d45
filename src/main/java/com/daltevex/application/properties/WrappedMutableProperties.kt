/*
 * Wraps a MutableProperties set so that a component can later detach everything it registered with
 * a single dispose call. Properties that are fetched, created, added or replaced come back as
 * cached WrappedMutableProperty objects, while values, iteration and setValue pass straight
 * through. dispose disposes every cached wrapper, removes the recorded listeners from the wrapped
 * set, then drops the reference, so any later call throws from the !! checks.
 */
package com.daltevex.application.properties

import com.daltevex.common.properties.MutableProperties
import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertiesListener

/**
 * Properties are for local use within their application components. Components are responsible for clean up.
 */
open class WrappedMutableProperties<K>(properties: MutableProperties<K>) : MutableProperties<K> {
    private var properties: MutableProperties<K>? = null
    /**
     * Keyed by the underlying property, so two requests for one property return the same wrapper
     * and the same recorded listeners.
     */
    private val propertyMap = HashMap<MutableProperty<Any?>, WrappedMutableProperty<*>>()
    /**
     * Created lazily by getListeners; it is null before the first listener is added and again
     * after dispose.
     */
    private var listeners: MutableSet<PropertiesListener<K>>? = null

    init {
        this.properties = properties
    }

    override fun getProperty(name: K): MutableProperty<Any?> {
        return getWrappedProperty(properties!!.getProperty(name))
    }

    override fun getValue(name: K): Any? {
        return properties!!.getValue(name)
    }

    override fun setValue(name: K, value: Any?) {
        properties!!.setValue(name, value)
    }

    override fun addPropertiesListener(listener: PropertiesListener<K>) {
        getListeners().add(listener)
        properties!!.addPropertiesListener(listener)
    }

    override fun addWeakPropertiesListener(listener: PropertiesListener<K>) {
        getListeners().remove(listener)
        properties!!.addWeakPropertiesListener(listener)
    }

    override fun removePropertiesListener(listener: PropertiesListener<K>) {
        getListeners().remove(listener)
        properties!!.removePropertiesListener(listener)
    }

    override fun iterator(): MutableIterator<K> {
        return properties!!.iterator()
    }

    override fun <T> createProperty(name: K, value: T): MutableProperty<T> {
        return getWrappedProperty(properties!!.createProperty(name, value))
    }

    override fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        return getWrappedProperty(properties!!.addProperty(name, property))
    }

    override fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        // The old property's wrapper is evicted first, so a later lookup wraps the replacement
        // rather than returning the stale wrapper.
        propertyMap.remove(properties!!.getProperty(name))
        return getWrappedProperty(properties!!.replaceProperty(name, property))
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> getWrappedProperty(property: MutableProperty<T>): MutableProperty<T> {
        val p = property as MutableProperty<Any?>
        return if (propertyMap.containsKey(p)) {
            (propertyMap.get(p) as MutableProperty<T>)
        } else {
            val wrappedProperty = WrappedMutableProperty(property)
            propertyMap[p] = wrappedProperty
            (wrappedProperty as MutableProperty<T>)
        }
    }

    private fun getListeners(): MutableSet<PropertiesListener<K>> {
        if (listeners == null) {
            listeners = HashSet()
        }
        return listeners!!
    }

    open fun dispose() {
        // Wrappers go first, so each one detaches the listeners on its own property before the
        // set-level listeners are removed.
        propertyMap.forEach { _, wrappedMutableProperty -> wrappedMutableProperty.dispose() }
        if (listeners != null) {
            listeners!!.forEach {
                properties!!.removePropertiesListener(it)
            }
            listeners = null
        }
        properties = null
    }
}
