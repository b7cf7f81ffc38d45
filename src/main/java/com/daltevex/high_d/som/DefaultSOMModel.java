package com.daltevex.high_d.som;

/**
 * The SOM model the factory creates; it keeps its listeners through the abstract model.
 */
public class DefaultSOMModel<Color, Row, Column> extends AbsractSOMModel<Color, Row, Column> {
}
