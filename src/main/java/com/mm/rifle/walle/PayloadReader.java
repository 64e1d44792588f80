/*
 * Reads ID-keyed payloads from an APK's signing block. getAll opens the file read-only, lets
 * ApkUtil locate the block and split it into an ID-to-buffer map, and closes the channel and file
 * in every case. get picks one ID and copies its bytes, and getString decodes them as UTF-8. Each
 * step returns null on failure, so callers see only null or the data.
 */
package com.mm.rifle.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * 从APK的APK Signing Block中读取Payload。
 *
 */
public final class PayloadReader {

  private PayloadReader() {}

  /**
   * 返回APK指定ID的BLOCK数据
   */
  public static byte[] get(File apk, int id) {
    Map<Integer, ByteBuffer> values = getAll(apk);
    if (values == null) {
      return null;
    }
    ByteBuffer buf = values.get(id);
    if (buf == null) {
      return null;
    }
    return getBytes(buf);
  }

  /**
   * 以UTF-8字符串形式返回APK指定ID的BLOCK数据。
   *
   * @param apk apk文件。
   * @param id 要读取的BLOCK的ID。
   * @return 读取失败或没有该ID时返回null。
   */
  public static String getString(File apk, int id) {
    byte[] bytes = PayloadReader.get(apk, id);
    if (bytes == null) {
      return null;
    }
    try {
      return new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }

  // IO错误或找不到签名块时返回null。
  private static Map<Integer, ByteBuffer> getAll(File apk) {
    RandomAccessFile in = null;
    FileChannel apkChanel = null;
    try {
      in = new RandomAccessFile(apk, "r");
      apkChanel = in.getChannel();

      Pair<ByteBuffer, Long> pair = ApkUtil.findApkSigningBlock(apkChanel);
      // Only the block buffer is used; the Long half of the pair is ignored.
      ByteBuffer sigBlock = pair.getFirst();

      return ApkUtil.findIdValues(sigBlock);

    } catch (IOException e) {
      return null;
    } catch (SignatureNotFoundException e) {
      return null;
    } finally {
      // Closes the channel and then the file, ignoring close errors so the try's return value or
      // null is kept.
      if (apkChanel != null) {
        try {
          apkChanel.close();
        } catch (IOException ignore) {

        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignore) {
        }
      }
    }
  }


  /**
   * array() exposes the whole backing array, so the copy is shifted by arrayOffset and spans
   * position to limit. For example, offset 8, position 4 and limit 20 copy indices 12 to 28, which
   * is 16 bytes. The buffer must be backed by an accessible array.
   */
  private static byte[] getBytes(ByteBuffer bb) {
    byte[] ret = bb.array();
    int offset = bb.arrayOffset();
    int pos = bb.position();
    return Arrays.copyOfRange(ret, pos + offset, bb.limit() + offset);
  }
}
