/*
 * Holds one float result, 0 on a new instance until written.
 */
package com.welnotec.beautyscore;

/** What one beauty-score pass gives back (filled in by the native engine). */
public class BeautyScoreInfo {
    public float beauty_score_;
}
