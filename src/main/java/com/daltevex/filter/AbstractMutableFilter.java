/*
 * Makes setEnabled public and, when disabling, clears any active filter first, so the clear still
 * runs while the flag reads enabled.
 */
package com.daltevex.filter;

abstract public class AbstractMutableFilter<E> extends AbstractFilter<E> implements MutableFilter<E> {

    private static final long serialVersionUID = -1044700705537942667L;

    public AbstractMutableFilter() {
    }

    public void setEnabled(boolean enabled) {
        if (!enabled) {
            if (isActive()) {
                clearFilter();
            }
        }

        super.setEnabled(enabled);
    }
}
