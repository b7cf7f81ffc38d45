/*
 * Static helpers that load and save matrix models as tab-separated text, CSV or binary data. Each
 * loader wraps its source step by step (file or URL, then reader or stream, then buffered form)
 * until a format-specific DataReader reaches load. load copies everything into a SimpleMatrixModel
 * and closes the reader. Savers follow the same chain down to a DataWriter and flush the buffer
 * before the underlying file is closed. File failures are logged and give null or no output, while
 * an unreadable URL raises a RuntimeException.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.reader.BinaryDataReader;
import com.daltevex.data.reader.CsvDataReader;
import com.daltevex.data.reader.DataReader;
import com.daltevex.data.reader.TabDataReader;
import com.daltevex.data.writer.BinaryDataWriter;
import com.daltevex.data.writer.CsvDataWriter;
import com.daltevex.data.writer.DataWriter;
import com.daltevex.data.writer.TabDataWriter;
import com.daltevex.util.logging.Logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

/**
 * <code>MatrixHelper</code> contains marshallers and unmarshallers for
 * loading and saving <code>MatrixModels</code> to standard formats:
 * ASCII text file, CSV file, and binary file.
 */
public class MatrixHelper {

  /**
   * FileReader throws FileNotFoundException, which is an IOException, when the file cannot be
   * opened. It is logged and null is returned, so callers must check for null.
   */
  public static MatrixModel loadTxt(final File file) {
    try {
      return loadTxt(new FileReader(file));
    } catch (IOException e) {
      Logging.getInstance().process(e);
      return null;
    }
  }

  public static MatrixModel loadTxt(final URL url) {
    try {
      InputStream in = url.openStream();
      final MatrixModel matrixModel = loadTxt(new InputStreamReader(in));
      // The stream is closed only after the matrix has been built from it.
      in.close();
      return matrixModel;
    } catch (IOException e) {
      // The IOException is replaced by an unchecked exception whose message carries only the URL.
      throw new RuntimeException("Cannot read URL " + url);
    }
  }

  public static MatrixModel loadTxt(final Reader reader) {
    return loadTxt(new BufferedReader(reader));
  }

  public static MatrixModel loadTxt(final BufferedReader reader) {
    return load(new TabDataReader(reader));
  }

  public static MatrixModel loadCsv(final File file) {
    try {
      return loadCsv(new FileReader(file));
    } catch (IOException e) {
      Logging.getInstance().process(e);
      return null;
    }
  }

  public static MatrixModel loadCsv(final Reader reader) {
    return loadCsv(new BufferedReader(reader));
  }

  public static MatrixModel loadCsv(final BufferedReader reader) {
    return load(new CsvDataReader(reader));
  }

  public static MatrixModel loadBinary(final File file) {
    try {
      return loadBinary(new BufferedInputStream(new FileInputStream(file)));
    } catch (IOException e) {
      Logging.getInstance().process(e);
      return null;
    }
  }

  public static MatrixModel loadBinary(final InputStream stream) {
    return loadBinary(new DataInputStream(stream));
  }

  public static MatrixModel loadBinary(final DataInputStream stream) {
    return load(new BinaryDataReader(stream));
  }

  public static MatrixModel load(DataReader reader) {
    // The model reads all rows in its constructor, so the reader can be closed right after. Read
    // errors are logged inside that constructor and give an empty matrix rather than an exception.
    final MatrixModel matrixModel = new SimpleMatrixModel(reader);
    reader.close();
    return matrixModel;
  }

  /**
   * Turns the path into a File; errors are then logged as in the File variant.
   */
  public static void saveTxt(final MatrixModel matrixModel, final String filename) {
    saveTxt(matrixModel, new File(filename));
  }

  public static void saveTxt(final MatrixModel matrixModel, final File file) {
    try {
      final FileWriter writer = new FileWriter(file);
      saveTxt(matrixModel, writer);
      // Closing only the FileWriter is enough because the BufferedWriter wrapped around it was
      // flushed inside saveTxt. Without that flush, buffered text would be lost.
      writer.close();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public static void saveTxt(final MatrixModel matrixModel, final Writer writer) {
    saveTxt(matrixModel, new BufferedWriter(writer));
  }

  public static void saveTxt(final MatrixModel matrixModel, final BufferedWriter writer) {
    final DataWriter dataWriter = new TabDataWriter(writer);
    dataWriter.write(matrixModel);
    try {
      // Flushing pushes buffered rows down to the wrapped writer. The writer stays open, so
      // whoever supplied it must close it.
      writer.flush();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public static void saveCsv(final MatrixModel matrixModel, final File file) {
    try {
      final FileWriter writer = new FileWriter(file);
      saveCsv(matrixModel, writer);
      // Same order as for text: the inner BufferedWriter is flushed before this close.
      writer.close();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public static void saveCsv(final MatrixModel matrixModel, final Writer writer) {
    saveCsv(matrixModel, new BufferedWriter(writer));
  }

  public static void saveCsv(final MatrixModel matrixModel, final BufferedWriter writer) {
    final DataWriter dataWriter = new CsvDataWriter(writer);
    dataWriter.write(matrixModel);
    try {
      writer.flush();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public static void saveBinary(final MatrixModel matrixModel, final File file) {
    try {
      final FileOutputStream stream = new FileOutputStream(file);
      saveBinary(matrixModel, new BufferedOutputStream(stream));
      // The data and buffered streams were flushed inside saveBinary, so closing only the
      // FileOutputStream loses no bytes.
      stream.close();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public static void saveBinary(final MatrixModel matrixModel, final OutputStream stream) {
    saveBinary(matrixModel, new DataOutputStream(stream));
  }

  public static void saveBinary(final MatrixModel matrixModel, final DataOutputStream stream) {
    final DataWriter dataWriter = new BinaryDataWriter(stream);
    dataWriter.write(matrixModel);
    try {
      // Flushing the data stream also flushes the BufferedOutputStream beneath it.
      stream.flush();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }
}
