/*
 * Corrects a byte range in place with a Reed-Solomon decoder over a 64-element field, covering
 * either all bytes or one interleaved half (even or odd offsets), and raises ChecksumException
 * when the decoder cannot recover.
 */
package app.codec;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.ChecksumException;

/** 基于 Reed-Solomon 的原地纠错。 */
public final class ErrorCorrector {

    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * 原地纠正字节数组:
     * data = arr[off .. off+dataLen), ecd = arr[off+dataLen .. off+dataLen+ecdLen)。
     * mode=0 纠正所有字节;mode=1 只取偶索引,mode=2 只取奇索引。
     */
    public void decode(byte[] arr, int off, int dataLen, int ecdLen, int mode) throws ChecksumException {
        int total = dataLen + ecdLen;
        // 按奇偶拆分时每隔一个字节取一个码字
        int divisor = mode == 0 ? 1 : 2;
        // Example: dataLen 4, ecdLen 2, mode 1 gives total 6, three words from offsets 0, 2 and 4,
        // and one EC symbol.
        int nWord = total / divisor;
        int[] words = new int[nWord];
        for (int i = 0; i < total; i++) {
            if (mode == 0 || (i % 2) == (mode - 1)) {
                // Masking with 0xFF reads the byte as unsigned 0..255. Parity is tested on the
                // offset i, not on the absolute index.
                words[i / divisor] = arr[i + off] & 0xFF;
            }
        }
        try {
            decoder.decode(words, ecdLen / divisor);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data bytes are written back; EC bytes keep their received values.
        for (int i = 0; i < dataLen; i++) {
            if (mode == 0 || (i % 2) == (mode - 1)) {
                arr[i + off] = (byte) words[i / divisor];
            }
        }
    }
}
