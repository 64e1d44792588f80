package datamatrix.encoder;

/**
 * Common interface for an encoder
 */
public interface Encoder {

	/**
	 * Encodes the given symbol characters
	 *
	 * @param context   the context
	 */
	void encode(EncoderContext context);

}
