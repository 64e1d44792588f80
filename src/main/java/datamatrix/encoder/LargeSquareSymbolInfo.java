/*
 * Large symbol split into ten interleaved blocks.
 */
package datamatrix.encoder;

public final class LargeSquareSymbolInfo extends SymbolInfo {

	public LargeSquareSymbolInfo() {
		super(false, 1558, 620, 22, 22, 36, -1, 62);
	}

	@Override
	public final int getInterleavedBlockCount() {
		return 10;
	}

	@Override
	public final int getDataLengthForInterleavedBlock(int index) {
		// Indexes 0 to 8 hold 156 data codewords; index 9 holds 155.
		return index <= 8 ? 156 : 155;
	}

}
