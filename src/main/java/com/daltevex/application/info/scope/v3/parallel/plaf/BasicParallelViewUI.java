package com.daltevex.application.info.scope.v3.parallel.plaf;

/**
 * BasicParallelViewUI.java
 */
public class BasicParallelViewUI extends ParallelViewUI {
}
