/*
 * Copies characters into a buffer behind a one-char length placeholder until the look-ahead no
 * longer returns 5, then fills in the length and writes each buffered char as a codeword scrambled
 * by its position.
 */
package datamatrix.encoder;

import helper.ChannelHelper;

import app.util.AppUtils;

public final class AsciiEncoder implements Encoder {

	@Override
	public final void encode(EncoderContext context) {
		StringBuilder buffer;
		// the first character is a placeholder for the length
		buffer = AppUtils.newBuilderFromChar('\0');
		while (context.hasMoreCharacters()) {
			char currentChar = context.getCurrentChar();
			buffer.append(currentChar);

			// The position moves before the look-ahead so the test starts at the next unread
			// character.
			context.position++;

			int nextMode = ChannelHelper.lookAheadTest(context.text, context.position, 5);
			if (nextMode != 5) {
				context.encodingState = 0;
				break;
			}
		}

		// One is subtracted to leave out the placeholder; the extra 1 in currentSize counts it.
		int dataCount = buffer.length() - 1;
		int currentSize = context.getCodewordCount() + dataCount + 1;
		context.updateSymbolInfo(currentSize);
		boolean requiresPad = context.symbolInfo.dataCapacity - currentSize > 0;

		// If the data ends the symbol exactly, the placeholder stays 0.
		if (context.hasMoreCharacters() || requiresPad) {
			if (dataCount <= 249) {
				buffer.setCharAt(0, (char) dataCount);
			} else if (dataCount <= 1555) {
				// Two-char prefix for longer runs: for 300 chars the first is 249 + 1 = 250 and
				// 300 % 250 = 50 is inserted after it.
				buffer.setCharAt(0, (char) (249 + (dataCount / 250)));
				buffer.insert(1, (char) (dataCount % 250));
			} else {
				throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
			}
		}

		// copy from builder to codewords
		int bufferLength = buffer.length();
		for (int c = 0; c < bufferLength; c++) {
			char ch = buffer.charAt(c);
			// The offset depends on how many codewords are already written; with 0 written and
			// char 10 the result is 1 + 10 + 149 = 160.
			int newCodeWord = 1 + ch + ((149 * (context.getCodewordCount() + 1)) % 255);
			if (newCodeWord > 255) {
				newCodeWord -= 256;
			}
			context.writeChar((char) newCodeWord);
		}
	}

}
