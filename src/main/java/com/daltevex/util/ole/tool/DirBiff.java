/*
 * Command-line dump tool. The first argument is opened as a buffered file stream and wrapped in d.
 * The stream named by the second argument, or "Workbook" by default, is looked up through cof.a()
 * and opened by cof. It is then wrapped in b_2, whose a() results are printed while ds still
 * reports bytes available. Any exception, including a missing first argument, goes to the shared
 * handler and then to the usage line.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.ole.a.b_2;
import com.daltevex.util.ole.a_2;
import com.daltevex.util.ole.d;
import com.daltevex.util.ole.e;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *  Utility to dump a Workbook in BIFF format.
 */
public class DirBiff {
  public static void main(String[] args)
  {
    try {
      File file = new File(args[0]);

      FileInputStream fis = null;
      BufferedInputStream bis = null;
      try {
        fis = new FileInputStream(file);
        bis = new BufferedInputStream(fis);
      } catch (FileNotFoundException e) {
        try {
          fis.close();
          bis.close();
        } catch (IOException ioe) {
          throw ioe;
        }
      }

      e cof = new d(bis);
      String streamName = "Workbook";

      // A second argument replaces the default stream name, and any further arguments are ignored.
      if (args.length > 1) {
        streamName = args[1];
      }

      a_2 ds = cof.a(cof.a().a(streamName));
      com.daltevex.util.ole.a.a_2 bds = new b_2(ds);

      while (ds.available() > 0) {
        System.out.println(bds.a());  // read a record and show it
      }

      try {
        fis.close();
        bis.close();
      } catch (IOException e) {
        throw e;
      }

    } catch (Exception e) {
      com.daltevex.util.a.d.a().a(e);
      System.err.println("Usage: DirBiff filename [Workbook]");
    }
  }
}
