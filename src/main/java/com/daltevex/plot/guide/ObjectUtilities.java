package com.daltevex.plot.guide;

final class ObjectUtilities {

    private ObjectUtilities() {
    }

    /**
     * @return true when both are null or o1 equals o2
     */
    static boolean equal(Object o1, Object o2) {
        // Only o1's equals is called, so the answer follows o1's notion of equality.
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
