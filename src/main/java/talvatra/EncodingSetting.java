/*
 * Holds a character encoding name, persists it under the key "encoding", and builds reader and
 * writer factories for it. createFilter combines the reader from createReader with a writer and
 * the shared line separator writer into one codec.
 */
package talvatra;

/**
 * Defines the translation between bytes/ascii-chars and unicode characters.
 */
public final class EncodingSetting implements Persistable {
  /**
   * The encoding to use for reading/writing.
   */
  public String encoding;

  public final BomAwareCodec createFilter() {
    return BomAwareCodec.create(
        this.createReader(),
        new WriterFactory(this.encoding),
        LineSeparatorWriter.getInstance(),
        true);
  }

  public final ReaderFactory createReader() {
    return new EncodingReaderFactory(this.encoding);
  }

  public final void writeTo(PropertySetter2 output) throws AppException {
    output.setStringValue("encoding", this.encoding);
  }

  public final void readFrom(TypedPropertyStore input) throws AppException {
    // If the store has no entry, the current encoding is kept as the default.
    this.encoding = input.readStringOrDefault("encoding", this.encoding);
  }
}
