package talvatra;

/**
 * Groups a name with a stream source, a codec and a content saver. Each field is public and
 * assigned once.
 */
public final class RepositoryLocation
{

  public final String name;
  public final StreamSource reference;
  public final BomAwareCodec options;
  public final ContentSaver provider;

  public RepositoryLocation(String name, StreamSource reference, BomAwareCodec options, ContentSaver provider)
  {
    this.name = name;
    this.reference = reference;
    this.options = options;
    this.provider = provider;
  }

}
