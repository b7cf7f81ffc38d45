/*
 * Declares a mapping of long domain values onto timeline values, with a containment check.
 */
package com.daltevex.plot.guide;

interface Timeline {
    long toTimelineValue(long domainValue);

    boolean containsDomainValue();
}
