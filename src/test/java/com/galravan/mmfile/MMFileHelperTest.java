/*
 * Tests MMFileHelper's report files. install registers a key under a directory and a file-name
 * prefix. A common-info header and each written line then land in the prefixed files, and a forced
 * upload moves later lines into a new file. Writes with an unknown or empty key, or made while
 * writing is paused, leave nothing. The lines helper reads every matching file in name order and
 * masks the digit runs in the names.
 */
package com.galravan.mmfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMFileHelperTest {

    private static List<String> lines(File dir) throws Exception {
        // Only files carrying the configured prefix are read; sorting the names gives a stable
        // order.
        File[] files = dir.listFiles((d, name) -> name.startsWith("photon_im_sdk_report"));
        Arrays.sort(files);
        List<String> all = new java.util.ArrayList<>();
        for (File f : files) {
            // Each underscore followed by digits becomes _T, so photon_im_sdk_report_1234.log
            // reads as photon_im_sdk_report_T.log. The file contents follow after a colon.
            all.add(f.getName().replaceAll("_\\d+", "_T") + ":" + new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return all;
    }

    @Test
    public void writesKeyLinesIntoTheReportersFiles() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cosmos/mmfile");
        // install returns 0 here; the null directory at the end of the next test gives -1.
        assertEquals(0, MMFileHelper.install(new MMFileConfig(dir.getPath(), "photon_im_sdk_report"), "PIM_REPORT"));
        MMFileHelper.updateCommonInfo(new MMLogInfo(Arrays.asList("PIM_REPORT", "ua"), "{\"app\":1}"));
        MMFileHelper.write("PIM_REPORT", "{\"cost\":12}");
        // The forced upload is why the next write lands in a second file, which makes the count 2.
        MMFileHelper.forceUploadMMFile("PIM_REPORT");
        // This overload takes the body first, then the key and a sub-key. The line comes out as
        // time|key|sub-key, a tab, then the body.
        MMFileHelper.write("{\"cost\":30}", "PIM_REPORT", "connect");

        List<String> files = lines(dir);
        assertEquals(2, files.size());
        String[] first = files.get(0).split("\n");
        // A file's first line is the header: the info keys joined by |, a tab, then the info JSON.
        // Each later line is time|key, a tab, then the body.
        assertEquals("photon_im_sdk_report_T.log:PIM_REPORT|ua\t{\"app\":1}", first[0]);
        assertTrue(first[1].matches("\\d+\\|PIM_REPORT\t\\{\"cost\":12\\}"));
        // (?s) lets .* run across newlines past the header, so only the last line is pinned down.
        assertTrue(files.get(1).matches("(?s).*\n\\d+\\|PIM_REPORT\\|connect\t\\{\"cost\":30\\}\n"));
    }

    @Test
    public void unregisteredKeysAndPausedWritesLeaveNoLine() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paused");
        MMFileHelper.install(new MMFileConfig(dir.getPath(), "photon_im_sdk_report"), "PIM_TRACE");
        assertThrows(RuntimeException.class, () -> MMFileHelper.write("PIM_OTHER", "x"));
        // An unregistered key and an empty key both throw instead of writing.
        assertThrows(RuntimeException.class, () -> MMFileHelper.write("x", ""));
        MMFileHelper.pauseWrite(true);
        MMFileHelper.write("PIM_TRACE", "dropped");
        MMFileHelper.pauseWrite(false);
        // No file exists at all, even after writing is resumed.
        assertEquals(0, lines(dir).size());
        assertEquals(-1, MMFileHelper.install(new MMFileConfig(null, "p"), "PIM_NONE"));
    }
}
