/*
 * Turns the Y, U and V planes of an android.media.Image into one packed byte array.
 * getBytesFromImageAsType copies the Y rows from plane 0, gathers planes 1 and 2 into quarter-size
 * scratch arrays, then interleaves them (NV21) or appends them (YUV420P). getDataFromImage honors
 * the image crop rect and writes each plane directly into the output at a per-plane offset and
 * output stride, using the static rowData buffer for strided rows. writeFileToLocal dumps any byte
 * array to a file.
 */
package com.core.glcore.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ImageReaderUtils {
    private static final String TAG = "ImageUtil";
    /**
     * A scratch row shared by every getDataFromImage call; it is reallocated whenever plane 0's
     * row stride differs from its length.
     */
    private static byte[] rowData;

    /**
     * Output layout selectors accepted by getDataFromImage.
     */
    public final static int COLOR_FormatI420 = 1;
    public final static int COLOR_FormatNV21 = 2;

    /**
     * These values equal ImageFormat.NV21 (17) and ImageFormat.YUV_420_888 (35) and select the
     * layout in getBytesFromImageAsType.
     */
    public final static int NV21 = 17;
    public final static int YUV420P = 35;

    /**
     * only support YUVU420, yuv420p = YUV420 + planar (I420)
     * U  Y  V
     * V   U
     * NV21 output = YYYY +VU interleaving
     * YUV420P output = YYYYY+ U /V planning
     *
     * @param image      the image instance.
     * @param type       the out yuv data format(NV21 or YUV420P)
     * @param recycleBuf the last yuv data that you will not use anymore.
     * @return the yuv data
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static byte[] getBytesFromImageAsType(Image image, int type, byte[] recycleBuf) {
        try {
            long startTime, endTime;

            startTime = System.currentTimeMillis();
            Image.Plane[] planes = image.getPlanes();
            int width = image.getWidth();
            int height = image.getHeight();

            byte[] yuvDataArr = recycleBuf;
            // getBitsPerPixel(YUV_420_888) is 12, so the size is 1.5 × width × height; for
            // example, 640x480 needs exactly 460800 bytes, and a recycled buffer of any other
            // length is replaced.
            if (recycleBuf == null || recycleBuf.length != (width * height * ImageFormat.getBitsPerPixel(YUV420P) / 8)) {
                yuvDataArr = new byte[width * height * ImageFormat.getBitsPerPixel(YUV420P) / 8];
            }
            startTime = System.currentTimeMillis();

            int writeUindex = 0;
            int writeVindex = 0;
            // Each chroma plane is subsampled 2x2, so it holds width*height/4 samples; plane 1
            // goes into animYuData and plane 2 into uvData.
            byte[] animYuData = new byte[(width * height) / 4];
            byte[] uvData = new byte[(width * height) / 4];

            int pos = 0;
            for (int i = 0; i < planes.length; i++) {
                //pixelStride= 1 continue, =2 step 1
                int pixelStride = planes[i].getPixelStride();
                //rowStride = width(1),=width+n(2)
                int rowStride = planes[i].getRowStride();

                ByteBuffer buffer = planes[i].getBuffer();

                //y, u ,v tmp_buff
                byte[] rowbuff = new byte[buffer.capacity()];
                // Copies the entire plane, padding included, so the rows below can be indexed by
                // rowStride.
                buffer.get(rowbuff);

                if (i == 0) {
                    startTime = System.currentTimeMillis();
                    // Y
                    int startpos = 0;
                    // Copies width bytes per row and skips the rowStride padding; afterwards pos
                    // equals width*height, which is where chroma data starts.
                    for (int row = 0; row < height; row++) {
                        System.arraycopy(rowbuff, startpos, yuvDataArr, pos, width);
                        startpos += rowStride;
                        pos += width;
                    }
                } else if (i == 1) {
                    //half channel_z
                    int startpos = 0;
                    for (int row = 0; row < height / 2; row++) {
                        for (int j = 0; j < width / 2; j++) {
                            animYuData[writeUindex++] = rowbuff[startpos];
                            startpos += pixelStride;
                        }
                        // The inner loop has advanced (width/2)*pixelStride bytes, and this step
                        // moves startpos to the next row start. For example, with width 640,
                        // pixelStride 2 and rowStride 640, the loop advances 640 bytes and this
                        // adds 0. Pixel strides other than 1 or 2 get no row adjustment.
                        if (pixelStride == 2) {
                            startpos += rowStride - width;
                        } else if (pixelStride == 1) {
                            startpos += rowStride - width / 2;
                        }
                    }
                } else if (i == 2) {
                    //半个channel_x
                    int startpos = 0;
                    for (int row = 0; row < height / 2; row++) {
                        for (int j = 0; j < width / 2; j++) {
                            uvData[writeVindex++] = rowbuff[startpos];
                            startpos += pixelStride;
                        }
                        if (pixelStride == 2) {
                            startpos += rowStride - width;
                        } else if (pixelStride == 1) {
                            startpos +=(rowStride - width / 2);
                        }
                    }
                }
            }
            endTime = System.currentTimeMillis();

            startTime = System.currentTimeMillis();
            // pos advances twice per iteration (once in the body and once in the loop header), so
            // each pair is written as a plane 2 byte followed by a plane 1 byte. A type other than
            // 17 or 35 leaves the chroma region unwritten.
            if (type == NV21) {
                int uvSize = uvData.length;
                for (int i = 0; i < uvSize; i++, pos++) {
                    yuvDataArr[pos] = uvData[i];
                    pos++;
                    yuvDataArr[pos] = animYuData[i];
                }
            } else if (type == YUV420P) {
                System.arraycopy(animYuData, 0, yuvDataArr, pos, animYuData.length);
                System.arraycopy(uvData, 0, yuvDataArr, pos + animYuData.length, uvData.length);
            }
            endTime = System.currentTimeMillis();
            return yuvDataArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param outputFormat camera yuv scps  yuv420_888 <br />
     *                     I420 YYYYYYYY UU VV =>YUV420P <br />
     *                     NV21 YYYYYYYY VUVU =>YUV420P
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static byte[] getDataFromImage(Image image, int outputFormat, byte[] outputArray) {
        if (outputFormat != COLOR_FormatI420 && outputFormat != COLOR_FormatNV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 " + "and COLOR_FormatNV21");
        }
        // Rejects every format except YUV_420_888, NV21 and YV12, before any buffer is touched.
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();

        // All three accepted formats report 12 bits per pixel, so the required size is 1.5 × the
        // crop area.
        if (outputArray == null || outputArray.length != (width * height) * ImageFormat.getBitsPerPixel(format) / 8) {
            outputArray = new byte[(width * height) * ImageFormat.getBitsPerPixel(format) / 8];
        }

        if (rowData == null || rowData.length != planes[0].getRowStride()) {
            rowData = new byte[planes[0].getRowStride()];
        }

        int channelOffset = 0;
        int outputStride = 1;
        //[Y/U/V]
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0: {
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                }

                // For I420, plane 1 starts at w*h and plane 2 at 1.25*w*h (307200 and 384000 for a
                // 640x480 crop). For NV21, plane 2 starts at w*h and plane 1 at w*h+1, both with
                // stride 2, so the bytes interleave with plane 2 first.
                case 1: {
                    if (outputFormat == COLOR_FormatI420) {
                        channelOffset = width * height;
                        outputStride = 1;

                    } else if (outputFormat == COLOR_FormatNV21) {
                        //YUV420_SP
                        channelOffset = width * height + 1;
                        outputStride = 2;

                    }
                    break;
                }
                case 2: {
                    if (outputFormat == COLOR_FormatI420) {
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else if (outputFormat == COLOR_FormatNV21) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
                }
            }

            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();

            //Y's shift =0 u&v's shift =1
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;

            // Positions the buffer at the crop's top-left sample inside this plane.
            buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // When both the source and the destination are contiguous, a whole row is copied
                // in one bulk get.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(outputArray, channelOffset, length);
                    channelOffset += length;
                } else {
                    // Reads only up to the last needed sample, not the full stride; for w=320 and
                    // pixelStride 2, this is 639 bytes.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        outputArray[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // Skips the row padding only between rows, because after the last row the
                // remaining padding may be absent and the new position could exceed the buffer's
                // limit.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return outputArray;
    }


    /**
     * Deletes any existing file first, then writes the whole array. I/O errors are printed and
     * swallowed, so the caller gets no indication of failure.
     */
    public static void writeFileToLocal(String filePath, byte[] content) {
        File mFilePath = new File(filePath);
        if (mFilePath.exists()) {
            mFilePath.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(mFilePath);
            fileOutputStream.write(content);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only these three YUV formats have the plane layout that getDataFromImage's offsets assume.
     */
    private static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        switch (format) {
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return true;
        }
        return false;
    }
}
