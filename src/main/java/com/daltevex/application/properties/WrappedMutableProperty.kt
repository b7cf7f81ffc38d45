/*
 * Wraps one MutableProperty and passes reads and writes straight through, while remembering every
 * listener registered through it. dispose can then remove exactly those listeners from the
 * underlying property and leave any others in place. After dispose the reference is null, and any
 * further call fails on the !! checks.
 */
package com.daltevex.application.properties

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.Property
import com.daltevex.common.properties.PropertyListener

/**
 * Properties are for local use within their application components. Components are responsible for clean up.
 */
class WrappedMutableProperty<T>(property: MutableProperty<T>) : MutableProperty<T> {
    private var property: MutableProperty<T>? = property
    /**
     * Created lazily by getListeners. Because it is a set, adding one listener twice records it
     * once, but the underlying property still receives both add calls.
     */
    private var listeners: MutableSet<PropertyListener<T>>? = null
    //the change of this property must be also forwarded to all listeners
    private val listener = object : PropertyListener<T> {
        override fun propertyChanged(oldValue: T?, newValue: T?) {
            listeners!!.forEach {
                it.propertyChanged(oldValue, newValue)
            }
        }
    }

    override fun getValue(): T? {
        return property!!.getValue()
    }

    override fun setValue(value: T?) {
        property!!.setValue(value)
    }

    override fun addPropertyListener(listener: PropertyListener<T>) {
        getListeners().add(listener)
        this.property!!.addPropertyListener(listener)
    }

    override fun addWeakPropertyListener(listener: PropertyListener<T>) {
        getListeners().add(listener)
        this.property!!.addWeakPropertyListener(listener)
    }

    override fun removePropertyListener(listener: PropertyListener<T>) {
        getListeners().remove(listener)
        this.property!!.removePropertyListener(listener)
    }

    fun bind(source: Property<T>?) {
        throw UnsupportedOperationException()
    }

    fun bindBidirectional(source: MutableProperty<T>?) {
        throw UnsupportedOperationException()
    }

    private fun getListeners(): MutableSet<PropertyListener<T>> {
        if (listeners == null) {
            listeners = HashSet()
        }
        return listeners!!
    }

    fun dispose() {
        // Only listeners added through this wrapper are removed; nothing else on the underlying
        // property changes.
        if (listeners != null) {
            listeners!!.forEach {
                property!!.removePropertyListener(it)
            }
        }
        listeners = null
        property = null
    }

}
