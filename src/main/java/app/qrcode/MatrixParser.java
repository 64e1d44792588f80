/*
 * Strips the border modules from each block of a scanned symbol grid into a compact mapping
 * matrix, then serves module and codeword reads from it. The constructor checks the grid size,
 * picks the Version whose dimension and width match, and copies each block's interior. readByte
 * gathers eight modules through readBit, which wraps out-of-range positions and marks each visited
 * position in mirrorBitMatrix, a matrix the same size as the mapping matrix. The constructor must
 * finish before any read, and every read uses the same two matrices.
 */
package app.qrcode;

import a0.b_2;
import barcode.h_2;

public final class MatrixParser {
    public final b_2 mappingBitMatrix;
    public final b_2 mirrorBitMatrix;

    public final Version version;

    public MatrixParser(b_2 bitMatrix) throws h_2 {


        int dimension = bitMatrix.b;
        // Only even dimensions from 8 to 144 are accepted; anything else is rejected before any
        // Version lookup.
        if ((dimension < 8) || (dimension > 144) || ((dimension & 0x01) != 0)) {
            throw h_2.getFormatInstance();
        }

        int width = bitMatrix.a;
        if ((width & 0x01) != 0) {
            throw h_2.getFormatInstance();
        }
        // The first Version that matches both dimension and width is used; if none matches, the
        // loop ends and the constructor throws below.
        for (Version v : Version.VERSIONS) {
            if ((v.dimension == dimension) && (v.width == width)) {
                this.version = v;
                if (bitMatrix.b != version.dimension) {
                    throw new IllegalArgumentException(
                            "Dimension of bitMatrix must match the version size");
                }

                int blockHeight = version.blockHeight;
                int blockWidth = version.blockWidth;
                int heightBlocks = dimension / blockHeight;
                int widthBlocks = width / blockWidth;
                this.mappingBitMatrix = new b_2(widthBlocks * blockWidth, heightBlocks * blockHeight);

                // Copy each block's interior, skipping the one-module border around it.
                for (int ySurface = 0, yData = 0; ySurface < heightBlocks; ySurface++, yData += blockHeight) {
                    for (int xSurface = 0, xData = 0; xSurface < widthBlocks; xSurface++, xData += blockWidth) {
                        // Source rows for block ySurface start at ySurface * (blockHeight + 2) +
                        // 1, which skips its border; with blockHeight 14, block 1 reads source
                        // rows 17 to 30 into mapping rows 14 to 27.
                        for (int y = 0, yOffset = ySurface * (blockHeight + 2) + 1;
                             y < blockHeight; y++, yOffset++) {
                            for (int x = 0, xOffset = xSurface * (blockWidth + 2) + 1; x < blockWidth; x++, xOffset++) {
                                if (bitMatrix.b(xOffset, yOffset)) {
                                    mappingBitMatrix.g(xData + x, yData + y);
                                }
                            }
                        }
                    }
                }
                mirrorBitMatrix = new b_2(mappingBitMatrix.a, mappingBitMatrix.b);
                return;
            }
        }

        throw h_2.getFormatInstance();
    }

    // Wraps negative coordinates around the matrix, marks the module as read and returns it.
    public final boolean readBit(int i, int j, int height, int width) {
        // A negative row moves to height + i and shifts the column by 4 - ((height + 4) & 7); for
        // height 10 that shift is 4 - 6 = -2, and for height 16 it is 0.
        if (i < 0) {
            i += height;
            j += 4 - ((height + 4) & 0x07);
        }
        if (j < 0) {
            j += width;
            i += 4 - ((width + 4) & 0x07);
        }
        // Arguments go column first, matching the constructor's (x, y) order, so j is the column
        // and i the row.
        mirrorBitMatrix.g(j, i);
        return mappingBitMatrix.b(j, i);
    }

    // Packs the eight modules ending at (i, j) into one byte, first module in the highest bit.
    public final int readByte(int i, int j, int height, int width) {
        // Each read is followed by a left shift, so the eight reads from rows i-2, i-1 and i give
        // a result from 0 to 255; with only (i, j) set it returns 1, and with only (i-2, j-2) set
        // it returns 128.
        int b = 0;
        if (readBit(i - 2, j - 2, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i - 2, j - 1, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i - 1, j - 2, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i - 1, j - 1, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i - 1, j, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i, j - 2, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i, j - 1, height, width)) {
            b |= 1;
        }
        b <<= 1;
        if (readBit(i, j, height, width)) {
            b |= 1;
        }
        return b;
    }
}
