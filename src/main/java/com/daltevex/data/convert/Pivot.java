/*
 * Reads a table from inputPath, wraps it in b together with the column names "run" and "tick", and
 * writes the result to outputPath, all inside the constructor.
 */
package com.daltevex.data.convert;

import com.daltevex.data.e_2;
import com.daltevex.data.k_2;

public class Pivot {
    public Pivot(String inputPath, String outputPath) {
        final k_2 table = e_2.a(inputPath);
        final b pivoted = new b(this, table, "run", "tick");
        e_2.a(pivoted, outputPath);
    }

    public static void main(String[] args) {
        // args[0] is the input path and args[1] the output path.
        new Pivot(args[0], args[1]);
    }
}
