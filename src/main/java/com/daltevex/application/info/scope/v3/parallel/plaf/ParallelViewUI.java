package com.daltevex.application.info.scope.v3.parallel.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * ParallelViewUI.java
 */
public class ParallelViewUI extends ComponentUI {
}
