/*
 * Lays codeword bits into a width-by-height grid. Each cell starts at -1 for "unset" and becomes 0
 * or 1 when placed. placeUtahCharacter spreads the eight bits of one character in content around a
 * corner cell, with bit 1 as the most significant.
 */
package datamatrix.encoder;

import java.util.Arrays;

public final class CharacterPlacement {

	public final byte[] bits;
	public final CharSequence content;
	public final int width;
	public final int height;

	public CharacterPlacement(CharSequence content, int width, int height) {
		this.content = content;
		this.width = width;
		this.height = height;
		this.bits = new byte[width * height];
		Arrays.fill(bits, (byte) -1);
	}

	public final void placeUtahCharacter(int row, int col, int codeword) {
		placeBit(row - 2, col - 2, codeword, 1);
		placeBit(row - 2, col - 1, codeword, 2);
		placeBit(row - 1, col - 2, codeword, 3);
		placeBit(row - 1, col - 1, codeword, 4);
		placeBit(row - 1, col, codeword, 5);
		placeBit(row, col - 2, codeword, 6);
		placeBit(row, col - 1, codeword, 7);
		placeBit(row, col, codeword, 8);
	}

	public final void placeBit(int row, int col, int codeword, int maskBit) {
		// Wraps a negative row before the column, so a shifted column can still go negative and
		// wrap too: height 10 turns row -1 into 9 and col shifts by 4 - 14 % 8 = -2.
		if (row < 0) {
			row += height;
			col += 4 - (height + 4) % 8;
		}
		if (col < 0) {
			col += width;
			row += 4 - (width + 4) % 8;
		}
		setBit(col, row, (content.charAt(codeword) & (1 << (8 - maskBit))) != 0);
	}

	public final void setBit(int col, int row, boolean bit) {
		bits[row * width + col] = (byte) (bit ? 1 : 0);
	}

	public final boolean isSet(int col, int row) {
		// True once the cell holds 0 or 1, not its -1 start value.
		return bits[row * width + col] >= 0;
	}

}
