/*
 * Feeds a hand-built 4x2 Image with tightly packed planes to ImageReaderUtils and checks both
 * output layouts. Each output starts with the eight luma bytes. NV21 then interleaves V before U
 * for each chroma sample, while I420 writes all of U and then all of V.
 */
package com.core.glcore.camera;

import static org.junit.Assert.assertArrayEquals;

import android.media.Image;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Packing a camera2 YUV_420_888 image into NV21 and I420 arrays. */
@RunWith(RobolectricTestRunner.class)
public class ImageReaderUtilsTest {

    /** A 4x2 frame: Y 1..8, U 20/21, V 30/31, each plane tightly packed. */
    static class FakeImage extends Image {
        /**
         * Plane order is Y, U, V. The luma row stride equals the width (4). Each chroma plane has
         * one sample per 2x2 block, so a 4x2 frame gives 8 luma bytes and 2 + 2 chroma bytes.
         */
        private final Plane[] planes = {
                plane(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, 4),
                plane(new byte[]{20, 21}, 2),
                plane(new byte[]{30, 31}, 2)};

        /**
         * Each getBuffer call wraps the array in a fresh ByteBuffer at position 0, so both
         * conversions read from the start. A pixel stride of 1 means there are no gaps between
         * samples.
         */
        private static Plane plane(byte[] data, int rowStride) {
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(data);
                }
            };
        }

        /**
         * The fixed format, size and strides are what the expected arrays below are built from.
         */
        @Override
        public int getFormat() {
            return 35;
        }

        @Override
        public int getWidth() {
            return 4;
        }

        @Override
        public int getHeight() {
            return 2;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }
    }

    @Test
    public void theLumaIsCopiedAndTheChromaInterleavedVuForNv21OrPlanarForI420() {
        byte[] nv21 = ImageReaderUtils.getBytesFromImageAsType(new FakeImage(), ImageReaderUtils.NV21, null);
        byte[] i420 = ImageReaderUtils.getBytesFromImageAsType(new FakeImage(), ImageReaderUtils.YUV420P, null);

        // NV21 takes V,U pairs: (30,20) then (31,21). I420 takes U 20,21 and then V 30,31. Both
        // are 8 + 4 = 12 bytes, which is width*height*3/2.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 30, 20, 31, 21}, nv21);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 20, 21, 30, 31}, i420);
    }
}
