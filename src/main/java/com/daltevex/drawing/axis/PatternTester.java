/*
 * Formats the first argument with the default locale's number format, or with the pattern given as
 * second argument, and prints both forms.
 */
package com.daltevex.drawing.axis;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PatternTester {

     public static void main(String [] args)
     {
         if (args.length <= 0) {
             System.err.println("Usage: PatternTester number_to_format [pattern]");
             System.exit(0);
         }
         double d = Double.valueOf(args[0]).doubleValue();
         DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance();
         if (args.length > 1) {
             // An invalid pattern throws IllegalArgumentException.
             format.applyPattern(args[1]);
         }
         System.out.println("Original number:  " + d);
         System.out.println("Formatted number: " + format.format(d));
     }

}
