/*
 * Serves the bytes of one OLE stream from an array of raw 512-byte blocks, following the block
 * chain in the allocation table until the size recorded in the stream's property is reached. Every
 * typed read is built on getByte, which checks the limits and then calls next, so readCount always
 * equals the bytes handed out. Multi-byte values are little-endian. Row 0 of blocks holds the
 * header, so the cursor keeps table block numbers plus one.
 */
package com.daltevex.util.ole;

import com.daltevex.util.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Reads the bytes of an OLE stream by following its chain of 512-byte blocks.
 */
public class SimpleOleInputStream extends OleInputStream {
  /**
   * Creates a new <code>SimpleOleInputStream</code> instance.
   *
   * @param ppsBlockModel the property describing the stream
   * @param bbdModel the block allocation table
   * @param blocks the raw blocks of the document
   */
  public SimpleOleInputStream(PpsBlockModel ppsBlockModel,
                              BbdModel bbdModel,
                              byte[][] blocks) {
    this.ppsBlockModel = ppsBlockModel;
    this.bbdModel = bbdModel;
    this.blocks = blocks;
    block = ppsBlockModel.getStartingBlock() + 1; // skip the header block
    index = 0;
    readCount = 0;
  }

  @Override
  public byte getByte() {
    // The size check keeps the trailing bytes of the last block from ever being returned; the
    // block check stops a chain that points outside the array or at a missing row.
    if (readCount >= getByteCount()) {
      throw new IndexOutOfBoundsException("Read past end of stream: " + readCount);
    }
    if (block < 0 || block >= blocks.length || blocks[block] == null
        || index >= blocks[block].length) {
      throw new IndexOutOfBoundsException("Invalid block index: " + block);
    }
    byte value = blocks[block][index];
    next();
    return value;
  }

  @Override
  public int getUnsignedByte() {
    int intValue = getByte();
    // getByte is signed, so adding 256 maps -128..-1 onto 128..255; byte 0xF0 reads as -16 and
    // becomes 240.
    if (intValue < 0) {
      intValue = intValue + 256;
    }
    return intValue;
  }

  @Override
  public int getShort() {
    // Operands are evaluated left to right, so the first byte read is the low byte: 0x34 then 0x12
    // gives 0x1234.
    return getUnsignedByte() +
    (getUnsignedByte() << 8);
  }

  @Override
  public int getInteger() {
    // A top byte of 0x80 or more shifts into the sign bit, so the result is negative.
    return getUnsignedByte() +
    (getUnsignedByte() << 8) +
    (getUnsignedByte() << 16) +
    (getUnsignedByte() << 24);
  }

  @Override
  public double getDouble() {
    byte[] b = new byte[8];

    // The bytes arrive least significant first and are stored reversed because
    // DataInputStream.readDouble decodes big-endian.
    b[7] = getByte();
    b[6] = getByte();
    b[5] = getByte();
    b[4] = getByte();
    b[3] = getByte();
    b[2] = getByte();
    b[1] = getByte();
    b[0] = getByte();

    Double d = new Double(0);
    ByteArrayInputStream bai = new ByteArrayInputStream(b);
    DataInputStream dis = new DataInputStream(bai);

    // On an IOException the message is printed and 0.0 is returned.
    try {
      d = new Double(dis.readDouble());
    } catch (IOException e) {
      System.out.println("io exception in byte to Double conversion" + e);
    }
    return d.doubleValue();
  }

  // grbit flags: 1 = high byte (16-bit characters), 4 = extended string, 8 = rich string
  @Override
  public String getString(int grbit, int length) {
    if ((grbit & 1) == 1) {
      // Mask 0xc tests flags 4 and 8 together, so this branch needs both the rich-string and
      // extended flags set.
      if ((grbit & 0xc) == 12) {
        // Run count and extension length come before the characters, so both are read first;
        // afterwards crun * 8 bytes of runs and cchExtRst bytes of extension are read and
        // discarded to leave the stream at the next field.
        int crun = getShort();
        int cchExtRst = getInteger();
        String string = getUnicodeString(length);
        getString(crun * 8);
        getString(cchExtRst);
        return string;
      } else if ((grbit & 4) == 4) {
        int cchExtRst = getInteger();
        String string = getUnicodeString(length);
        getString(cchExtRst);
        return string;
      } else if ((grbit & 8) == 8) {
        int crun = getShort();
        String string = getUnicodeString(length);
        getString(crun * 8);
        return string;
      } else {
        return getUnicodeString(length);
      }
    } else {
      if ((grbit & 0xc) == 12) {
        int crun = getShort();
        int cchExtRst = getInteger();
        String string = getString(length);
        getString(crun * 8);
        getString(cchExtRst);
        return string;
      } else if ((grbit & 4) == 4) {
        System.err.println("8 bits Extended");
        int cchExtRst = getInteger();
        String string = getString(length);
        getString(cchExtRst);
        return string;
      } else if ((grbit & 8) == 8) {
        int crun = getShort();
        String string = getString(length);
        getString(crun * 8);
        return string;
      } else {
        String string = getString(length);
        return string;
      }
    }
  }

  @Override
  public String getString(int length) {
    // A negative or oversized count throws IndexOutOfBoundsException before any array is
    // allocated.
    checkLength(length, 1);
    byte[] chars = new byte[length];
    for (int j = 0; j < length; j++) {
      chars[j] = getByte();
    }
    // If the charset name is not supported the error is logged and an empty string is returned,
    // with the bytes already consumed.
    try {
      String string = new String(chars , "LATIN1");
      return string;
    } catch (UnsupportedEncodingException e) {
      Logging.getInstance().process(e);
      return "";
    }
  }

  public String getUnicodeString(int length) {
    // Two bytes per character, low byte first, so length 3 consumes 6 bytes.
    checkLength(length, 2);
    char[] chars = new char[length];
    for (int j = 0; j < length; j++) {
      chars[j] = (char) (getUnsignedByte() +
      (getUnsignedByte() << 8));
    }
    return new String(chars);
  }

  @Override
  public String getString() {
    // A 2-byte count and a 1-byte flag come first; flag bit 1 selects 16-bit characters.
    int length = getShort();
    int grbit = getUnsignedByte();
    char[] chars = new char[length];

    String s = "";

    if ((grbit & 1) == 1) {
      for (int j = 0; j < length; j++) {
        chars[j] = (char) (getUnsignedByte() +
        (getUnsignedByte() << 8));
      }
      s = new String(chars);
    } else {
      for (int j = 0; j < length; j++) {
        // Each single byte is read unsigned, so bytes at or above 0x80 end up as chars in the
        // range 0x80 to 0xFF.
        chars[j] = (char) (getUnsignedByte());
      }
      s = new String(chars);
    }
    return s;
  }

  @Override
  public int getByteCount() {
    return ppsBlockModel.getSize();
  }

  @Override
  public int available() {
    return getByteCount() - readCount;
  }

  @Override
  public int getReadCount() {
    return readCount;
  }

  private void checkLength(int length, int bytesPerChar) {
    // The product is formed in long so it cannot wrap: 0x40000000 times 2 would overflow int to a
    // negative value and pass.
    if (length < 0 || (long) length * bytesPerChar > available()) {
      throw new IndexOutOfBoundsException("Invalid string length: " + length);
    }
  }

  private void next() {
    index++;
    // After the 512th byte the offset resets; the row number is turned back into a table index
    // with - 1, looked up, and shifted again with + 1.
    if (index >= 512) {
      index = 0;
      block = bbdModel.getNextBlockIndex(block - 1) + 1;
    }
    readCount++;
  }

  private PpsBlockModel ppsBlockModel;
  private BbdModel bbdModel;
  private byte[][] blocks;

  private int block;
  private int index;
  private int readCount;
}
