/*
 * Stand-in for the Walle payload reader's ApkUtil (com.meituan.android.walle:payload_reader, not
 * served by the registry), under the package the code imports it from. Written from the APK
 * Signature Scheme v2 file layout: the End of Central Directory record gives the offset of the
 * central directory, and the APK Signing Block ends right before it with its size and the magic
 * "APK Sig Block 42".
 */
package com.mm.rifle.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

final class ApkUtil {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_CD_OFFSET_POS = 16;
    private static final int EOCD_COMMENT_LENGTH_POS = 20;
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int BLOCK_MIN_SIZE = 32;

    private ApkUtil() {
    }

    /**
     * Reads the APK Signing Block.
     *
     * @return the whole block (from its leading size field to its magic) in a heap buffer, and its
     * offset in the file
     */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirOffset(channel);
        if (centralDirOffset < BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("too small for an APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        long sizeInFooter = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, totalSize);
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return Pair.of(block, blockOffset);
    }

    /**
     * Splits the block's id-value pairs: each is a uint64 length, then a uint32 id and
     * length - 4 bytes of value. The values are views into the block's array.
     */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer buf = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int end = buf.capacity() - 24;
        buf.position(8);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        while (buf.position() < end) {
            if (end - buf.position() < 8) {
                throw new SignatureNotFoundException("truncated id-value pair length");
            }
            long length = buf.getLong();
            if (length < 4 || length > end - buf.position()) {
                throw new SignatureNotFoundException("id-value pair length out of range: " + length);
            }
            int next = buf.position() + (int) length;
            int id = buf.getInt();
            ByteBuffer value = buf.duplicate();
            value.limit(next);
            values.put(id, value.slice());
            buf.position(next);
        }
        return values;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("not a zip file");
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_LENGTH);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + EOCD_COMMENT_LENGTH_POS) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                long offset = tail.getInt(pos + EOCD_CD_OFFSET_POS) & 0xffffffffL;
                if (offset >= fileSize) {
                    throw new SignatureNotFoundException("central directory offset out of range");
                }
                return offset;
            }
        }
        throw new SignatureNotFoundException("no End of Central Directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            if (channel.read(buf, position + buf.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buf.flip();
        return buf;
    }
}
