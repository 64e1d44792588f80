package datamatrix.encoder;

/**
 * Enumeration for datamatrix shape hint
 */
public enum ShapeHint {
	/** Shape hint indifferent */
	FORCE_NONE,
	/** Shape hint square */
	FORCE_SQUARE,
	/** Shape hint rectangular */
	FORCE_RECTANGLE;
}
