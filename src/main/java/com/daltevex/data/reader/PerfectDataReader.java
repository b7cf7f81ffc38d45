/*
 * Reads delimited text line by line through a LineNumberReader and hands it out as typed cells.
 * The constructor skips to startLineNumber, reads the column header lines, then takes a class
 * header that is either given or found by looking ahead. It then fixes the column count and
 * resolves one TypemapModel builder per column. Lines read during that lookahead that turn out to
 * be data are held in first and second, and nextRow serves them before reading new lines. Callers
 * loop hasMoreRow/nextRow and, within a row, hasMoreColumn/nextColumn, which converts each token
 * with its column's builder or loads it as an image.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.InvalidValueException;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * Implementation of {@code DataReader} interface that reads perfect files that support tabs as separators and quoting.
 */
public class PerfectDataReader implements DataReader {

	private Object[] labels;
	private Class[] classes;
	private TypemapModel.Builder[] constructors;
	/**
	 * Fixed at -1, so getRowCount always reports -1 for this reader.
	 */
	private final int rowCount = -1;
	private int columnCount;
	private int row;
	private int column;
	private final LineNumberReader lnr;
	private Iterable<String> current;
	private Iterator<String> currentIterator;
	/**
	 * first and second hold data lines already consumed by the constructor; nextRow hands out
	 * first, then second, and only then reads from lnr.
	 */
	private Tokenizer first;
	private Tokenizer second;
	private final TokenizerFactory tokenizerFactory;
	private String token;
	private final int startLineNumber;
	private final int endLineNumber;
	private boolean hasClassHeader;
	private FileLoader fileLoader;
	/**
	 * Set on the first conversion failure so that only that failure is reported; later failures in
	 * nextColumn return a null value silently.
	 */
	private boolean exceptionThrown = false;

	// some strings that are logically empty, find them when cells might be missing
	private HashSet<String> nullStrings = new HashSet<String>(Arrays.asList("", "n.a.", "N/A", "x", "NaN", "---", "Infinity", "-Infinity", "NULL", "#VALUE!"));

	public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory) {
		this(reader, tokenizerFactory, true, true, "String", 0, Integer.MAX_VALUE);
	}

	public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader) {
		this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, "String", 0, Integer.MAX_VALUE);
	}

	public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className) {
		this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
	}

	/**
	 * Defaults to a single column header line and a DefaultTypemapModel.
	 */
	public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
		this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, 1, new DefaultTypemapModel());
	}

	public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
		super();
		this.tokenizerFactory = tokenizerFactory;
		this.startLineNumber = startLineNumber;
		this.endLineNumber = endLineNumber;
		lnr = new LineNumberReader(reader);
		try {
			// skip to the start

			while (getLineNumber() < startLineNumber) {
				// Stops at end of input, so a start line past the end leaves an exhausted reader
				// rather than failing.
				if (lnr.readLine() == null) {
					break;
				}
			}


			// Entries stay null when hasColumnHeader is false; the iterator setup below skips
			// them.
			Tokenizer[] columnHeader = new Tokenizer[columnHeaderLines];

			Tokenizer classHeader = null;

			Tokenizer firstLine = null;
			if (hasColumnHeader) {
				for (int l = 0; l < columnHeaderLines; l++) {
					// The first header line is kept separately because trailing empty cells in it
					// later shrink the column count.
					if (firstLine == null) {
						firstLine = tokenizerFactory.createTokenizer(lnr);
						columnHeader[l] = firstLine;
					} else {
						columnHeader[l] = tokenizerFactory.createTokenizer(lnr);
					}
				}
			}

			// The looked-ahead line becomes the class header only if every non-null token names a
			// builder in typemapModel and, with a column header, its token count equals the first
			// header line's. Otherwise it is kept in second as the first data row.
			if (!hasClassHeader) {
				// look ahead to find out if we really have a class header, we will be generous and see if all values
				// that look like a class actually are a class
				Tokenizer secondLine = tokenizerFactory.createTokenizer(lnr);
				boolean known = true;
				for (String token : secondLine) {
					if (token != null && typemapModel.findBuilder(token) == null) {
						known = false;
						break;
					}
				}
				// Example: a 3-cell header followed by "Integer Double" has 2 tokens, so that line
				// is treated as data even though both names are known.
				if (!hasColumnHeader || columnHeader[0].size() == secondLine.size()) {
					if (known) {
						hasClassHeader = true;
						classHeader = secondLine;
					} else {
						second = secondLine;
					}
				} else {
					second = secondLine;
				}
			} else {
				classHeader = tokenizerFactory.createTokenizer(lnr);
			}

			Iterator<String> classHeaderIterator = null;
			if (classHeader != null) {
				classHeaderIterator = classHeader.iterator();
			}

			this.hasClassHeader = hasClassHeader;

			first = null;


			// The minimum token count across the class header and all header lines, so every
			// header iterator has a token for each column. Header lines of 5 and 4 tokens with a
			// 6-token class header give 4.
			if (hasColumnHeader && hasClassHeader) {
				columnCount = classHeader.size();
				for (int l = 0; l < columnHeaderLines; l++) {
					columnCount = Math.min(columnHeader[l].size(), columnCount);
				}
			} else if (hasColumnHeader) {
				columnCount = Integer.MAX_VALUE;
				for (int l = 0; l < columnHeaderLines; l++) {
					columnCount = Math.min(columnHeader[l].size(), columnCount);
				}
			} else if (hasClassHeader) {
				columnCount = classHeader.size();
			} else {
				// With no header at all, the looked-ahead line is data: it moves to first and one
				// more line is read into second, and the column count comes from that first data
				// row.
				first = second;
				second = tokenizerFactory.createTokenizer(lnr);
				columnCount = first.size();
			}

			// handle the case when the last cells in the first column header line are empty
			if (firstLine != null) {
				int lastValidColumn = -1;
				Tokenizer firstLineTokenizer = firstLine;
				int column = -1;
				for (String token : firstLineTokenizer) {
					column++;
					if (token != null) {
						lastValidColumn = column;
					}
				}
				columnCount = Math.min(columnCount, lastValidColumn + 1);
			}

			labels = new Object[getColumnCount()];
			classes = new Class[getColumnCount()];
			constructors = new TypemapModel.Builder[getColumnCount()];

			Iterator<String>[] columnHeaderIterator = new Iterator[columnHeader.length];
			for (int c = 0; c < columnHeader.length; c++) {
				// header lines are only read when there is a column header
				if (columnHeader[c] != null) {
					columnHeaderIterator[c] = columnHeader[c].iterator();
				}
			}

			for (int c = 0; c < getColumnCount(); c++) {
				if (hasColumnHeader) {
					if (columnHeaderLines == 1) {
						String token = columnHeaderIterator[0].next();
						labels[c] = token;
					} else {
						String[] s = new String[columnHeaderLines];
						for (int l = 0; l < columnHeaderLines; l++) {
							String token = columnHeaderIterator[l].next();
							s[l] = token;
						}

						labels[c] = new MultilineHeaderModel(s);
					}
				} else {
					labels[c] = "Column " + c;
				}
				// A null class header cell falls back to the "String" builder; if getBuilder
				// throws, the failure is logged and that column's builder and class stay null.
				String typeName;
				if (hasClassHeader) {
					typeName = classHeaderIterator.next();
				} else {
					typeName = className;
				}
				try {
					TypemapModel.Builder builder = null;
					if (typeName == null) {
						builder = typemapModel.getBuilder("String");
					} else {
						builder = typemapModel.getBuilder(typeName);
					}
					constructors[c] = builder;
					classes[c] = builder.getType();
				} catch (Exception e) {
					Logging.getInstance().process(e);
				}
			}
		} catch (IOException e) {
			// A read failure while reading headers leaves a reader with zero columns.
			Logging.getInstance().process(e);
			columnCount = 0;
			labels = new String[0];
			classes = new Class[0];
		}

		// Both cursors start at -1, so the first nextRow yields row 0 and the first nextColumn in
		// a row yields column 0.
		row = -1;
		column = -1;
	}

	public Object getColumnName(int column) {
		return labels[column];
	}

	public Class getClass(int column) {
		return classes[column];
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Serves buffered lines first and advances row only when a line was obtained; on an
	 * IOException the failure is logged and current keeps the previous row.
	 */
	public void nextRow() {
		try {
			if (first != null) {
				current = first;
				currentIterator = current.iterator();
				first = null;
			} else if (second != null) {
				current = second;
				currentIterator = current.iterator();
				second = null;
			} else {
				current = tokenizerFactory.createTokenizer(lnr);
				currentIterator = current.iterator();
			}
			row++;
			column = -1;
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	/**
	 * Must follow nextRow; the column index advances even when the returned value is null.
	 */
	public Object nextColumn() {
		column++;
		token = currentIterator.next();


		Object value = null;
		// A token found in nullStrings, such as "N/A", "NaN" or "Infinity", becomes null without
		// calling any builder.
		if (token == null || (token instanceof String && nullStrings.contains(token))) {
			value = null;
		} else {
			try {
				// For image columns the token is a path, opened through fileLoader when one is set
				// and otherwise as a local File.
				if (classes[column] == BufferedImage.class) {
					if (fileLoader != null) {
						value = ImageIO.read(fileLoader.load(token));
					} else {
						value = ImageIO.read(new File(token));
					}
				} else {
					value = constructors[column].create(token);
				}
			} catch (Exception e) {
				// The first failure builds an InvalidValueException naming the token, the type,
				// the current line and the column label. If Logging.process returns true it is
				// rethrown inside a RuntimeException; otherwise null is returned.
				if (!exceptionThrown) {
					exceptionThrown = true;
					String message = "Incorrect value \"" + token + "\"";
					if (constructors != null && constructors[column] != null) {
						message += " for type " + constructors[column].getName();
					}
					message += " at line " + lnr.getLineNumber() + " for column " + getColumnName(column);
					InvalidValueException t = new InvalidValueException(message, e);
					if (Logging.getInstance().process(t)) {
						throw new RuntimeException(t);
					} else {
						return null;
					}
				}
			}
		}
		return value;
	}

	public boolean hasMoreRow() {
		try {
			// True while buffered lines remain, or while the reader reports ready and the current
			// line number has not passed endLineNumber.
			return first != null || second != null || (lnr.ready() && getLineNumber() <= endLineNumber);
		} catch (IOException e) {
			Logging.getInstance().process(e);

		}
		return false;
	}

	public boolean hasMoreColumn() {
		try {
			// False before the first nextRow because current is still null. A
			// StringIndexOutOfBoundsException from the tokenizer is logged with the row and column
			// and ends the row.
			return current != null && currentIterator.hasNext();
		} catch (StringIndexOutOfBoundsException e) {
			Logging.getInstance().process(new Exception("Row:" + row + ", column:" + column, e));
			return false;
		}
	}

	public void close() {
		try {
			lnr.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getLineNumber() {
		return lnr.getLineNumber();
	}

	public boolean isHasClassHeader() {
		return hasClassHeader;
	}

	/**
	 * Only image columns read after this call use the loader.
	 */
	public void setFileLoader(FileLoader fileLoader) {
		this.fileLoader = fileLoader;
	}
}
