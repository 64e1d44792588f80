/*
 * Decodes an Aztec symbol in up to two passes, calling detect(false) and then, only if that pass
 * threw, detect(true) on the same detector. If both passes fail, the first pass's exception is
 * preferred over the second's. On success, each detected point is reported to an optional callback
 * from the hints. The result then bundles text, raw bytes, bit count, points, format and the
 * current time, with byte segments and error-correction level added as metadata when present.
 */
package app.scan.aztec;

import java.util.List;
import java.util.Map;

import aztecdecoder.AztecDecoder;
import aztecdetector.AztecDetector;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.MessageConverter;
import barcode.Point2;
import barcode.Reader;
import barcode.ResultMetadataType;
import barcode.ResultPointCallback;
import barcode.TransformException;

import barcodecommon.DecoderResult;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements Reader {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @throws TransformException if no code is found in the image
     * @throws FormatException if the code cannot be decoded
     */
    @Override
    public final MessageConverter decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws TransformException, FormatException {
        // The black matrix is fetched once and shared by both detection passes.
        AztecDetector detector = new AztecDetector(image.getBlackMatrix());
        AztecDetectorResult detectorResult = null;
        DecoderResult decoderResult = null;
        TransformException transformException = null;
        FormatException formatException = null;
        try {
            detectorResult = detector.detect(false);
            decoderResult = new AztecDecoder().decode(detectorResult);
        } catch (TransformException e) {
            transformException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // Reached when the first pass threw, since either exception leaves decoderResult unset.
        if (decoderResult == null) {
            try {
                detectorResult = detector.detect(true);
                decoderResult = new AztecDecoder().decode(detectorResult);
            } catch (TransformException | FormatException e) {

                // The first pass's error wins, so the second pass's own exception is thrown only
                // when the first recorded none.
                if(transformException != null) throw transformException;
                if(formatException != null) throw formatException;
                throw e;
            }
        }
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (Point2 point : detectorResult.points) {
                    // The callback gets no argument, one call per point: four detected points give
                    // four calls.
                    rpcb.foundPossibleResultPoint();
                }
            }
        }

        // The timestamp is the wall-clock time at which decoding finished.
        MessageConverter result = new MessageConverter(decoderResult.text,
                                                decoderResult.rawBytes,
                                                decoderResult.numBits,
                                                detectorResult.points,
                                                BarcodeFormat.AZTEC,
                                                System.currentTimeMillis());

        List byteSegments = decoderResult.byteSegments;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * No state is kept between decode calls, so there is nothing to clear.
     */
    @Override
    public final void reset() {
        // do nothing
    }
}
