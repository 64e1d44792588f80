/*
 * Offers string helpers: an emptiness test that treats null as empty, a split at several
 * delimiters, and a null-tolerant prefix test with optional case folding.
 */
package com.mm.mmutil;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Splits at every occurrence of any of the delimiters, keeping empty pieces: "a?x=42&b=1" split
     * at "x=" gives ["a?", "42&b=1"]. Where two delimiters match at one place the longer wins.
     */
    public static List<String> split(CharSequence s, String[] delimiters) {
        String str = s.toString();
        List<String> result = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i <= str.length()) {
            String match = null;
            for (String d : delimiters) {
                // Null and empty delimiters are ignored, and among matches at i the longest wins,
                // so with "&" and "&&" the text "a&&b" splits into ["a", "b"] rather than ["a",
                // "", "b"].
                if (d != null && !d.isEmpty() && str.startsWith(d, i)
                        && (match == null || d.length() > match.length())) {
                    match = d;
                }
            }
            if (match != null) {
                result.add(str.substring(start, i));
                i += match.length();
                start = i;
            } else {
                i++;
            }
        }
        // The tail after the last match is always added, so a trailing delimiter gives a trailing
        // empty piece ("ab," split at "," gives ["ab", ""]) and empty input gives [""].
        result.add(str.substring(start));
        return result;
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        if (s == null || prefix == null) {
            return false;
        }
        // A prefix longer than s fails regionMatches, so the result is false.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
