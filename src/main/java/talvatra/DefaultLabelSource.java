package talvatra;

/**
 * Shows a repository location as its decoded URL.
 */
public final class DefaultLabelSource implements UrlFormatter {
  public static final DefaultLabelSource INSTANCE = new DefaultLabelSource();

  private DefaultLabelSource() {
  }

  public final String format(RepositoryLocation2 location) {
    return location.toDecodedString();
  }
}
