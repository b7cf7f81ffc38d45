/*
 * Static helpers that load a DataModel from tab-delimited text, CSV, plain binary or
 * gzip-compressed binary, and save a model as tab, CSV or custom-delimited text. A model can also
 * go to the system clipboard, or to a file chosen in a Swing save dialog. Every loader ends in
 * load, which builds a SimpleDataModel from a DataReader and closes that reader. The File and
 * InputStream text loaders use a PerfectDataReader and, when the input has no class header, infer
 * column types through AutoTypeDataModel. The Reader-based text loaders use TabDataReader without
 * inference. Text loaders turn IOExceptions into RuntimeExceptions, CSV and binary loaders log
 * them and return null, and savers log them and return.
 */
package com.daltevex.data;

import com.daltevex.data.reader.BinaryDataReader;
import com.daltevex.data.reader.CsvDataReader;
import com.daltevex.data.reader.DataReader;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TabDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.writer.CsvDataWriter;
import com.daltevex.data.writer.DataWriter;
import com.daltevex.data.writer.GenericDataWriter;
import com.daltevex.data.writer.TabDataWriter;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.file.filter.DaltevexCommaDelimitedFileFilter;
import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DataHelper {

	// Save ----------------------------------------------------------------------------------------------------------

	public void save(DataModel dataModel, String filename) {
		// The instance method simply delegates to the static tab-text saver.
		saveTxt(dataModel, filename);
	}

	// TXT -----------------------------------------------------------------------------------------------------------

	public static DataModel loadTxt(String filename) {
		return loadTxt(new File(filename));
	}

	public static DataModel loadTxt(InputStream is) {
		try {
			BufferedInputStream bis;
			// The caller's stream is reused when it is already buffered, so it is not wrapped a
			// second time before CharsetToolkit reads it.
			if (is instanceof BufferedInputStream) {
				bis = (BufferedInputStream) is;
			} else {
				bis = new BufferedInputStream(is);
			}

			// The reader splits fields on tabs.
			PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
			DataModel dataModel = load(dataReader);
			// When the data has no class header, the rows are seen through an AutoTypeDataModel,
			// which gives each column an inferred type, and the result is rebuilt as a
			// SimpleDataModel.
			if (!dataReader.isHasClassHeader()) {
				dataModel = new SimpleDataModel(new AutoTypeDataModel(dataModel));
			}
			return dataModel;
		} catch (IOException e) {
			// The IOException is kept as the cause.
			throw new RuntimeException(e);
		}
	}

	public static DataModel loadTxt(File file) {
		try {
			PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(file).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
			DataModel dataModel = load(dataReader);
			if (!dataReader.isHasClassHeader()) {
				dataModel = new SimpleDataModel(new AutoTypeDataModel(dataModel));
			}
			return dataModel;
		} catch (IOException e) {
			// Only the file is named in the message; the underlying IOException is not attached.
			throw new RuntimeException("Cannot read file " + file);
		}
	}

	public static DataModel loadTxt(File file, Charset charset) {
		try {
			// The charset is supplied by the caller and handed to CharsetToolkit.
			PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(file, charset).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
			DataModel dataModel = load(dataReader);
			if (!dataReader.isHasClassHeader()) {
				dataModel = new SimpleDataModel(new AutoTypeDataModel(dataModel));
			}
			return dataModel;
		} catch (IOException e) {
			throw new RuntimeException("Cannot read file " + file);
		}
	}

	public static DataModel loadTxt(URL url, String charsetName) {
		try {
			InputStream in = url.openStream();
			// A URL is read through the Reader overload, so it gets a TabDataReader and no type
			// inference.
			DataModel dataModel = loadTxt(new InputStreamReader(in, charsetName));
			in.close();
			return dataModel;
		} catch (IOException e) {
			throw new RuntimeException("Cannot read URL " + url);
		}
	}

	public static DataModel loadTxt(URL url) {
		// Without a charset name, "Cp1252" is used.
		return loadTxt(url, "Cp1252");
	}

	public static DataModel loadTxt(Class context, String filename) {
		try {
			// If no resource has that name, getResourceAsStream returns null and building the
			// InputStreamReader fails. The catch then retries the name as a file path, which goes
			// through the PerfectDataReader path instead.
			InputStream in = context.getResourceAsStream(filename);
			DataModel dataModel = loadTxt(new InputStreamReader(in, "Cp1252"));
			in.close();
			return dataModel;
		} catch (Exception e) {
			return loadTxt(filename);
		}
	}

	public static DataModel loadTxt(Reader reader) {
		return loadTxt(new BufferedReader(reader));
	}

	public static DataModel loadTxt(BufferedReader reader) {
		// This path builds a TabDataReader and does not infer column types.
		return load(new TabDataReader(reader));
	}

	// CSV -----------------------------------------------------------------------------------------------------------

	public static DataModel loadCsv(File file) {
		try {
			// FileReader decodes with the platform default charset.
			return loadCsv(new FileReader(file));
		} catch (IOException e) {
			Logging.getInstance().process(e);
			// Failures give null, so callers must check the result.
			return null;
		}
	}

	public static DataModel loadCsv(Reader reader) {
		return loadCsv(new BufferedReader(reader));
	}

	public static DataModel loadCsv(BufferedReader reader) {
		return load(new CsvDataReader(reader));
	}

	// BINARY --------------------------------------------------------------------------------------------------------

	public static DataModel loadCompressedBinary(String filename) {
		try {
			// The file is decompressed by the GZIP stream, and the decompressed bytes are buffered
			// before the binary reader sees them.
			return loadBinary(new BufferedInputStream(new GZIPInputStream(new FileInputStream(filename))));
		} catch (IOException e) {
			Logging.getInstance().process(e);
			return null;
		}
	}

	public static DataModel loadCompressedBinary(File file) {
		try {
			return loadBinary(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))));
		} catch (IOException e) {
			Logging.getInstance().process(e);
			return null;
		}
	}

	public static DataModel loadBinary(String filename) {
		return loadBinary(new File(filename));
	}

	public static DataModel loadBinary(File file) {
		try {
			return loadBinary(new BufferedInputStream(new FileInputStream(file)));
		} catch (IOException e) {
			Logging.getInstance().process(e);
			return null;
		}
	}

	public static DataModel loadBinary(InputStream stream) {
		return loadBinary(new DataInputStream(stream));
	}

	public static DataModel loadBinary(DataInputStream stream) {
		return load(new BinaryDataReader(stream));
	}

	// MISC ----------------------------------------------------------------------------------------------------------

	public static DataModel load(DataReader reader) {
		// The reader is closed here once the model has been built from it, so callers must not
		// reuse it.
		final DataModel dataModel = new SimpleDataModel(reader);
		reader.close();
		return dataModel;
	}

	// Save ----------------------------------------------------------------------------------------------------------

	public static void saveTxt(DataModel dataModel, String filename) {
		saveTxt(dataModel, new File(filename));
	}

	public static void saveTxt(DataModel dataModel, File file) {
		try {
			// The File overloads open and close the writer themselves, while the Writer overloads
			// only flush and leave closing to the caller.
			FileWriter writer = new FileWriter(file);
			saveTxt(dataModel, writer);
			writer.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveTxt(DataModel dataModel, Writer writer) {
		saveTxt(dataModel, new BufferedWriter(writer));
	}

	/**
	 * Flushing is needed because the BufferedWriter would otherwise keep the last text in its
	 * buffer, and this method does not close it.
	 */
	public static void saveTxt(DataModel dataModel, BufferedWriter writer) {
		final DataWriter dataWriter = new TabDataWriter(writer);
		dataWriter.write(dataModel);
		try {
			writer.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveCsv(DataModel dataModel, String filename) {
		saveCsv(dataModel, new File(filename));
	}

	public static void saveCsv(DataModel dataModel, File file) {
		try {
			FileWriter writer = new FileWriter(file);
			saveCsv(dataModel, writer);
			writer.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveCsv(DataModel dataModel, Writer writer) {
		saveCsv(dataModel, new BufferedWriter(writer));
	}

	public static void saveCsv(DataModel dataModel, BufferedWriter writer) {
		final DataWriter dataWriter = new CsvDataWriter(writer);
		dataWriter.write(dataModel);
		try {
			writer.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

    public static void saveCustom(DataModel dataModel, String filename, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
		saveCustom(dataModel, new File(filename), delim, hasColumnHeader, hasClassHeader, missing);
	}

    public static void saveCustom(DataModel dataModel, File file, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
		try {
			FileWriter writer = new FileWriter(file);
			saveCustom(dataModel, writer, delim, hasColumnHeader, hasClassHeader, missing);
			writer.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveCustom(DataModel dataModel, Writer writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
		saveCustom(dataModel, new BufferedWriter(writer), delim, hasColumnHeader, hasClassHeader, missing);
	}

	public static void saveCustom(DataModel dataModel, BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
		// The delimiter, the two header flags and the text for missing cells are all passed to
		// GenericDataWriter.
		final DataWriter dataWriter = new GenericDataWriter(writer, delim, hasColumnHeader, hasClassHeader, missing);
		dataWriter.write(dataModel);
		try {
			writer.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

    // Clipboard -----------------------------------------------------------------------------------------------------


    public static void saveCustomToClipboard(DataModel dataModel, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
		// The whole text is built in memory. Unlike AbstractMutableDataModel.save, every line here
		// ends with "\n", including the last one.
		final StringBuffer sbf = new StringBuffer();
        if (hasColumnHeader) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                sbf.append(dataModel.getColumnName(column));
                if (column < dataModel.getColumnCount() - 1) sbf.append(delim);
            }
            sbf.append("\n");
        }
        if (hasClassHeader) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                String className = dataModel.getColumnClass(column).getName();
                // Class names are shortened for display: "java.lang.Double" becomes "Double" and
                // "java.net.URL" becomes "URL". Any other class, such as java.util.Date, keeps its
                // full name.
                if (className.startsWith("java.lang.")) {
                    className = className.substring("java.lang.".length());
                } else if (className.equals("java.net.URL")) {
                    className = "URL";
                }
                sbf.append(className);
                if (column < dataModel.getColumnCount() - 1) sbf.append(delim);
            }
            sbf.append("\n");
        }
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                if (dataModel.isAvailable(row, column)) {
                    // append(Object) writes "null" for an available cell that holds null.
                    // Unavailable cells get the missing text instead.
                    sbf.append(dataModel.getValueAt(row, column));
                } else {
                    sbf.append(missing);
                }
                if (column < dataModel.getColumnCount() - 1) sbf.append(delim);
            }
            sbf.append("\n");
        }
		final StringSelection stsel = new StringSelection(sbf.toString());
		final  Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The StringSelection is registered both as the clipboard content and as its owner.
		clipboard.setContents(stsel, stsel);
	}

	public static void saveTxtToClipboard(DataModel dataModel) {
		// Uses tab delimiters, writes both header lines, and leaves missing cells empty.
		saveCustomToClipboard(dataModel, "\t", true, true, "");
	}

    public static void save(Component component, final DataModel dataModel, final File defaultFile) {
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new DaltevexCommaDelimitedFileFilter());
		// Each setFileFilter call also adds its filter to the chooser's list, and the tab filter,
		// set last, is the one selected when the dialog opens.
		fileChooser.setFileFilter(new DaltevexTabDelimitedFileFilter());
		fileChooser.setSelectedFile(defaultFile);
		final int result = fileChooser.showSaveDialog(component);
		if (result == JFileChooser.APPROVE_OPTION) {
			final File file = fileChooser.getSelectedFile();
            final FileFilter	fileFilter = fileChooser.getFileFilter();
			// The format follows the filter that is active when the user approves, and the chosen
			// file name is used as it stands. If any other filter is active, such as the chooser's
			// accept-all filter, nothing is saved.
			if (fileFilter instanceof DaltevexTabDelimitedFileFilter) {
				saveTxt(dataModel, file);
			} else if (fileFilter instanceof DaltevexCommaDelimitedFileFilter) {
				saveCsv(dataModel, file);
			}
		}
	}
}
