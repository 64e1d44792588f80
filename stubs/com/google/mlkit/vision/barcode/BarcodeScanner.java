/*
 * Stand-in for ML Kit's barcode scanner (com.google.mlkit.vision.barcode.BarcodeScanner; ML Kit needs
 * Google Play services, which this JVM does not have). Decoding a still image hands on to ZXing
 * core: the bitmap's pixels go to ZXing's reader for QR codes, on a background thread, and the
 * answer comes back as a Play services Task (an empty list when the image holds no QR code).
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BarcodeScanner implements Closeable {

    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BarcodeScanner");
        thread.setDaemon(true);
        return thread;
    });

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
        DECODER.execute(() -> {
            try {
                source.setResult(decode(image));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Decodes the image's QR code, if the options ask for QR codes; other formats are not read. */
    List<Barcode> decode(InputImage image) throws Exception {
        int formats = options.getBarcodeFormats();
        // Only QR codes are read here, and at most one per image. A mask without the QR bit gives
        // an empty list even when it asks for other formats. ML Kit's own scanner reads many
        // formats and can report several barcodes in one image.
        if (formats != 0 && (formats & Barcode.FORMAT_QR_CODE) == 0) {
            return Collections.emptyList();
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            List<Barcode> barcodes = new ArrayList<>(1);
            barcodes.add(new Barcode(Barcode.FORMAT_QR_CODE, result.getText()));
            return barcodes;
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }

    /**
     * This close does nothing and the scanner stays usable, unlike ML Kit, where close releases
     * the scanner's detector.
     */
    @Override
    public void close() {
    }
}
