/*
 * Drives the OpusSmartRecorder singleton over Robolectric's ShadowAudioRecord, whose source
 * decides what the microphone returns. Listener logs every callback as a string into events and
 * releases ended on onRealStop or onError, so each test waits on the latch and then checks the
 * order of events. A good recording must give start, then a fakeStop with its duration, with
 * realStop last, and the file must parse as a 19-byte OpusHead header followed by length-prefixed
 * packets. A read that fails, or a path whose folder is missing, must give only start and then an
 * error code, and leave the recorder not recording.
 */
package com.talvetra.kaka.audio.opus.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvetra.kaka.audio.AudioConfig;
import com.talvetra.kaka.audio.IAudioRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Opus voice recorder: a recording becomes an Opus header and frames in the file; a
 * microphone that fails mid-recording ends in onError.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusSmartRecorderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Callbacks arrive from the recorder's own threads, so the event list is copy-on-write and the
     * latch lets the test thread wait for them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);

    @Before
    public void setUp() {
        // The native momo_ns denoiser does not load on this JVM.
        AudioConfig.OPEN_NOISE_OPUS = false;
        // The listener is set again for every test, since the recorder is one shared instance.
        OpusSmartRecorder.getInstance().setOnStateChangeListener(new Listener());
    }

    @After
    public void tearDown() {
        // Clearing the source and cancelling keep a recording or a source from carrying over into
        // the next test on the shared recorder.
        ShadowAudioRecord.clearSource();
        OpusSmartRecorder.getInstance().cancel();
    }

    @Test
    public void aRecordingIsWrittenAsOpusHeaderAndFrames() throws Exception {
        // A microphone that hears a 440 Hz tone, in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    // 16-bit samples of a 440 Hz sine at amplitude 8000, at 16000 samples a
                    // second, written little-endian with the low byte first.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000));
                    buffer.put(i, (byte) v);
                    buffer.put(i + 1, (byte) (v >> 8));
                }
                // At 16000 two-byte samples a second the microphone yields 32 bytes per
                // millisecond, so sleeping size/32 ms paces reads in real time; a 640-byte read
                // sleeps 20 ms.
                sleep(size / 32);
                return size;
            }
        });
        File file = new File(folder.getRoot(), "voice.opus");
        OpusSmartRecorder.getInstance().start(file.getPath());
        // About a second of audio is recorded before stopping, which is enough for the five or
        // more packets checked below.
        Thread.sleep(1000);
        OpusSmartRecorder.getInstance().stop();

        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals("start", events.get(0));
        assertTrue(events.toString(), events.get(1).startsWith("fakeStop "));
        assertEquals("realStop", events.get(events.size() - 1));
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals("OpusHead".getBytes(), Arrays.copyOf(bytes, 8));
        // header (19 bytes), then length-prefixed packets
        int pos = 19;
        int packets = 0;
        while (pos < bytes.length) {
            // Each packet starts with a two-byte big-endian length; the bytes 0x01 0x2C give 300,
            // so pos moves past 302 bytes.
            pos += 2 + (((bytes[pos] & 0xFF) << 8) | (bytes[pos + 1] & 0xFF));
            packets++;
        }
        // Landing exactly on the end shows that the lengths chain through the whole file with no
        // stray bytes.
        assertEquals(bytes.length, pos);
        assertTrue("packets: " + packets, packets >= 5);
    }

    @Test
    public void aMicrophoneFailingMidRecordingEndsInOnError() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                // Every read fails, so recording must end right after start.
                return -3;
            }
        });
        OpusSmartRecorder.getInstance().start(new File(folder.getRoot(), "broken.opus").getPath());

        assertTrue("the read thread must not wait on itself", ended.await(10, TimeUnit.SECONDS));
        // Exactly two events: no fakeStop or realStop may follow the error.
        assertEquals(Arrays.asList("start", "error -6"), events);
        assertTrue(!OpusSmartRecorder.getInstance().isRecording());
    }

    @Test
    public void aFileThatCannotBeOpenedEndsInOnError() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                sleep(size / 32);
                return size;
            }
        });
        // the folder the file should go in does not exist
        OpusSmartRecorder.getInstance().start(new File(folder.getRoot(), "gone/voice.opus").getPath());

        assertTrue("no onError", ended.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("start", "error -4"), events);
        assertTrue(!OpusSmartRecorder.getInstance().isRecording());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since catching the exception clears it.
            Thread.currentThread().interrupt();
        }
    }

    private class Listener implements IAudioRecorder.OnStateChangeListener {
        @Override
        public void onStart(File file) {
            events.add("start");
        }

        /**
         * Raw data is ignored; only state changes are logged.
         */
        @Override
        public void onRealData(File file, String fileName, byte[] data) {
        }

        @Override
        public void onFakeStop(File file, String fileName, int durationMs) {
            events.add("fakeStop " + durationMs);
        }

        @Override
        public void onRealStop(File file, String fileName) {
            events.add("realStop");
            ended.countDown();
        }

        @Override
        public void onError(File file, int errorCode) {
            events.add("error " + errorCode);
            ended.countDown();
        }

        @Override
        public void onCancel(File file) {
            // A cancel is logged, but none of the tests here expect one.
            events.add("cancel");
        }
    }
}
