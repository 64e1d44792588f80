/*
 * Decodes a MaxiCode symbol from an image that holds only the barcode, and refuses to run without
 * the PURE_BARCODE hint. decode finds the bounding box of all black pixels and samples a 30-by-33
 * module grid inside it. It maps module bits to 144 six-bit codewords through
 * MaxiCodeTables.BIT_NUMBERS and applies Reed-Solomon correction, primary block first. It then
 * builds the text according to the mode in codeword 0. The result carries the corrected bytes, no
 * points, and the mode as its error-correction-level metadata.
 */
package maxicode;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.MessageConverter;
import barcode.Point2;
import barcode.Reader;
import barcode.ReaderException;
import barcode.ResultMetadataType;
import barcode.TransformException;

import app.codec.MaxiCodeBitDecoder;
import app.codec.MaxiCodeTables;
import app.codec.ReedSolomonDecoder;

import common.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeReader implements Reader {
    /**
     * Shared empty array: a decoded result never reports point locations.
     */
    public static final Point2[] NO_POINTS = new Point2[0];
    /**
     * Kept across calls; reset leaves it untouched.
     */
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder();

    @Override // barcode.Reader
    public final MessageConverter decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws TransformException, ReaderException, FormatException {
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw TransformException.getNotFoundInstance();
        }
        BitMatrix bits = image.getBlackMatrix();
        int[] enclosingRectangle = null;
        int left = bits.width;
        int top = bits.height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bits.height; y++) {
            int x = 0;
            while (true) {
                int rowSize = bits.rowSize;
                if (x >= rowSize) {
                    break;
                }
                // Each int holds 32 pixels of a row, pixel x*32+k in bit k, and rowSize ints make
                // up one row.
                int theBitsRow = bits.bits[(rowSize * y) + x];
                if (theBitsRow != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int bit = x << 5;
                    // Only a word that could move the edge is scanned. The loop finds the lowest
                    // set bit: for a word 0b1000, shifts by 31, 30 and 29 give zero and k stops at
                    // 3, giving leftmost x*32+3.
                    if (bit < left) {
                        int k = 0;
                        while ((theBitsRow << (31 - k)) == 0) {
                            k++;
                        }
                        int leftmost = bit + k;
                        if (leftmost < left) {
                            left = leftmost;
                        }
                    }
                    if (bit + 31 > right) {
                        int k = 31;
                        // Counts down from 31 to the highest set bit; the word is nonzero here, so
                        // the loop ends.
                        while ((theBitsRow >>> k) == 0) {
                            k--;
                        }
                        int rightmost = bit + k;
                        if (rightmost > right) {
                            right = rightmost;
                        }
                    }
                }
                x++;
            }
        }
        // With no black pixel, right stays -1 below left, the rectangle stays null and decode
        // reports not found.
        if (right >= left && bottom >= top) {
            enclosingRectangle = new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        }
        if (enclosingRectangle == null) {
            throw TransformException.getNotFoundInstance();
        }
        int rectLeft = enclosingRectangle[0];
        int rectTop = enclosingRectangle[1];
        int rectWidth = enclosingRectangle[2];
        int rectHeight = enclosingRectangle[3];
        // sample the 30x33 module grid, one int of bits per row
        int[] rows = new int[33];
        for (int y = 0; y < 33; y++) {
            // Samples the vertical center of each of the 33 rows: for rectHeight 330, row 0 reads
            // pixel row 165/33 = 5 above rectTop.
            int iy = ((y * rectHeight) + (rectHeight / 2)) / 33 + rectTop;
            for (int x = 0; x < 30; x++) {
                int ix = (x * rectWidth) + (rectWidth / 2);
                // Odd rows are shifted half a module right, following the staggered hexagon rows,
                // and the column is clamped to the last pixel. With rectWidth 300 and x 0, an even
                // row reads column 150/30 = 5 and an odd row reads (150+150)/30 = 10.
                if (bits.get(Math.min(((((y & 1) * rectWidth) / 2) + ix) / 30, rectWidth - 1) + rectLeft, iy)) {
                    // x is below 32, so x/32 is 0 and each row uses one int.
                    int offset = x / 32 + y;
                    rows[offset] = (1 << (x & 0x1f)) | rows[offset];
                }
            }
        }
        byte[] codewords = new byte[144];
        for (int y = 0; y < 33; y++) {
            int[] bitNumbers = MaxiCodeTables.BIT_NUMBERS[y];
            for (int x = 0; x < 30; x++) {
                int bit = bitNumbers[x];
                if (bit >= 0 && ((rows[x / 32 + y] >>> (x & 0x1f)) & 1) != 0) {
                    // Each BIT_NUMBERS entry is a bit position across the codewords, and a
                    // negative entry marks a module that carries no data. Bit 13 goes to codeword
                    // 2 with mask 1<<(5-1) = 16, so bit 0 of each codeword is its most
                    // significant.
                    int index = bit / 6;
                    codewords[index] = (byte) ((1 << (5 - (bit % 6))) | codewords[index]);
                }
            }
        }
        this.decoder.decode(codewords, 0, 10, 10, 0);
        // The mode is read from the low four bits only after the first ten codewords are
        // corrected, because it sets the split of the secondary block.
        int start = codewords[0] & 15;
        byte[] result;
        // Modes 2, 3 and 4 use the 84/40 split and a 94-byte result. Mode 5 uses 68/56 and 78
        // bytes. Any other mode, such as 6, throws FormatException.
        if (start != 2 && start != 3 && start != 4) {
            if (start != 5) {
                throw FormatException.getFormatInstance();
            }
            this.decoder.decode(codewords, 20, 68, 56, 1);
            this.decoder.decode(codewords, 20, 68, 56, 2);
            result = new byte[78];
        } else {
            this.decoder.decode(codewords, 20, 84, 40, 1);
            this.decoder.decode(codewords, 20, 84, 40, 2);
            result = new byte[94];
        }
        System.arraycopy(codewords, 0, result, 0, 10);
        // The result is codewords 0 to 9 followed by codewords from index 20, so for mode 5 it
        // holds 10 + 68 = 78 bytes; indices 10 to 19 are skipped.
        System.arraycopy(codewords, 20, result, 10, result.length - 10);
        StringBuilder sb = new StringBuilder(144);
        if (start == 2 || start == 3) {
            String postcode;
            if (start == 2) {
                int postcodeValue = MaxiCodeBitDecoder.getInt(result, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                // The 6-bit length sets how many zeros the pattern pads to: length 5 and value
                // 1234 give "01234".
                DecimalFormat firstThreeFormatter = new DecimalFormat("0000000000".substring(0, MaxiCodeBitDecoder.getInt(result, new byte[]{39, 40, 41, 42, 31, 32})));
                postcode = firstThreeFormatter.format(postcodeValue);
            } else {
                char[] chars = new char[6];
                String[] sets = MaxiCodeBitDecoder.SETS;
                // Mode 3 postcode: six 6-bit values, each used as an index into SETS[0].
                chars[0] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{39, 40, 41, 42, 31, 32}));
                chars[1] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{33, 34, 35, 36, 25, 26}));
                chars[2] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{27, 28, 29, 30, 19, 20}));
                chars[3] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{21, 22, 23, 24, 13, 14}));
                chars[4] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{15, 16, 17, 18, 7, 8}));
                chars[5] = sets[0].charAt(MaxiCodeBitDecoder.getInt(result, new byte[]{9, 10, 11, 12, 1, 2}));
                postcode = String.valueOf(chars);
            }
            NumberFormat threeDigit = new DecimalFormat("000");
            // Each field is 10 bits, printed with three digits: 5 becomes "005".
            String country = threeDigit.format(MaxiCodeBitDecoder.getInt(result, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String service = threeDigit.format(MaxiCodeBitDecoder.getInt(result, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            sb.append(MaxiCodeBitDecoder.getMessage(result, 10, 84));
            if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                sb.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
            } else {
                sb.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
            }
        } else if (start != 4) {
            if (start == 5) {
                sb.append(MaxiCodeBitDecoder.getMessage(result, 1, 77));
            }
        } else {
            sb.append(MaxiCodeBitDecoder.getMessage(result, 1, 93));
        }
        String text = sb.toString();
        String ecLevel = String.valueOf(start);
        MessageConverter decoderResult = new MessageConverter(text, result, NO_POINTS, BarcodeFormat.MAXICODE);
        if (ecLevel != null) {
            decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return decoderResult;
    }

    @Override // barcode.Reader
    public final void reset() {
    }
}
