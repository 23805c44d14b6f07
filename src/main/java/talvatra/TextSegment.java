/*
 * Describes a run of length characters starting at offset in a CharBufferWriter's array; getText
 * copies that range into a new String on each call.
 */
package talvatra;

public final class TextSegment {
	private final CharBufferWriter source;
	public final int length;
	private final int offset;

	public TextSegment(CharBufferWriter buffer, int length, int start) {
		source = buffer;
		this.length = length;
		offset = start;
	}

	public String getText() {
		return new String(source.getChars(), offset, length);
	}

}
