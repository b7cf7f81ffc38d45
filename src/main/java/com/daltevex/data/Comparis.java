/*
 * Loads raw.txt through e_2.a and wraps it in a database b. Each of that object's entries is run
 * through com.daltevex.data.b.b, and every row produced is added to an i_2 that e_2.a writes out.
 * Two passes give roots.txt and leaf.txt.
 */
package com.daltevex.data;

import com.daltevex.database.b;
import com.daltevex.database.c;

public class Comparis {
  public Comparis() {
    k_2 comparis = e_2.a("raw.txt");
    c original = new b(comparis, comparis.a_6(0));

    // Root table
    i_2 transactions = new i_2();
    for (int i = 0; i < original.a(); i ++) {
      k_2 azones = new com.daltevex.data.b.b(original.a(i), 0, 0, 0.1, false, true);

      for (int j = 0; j < azones.b(); j ++) {
        transactions.a(azones.a(j));
      }
    }

    e_2.a(new com.daltevex.data.a.c(transactions, new com.daltevex.data.a.b(0, 1), true), "roots.txt");

    // Leaf table
    transactions = new i_2();
    for (int i = 0; i < original.a(); i ++) {
      k_2 azones = new com.daltevex.data.b.b(original.a(i), 0, 0, 0.1, true, false);

      for (int j = 0; j < azones.b(); j ++) {
        transactions.a(azones.a(j));
      }
    }

    e_2.a(new com.daltevex.data.a.c(transactions, new com.daltevex.data.a.b(0, 1), true), "leaf.txt");
  }

  public static void main(String[] args) {
    new Comparis();
  }
}
