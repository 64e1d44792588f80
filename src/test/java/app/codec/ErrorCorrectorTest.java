/*
 * Builds MaxiCode Reed–Solomon blocks with ZXing's GF(64) encoder, damages chosen bytes and checks
 * that ErrorCorrector.decode repairs them in place. Interleaved halves are handled one per call,
 * and when the damage exceeds what the check words can fix it throws ChecksumException without
 * touching the bytes.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

public class ErrorCorrectorTest {

    /** A MaxiCode block: data codewords (6-bit) followed by their check codewords. */
    private static int[] block(int[] data, int ec) {
        int[] words = new int[data.length + ec];
        System.arraycopy(data, 0, words, 0, data.length);
        // encode fills the trailing ec entries of words with check codewords computed from the
        // leading data.
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(words, ec);
        return words;
    }

    private static byte[] bytes(int[] words) {
        byte[] b = new byte[words.length];
        for (int i = 0; i < words.length; i++) {
            b[i] = (byte) words[i];
        }
        return b;
    }

    @Test
    public void correctsTheDataOfAPrimaryMessage() throws Exception {
        int[] data = {2, 17, 33, 40, 5, 61, 12, 9, 0, 63};
        byte[] arr = bytes(block(data, 10));
        // Two errors, both in the data part; ten check words can correct up to five.
        arr[3] = 7;
        arr[8] = 50;
        new ErrorCorrector().decode(arr, 0, 10, 10, 0);
        assertArrayEquals(bytes(data), java.util.Arrays.copyOf(arr, 10));
    }

    @Test
    public void correctsEvenAndOddHalvesOfASecondaryMessageSeparately() throws Exception {
        int[] even = {1, 2, 3, 4};
        int[] odd = {60, 50, 40, 30};
        int[] evenBlock = block(even, 4);
        int[] oddBlock = block(odd, 4);
        // Interleaved after a two-byte prefix: even positions carry one block, odd the other.
        byte[] arr = new byte[2 + 16];
        for (int i = 0; i < 8; i++) {
            arr[2 + 2 * i] = (byte) evenBlock[i];
            arr[2 + 2 * i + 1] = (byte) oddBlock[i];
        }
        // arr[4] is the even block's second word and arr[7] the odd block's third, so each half
        // has one error, and four check words can correct up to two.
        arr[2 + 2] = 33;
        arr[2 + 5] = 9;
        ErrorCorrector corrector = new ErrorCorrector();
        corrector.decode(arr, 2, 8, 8, 1);
        corrector.decode(arr, 2, 8, 8, 2);
        assertArrayEquals(new byte[]{1, 60, 2, 50, 3, 40, 4, 30}, java.util.Arrays.copyOfRange(arr, 2, 10));
    }

    @Test
    public void tooManyErrorsIsAChecksumFailureAndLeavesTheBytes() {
        byte[] arr = bytes(block(new int[]{1, 2, 3, 4}, 2));
        // Two check words correct at most one error, so two wrong bytes cannot be repaired.
        arr[0] = 9;
        arr[1] = 9;
        byte[] before = arr.clone();
        assertThrows(ChecksumException.class, () -> new ErrorCorrector().decode(arr, 0, 4, 2, 0));
        assertArrayEquals(before, arr);
    }
}
