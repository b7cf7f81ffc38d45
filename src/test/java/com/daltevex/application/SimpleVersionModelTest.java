package com.daltevex.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SimpleVersionModelTest {

    @Test
    void aVersionWrittenAsTextReadsBack() {
        SimpleVersionModel version = new SimpleVersionModel(2019, 9, 5, 1234);

        assertEquals("2019.9.5.1234", version.toString());
        assertEquals(version, new SimpleVersionModel(version.toString()));
    }
}
