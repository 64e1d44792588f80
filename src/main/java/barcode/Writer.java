package barcode;

import java.util.Map;

import matrix.BitMatrix;

/**
 * 条码写入
 */
public interface Writer {

    /**
     * Any failure to encode surfaces as a checked WriterException.
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHint, ?> hints)
            throws WriterException;
}
