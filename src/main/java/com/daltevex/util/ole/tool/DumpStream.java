/*
 * Copies one named stream out of a file to a new file. args[0] is opened as a buffered stream and
 * wrapped in d, and args[1] is looked up through cof.a() to get the entry en. cof opens that entry
 * as an InputStream, whose bytes are written to a buffered file named by args[2]. Any exception,
 * including fewer than three arguments, goes to the shared handler and then to the usage line.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.ole.d;
import com.daltevex.util.ole.e;
import com.daltevex.util.ole.h;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  A tool to copy a stream to an outputfile.
 */
public class DumpStream {
  public static void main( String[] args )
  {
    try
    {
      File file = new File( args[0] );

      FileInputStream fis = null;
      BufferedInputStream bis = null;
      try
      {
        fis = new FileInputStream( file );
        bis = new BufferedInputStream( fis );
      }
      catch ( FileNotFoundException e )
      {
        try
        {
          fis.close();
          bis.close();
        }
        catch ( IOException ioe )
        {
          throw ioe;
        }
      }

      e cof = new d( bis );
      h en = cof.a().a( args[1] );
      InputStream in = cof.a( en );
      OutputStream out = new BufferedOutputStream(new FileOutputStream( args[2] ));

      // The copy length is whatever en.g() returns, checked again on each pass, with one byte read
      // and written per step.
      for ( int i = 0; i < en.g(); i++ )
      {
        out.write(in.read());
      }

      // out is closed first so that BufferedOutputStream flushes its buffered bytes into the
      // output file.
      try {
        out.close();
        fis.close();
        bis.close();
      } catch ( IOException e )  {
        throw e;
      }
    }
    catch ( Exception e )
    {
      com.daltevex.util.a.d.a().a(e);
      System.err.println( "Usage: DumpStream inFilename streamname outFilename" );
    }
  }
}
