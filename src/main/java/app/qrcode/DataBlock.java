/*
 * Pairs a block's codeword bytes with the count of those bytes that are data codewords.
 */
package app.qrcode;

public final class DataBlock {

    public final int numDataCodewords;
    public final byte[] codewords;

    public DataBlock(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.codewords = codewords;
    }
}
