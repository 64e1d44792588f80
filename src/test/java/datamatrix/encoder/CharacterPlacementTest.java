/*
 * Checks how CharacterPlacement writes codeword bits into its module grid, which is stored row by
 * row with one int per module.
 */
package datamatrix.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharacterPlacementTest {

    @Test
    public void utahCharacterPlacesTheCodewordBitsMostSignificantFirst() {
        // 0xA5 = 1010 0101: bits 7..0 go to the eight modules of the Utah shape ending at (4, 4).
        CharacterPlacement placement = new CharacterPlacement("\u00a5", 8, 8);
        placement.placeUtahCharacter(4, 4, 0);
        int[][] modules = {{2, 2}, {2, 3}, {3, 2}, {3, 3}, {3, 4}, {4, 2}, {4, 3}, {4, 4}};
        int[] expected = {1, 0, 1, 0, 0, 1, 0, 1};
        for (int i = 0; i < modules.length; i++) {
            int row = modules[i][0], col = modules[i][1];
            // isSet takes the column first, while bits is indexed as row times width plus column.
            assertTrue(placement.isSet(col, row));
            assertEquals(expected[i], placement.bits[row * 8 + col]);
        }
        // A module outside the shape stays unset.
        assertFalse(placement.isSet(0, 0));
    }

    @Test
    public void aRowAboveTheTopWrapsToTheBottomWithAColumnShift() {
        // A single codeword on a 10 by 10 grid. Placing a bit at row -1 must wrap, as the comment
        // below computes.
        CharacterPlacement placement = new CharacterPlacement("\u0080", 10, 10);
        placement.placeBit(-1, 5, 0, 1);
        // height 10: row 9, column 5 + 4 - (14 % 8) = 3
        assertEquals(1, placement.bits[9 * 10 + 3]);
    }
}
