/*
 * Shared state passed between the encoders: the message as one char per Latin-1 byte, the
 * codewords written so far, the read position and the chosen symbol size.
 */
package datamatrix.encoder;

import barcode.Dimension;

import java.nio.charset.StandardCharsets;

/**
 * holds all the information for a particular encoding. It is the main state class
 * that is passed between the different encoders.
 */
public final class EncoderContext {

	public final String text;

	public final StringBuilder codewords;

	public ShapeHint shapeHint;
	public Dimension minSymbolInfo;
	public Dimension maxSymbolInfo;

	public SymbolInfo symbolInfo;
	public int skipAtEnd;
	public int encodingState;
	public int position;

	public final int getRemainingCharacters() {
		// Chars in the last skipAtEnd positions are never counted as remaining.
		return text.length() - skipAtEnd - position;
	}

	public final boolean hasMoreCharacters() {
		return position < text.length() - skipAtEnd;
	}

	public final void updateSymbolInfo(int len) {
		// Only looks up a new size when none is set or len no longer fits, so the symbol never
		// shrinks.
		if (symbolInfo == null || len > symbolInfo.dataCapacity) {
			symbolInfo = SymbolInfo.lookup(len, shapeHint, minSymbolInfo, maxSymbolInfo);
		}
	}

	public final int getCodewordCount() {
		return codewords.length();
	}

	public final char getCurrentChar() {
		return text.charAt(position);
	}

	public EncoderContext(String msg) {
		byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
		StringBuilder sb = new StringBuilder(bytes.length);
		for (int i = 0, c = bytes.length; i < c; i++) {
			char ch = (char) (bytes[i] & 0xff);
			// getBytes turns each char it cannot map into '?', so a '?' whose source char is not
			// '?' marks an unmappable char.
			if (ch == '?' && msg.charAt(i) != '?') {
				throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
			}
			sb.append(ch);
		}
		this.text = sb.toString();

		this.shapeHint = ShapeHint.FORCE_NONE;
		this.codewords = new StringBuilder(msg.length());
		// Starts at -1; AsciiEncoder sets it to 0 when it stops.
		this.encodingState = -1;
	}

	public final void resetSymbolInfo() {
		updateSymbolInfo(getCodewordCount());
	}

	public final void writeChar(char c) {
		codewords.append(c);
	}

	public final void writeString(String c) {
		codewords.append(c);
	}

}
