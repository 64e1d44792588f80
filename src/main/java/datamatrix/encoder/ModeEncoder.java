package datamatrix.encoder;

import encoding.TripletEncoder;

import helper.ChannelHelper;

/**
 * Triplet encoder; mode 0 encodes the text character set, mode 1 the X12 set.
 */
public final class ModeEncoder extends TripletEncoder {

	public final int mode;

	public ModeEncoder(int mode) {
		super(2);
		this.mode = mode;
	}

	@Override
	public final void encode(EncoderContext context) {
		switch (mode) {
			default:
				super.encode(context);
				break;
			case 1:
				StringBuilder buffer = new StringBuilder();
				while (context.hasMoreCharacters()) {
					char c = context.getCurrentChar();
					context.position++;

					encodeChar(c, buffer);

					if (buffer.length() % 3 == 0) {
						TripletEncoder.writeNextTriplet(context, buffer);
						int available = ChannelHelper.lookAheadTest(context.text, context.position, getEncodingMode());
						if (available != getEncodingMode()) {
							context.encodingState = 0;
							break;
						}
					}
				}
				handleEOD(context, buffer);
				break;
		}
	}

	@Override
	public final int encodeChar(char c, StringBuilder sb) {
		switch (mode) {
			case 0:
				int pad = 1;
				if (c == ' ') {
					sb.append('\3');
					return pad;
				}
				if (c >= '0' && c <= '9') {
					sb.append((char) (c - 48 + 4));
					return pad;
				}
				if (c >= 'a' && c <= 'z') {
					sb.append((char) (c - 97 + 14));
					return pad;
				}
				if (c < ' ') {
					sb.append('\0');
					sb.append(c);
					return 2;
				}
				if (c >= '!' && c <= '/') {
					sb.append('\1');
					sb.append((char) (c - 33));
					return 2;
				}
				if (c >= ':' && c <= '@') {
					sb.append('\1');
					sb.append((char) (c - 58 + 15));
					return 2;
				}
				if (c >= '[' && c <= '_') {
					sb.append('\1');
					sb.append((char) (c - 91 + 22));
					return 2;
				}
				if (c == '`') {
					sb.append('\2');
					sb.append((char) (c - 96));
					return 2;
				}
				if (c >= 'A' && c <= 'Z') {
					sb.append('\2');
					sb.append((char) (c - 65 + 1));
					return 2;
				}
				if (c >= '{' && c <= 127) {
					sb.append('\2');
					sb.append((char) (c - 123 + 27));
					return 2;
				}
				// characters above 127 are written shifted down by 128
				sb.append("\u0001\u001e");
				int len = 2;
				len += encodeChar((char) (c - 128), sb);
				return len;
			default:
				int encoded = 1;
				switch (c) {
					case 32:
						sb.append('\3');
						break;
					case 42:
						sb.append('\1');
						break;
					case 13:
						sb.append('\0');
						break;
					case 62:
						sb.append('\2');
						break;
					default:
						if (c >= '0' && c <= '9') {
							sb.append((char) (c - 48 + 4));
						} else if (c >= 'A' && c <= 'Z') {
							sb.append((char) (c - 65 + 14));
						} else {
							ChannelHelper.illegalCharacter(c);
						}
						break;
				}

				return encoded;
		}
	}


	@Override
	public final void handleEOD(EncoderContext context, StringBuilder buffer) {
		switch (this.mode) {
			default:
				super.handleEOD(context, buffer);
				break;
			case 1:
				context.resetSymbolInfo();
				int available = context.symbolInfo.dataCapacity - context.getCodewordCount();

				int count = buffer.length();
				context.position -= count;

				if (context.getRemainingCharacters() > 1 || available > 1 ||
						context.getRemainingCharacters() != available) {
					context.writeChar((char) 254);
				}

				if (context.encodingState < 0) {
					context.encodingState = 0;
				}
				break;
		}

	}

	@Override
	public final int getEncodingMode() {
		switch (mode) {
			default:
				return 3;
			case 0:
				return 2;
		}
	}

}
