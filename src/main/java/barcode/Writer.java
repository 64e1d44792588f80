/*
 * Encodes contents into a BitMatrix of the given barcode format and size, with optional hints,
 * reporting failure as WriterException.
 */
package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

/**
 * 条码写入
 */
public interface Writer {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints)
            throws WriterException;
}
