/*
 * Checks that MemberStatistics.getInfoV3 turns a member's counters into a parenthesised,
 * comma-separated record of 20 fields, each call reporting what changed since the previous call.
 */
package com.talvetra.medialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Media log records: a member's pull record carries the counters of its interval.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberStatisticsTest {

    @Test
    public void eachRecordCarriesTheDeltasOfItsIntervalAndTheSizeOnlyOnce() {
        MemberStatistics member = new MemberStatistics(42);
        member.receiveSize = 1000;
        member.audioPlayLag = 3;
        member.videoPlayLag = 2;
        member.updateVideoStaticsByAgora(500, 15, 640, 360);
        String[] first = fields(member.getInfoV3());

        member.receiveSize = 1500;
        member.audioPlayLag = 5;
        member.onUserMuteAudio(true);
        // Receive size going from 1000 to 1500 and audio lag from 3 to 5 give 500 and 2 in this
        // record. The video width 640 was already reported once, so field 7 is back to 0.
        String[] second = fields(member.getInfoV3());

        assertEquals(20, first.length);
        assertEquals("1000", first[3]);
        assertEquals("640", first[7]);
        assertEquals("3", first[13]);
        assertEquals("2", first[14]);
        assertEquals("500", second[3]);
        assertEquals("0", second[7]);
        assertEquals("2", second[13]);
        assertEquals("1", second[16]);
    }

    /**
     * Checks the enclosing parentheses, then splits what lies between them on commas.
     */
    private static String[] fields(String record) {
        assertEquals('(', record.charAt(0));
        assertEquals(')', record.charAt(record.length() - 1));
        return record.substring(1, record.length() - 1).split(",");
    }
}
