package talvatra;

public final class PropertyKindMatcher {
  public static final Keys.KeyKind FIRST_KIND = Keys.FIRST_KIND;
  public static final Keys.KeyKind SECOND_KIND = Keys.SECOND_KIND;

  private static final PropertyKindMatcher INSTANCE = new PropertyKindMatcher();

  public static PropertyKindMatcher getInstance() {
    return INSTANCE;
  }

  private PropertyKindMatcher() {
  }

  /**
   * Only FIRST_KIND counts as the default kind; the comparison is by identity.
   */
  public final boolean isDefaultKind(CloneFilter kind) throws AppException {
    if (kind == FIRST_KIND) {
      return true;
    }
    return false;
  }

  /**
   * Objects of the default kind are owned, so each may be written only once.
   */
  public final boolean accepts(CloneFilter kind) throws AppException {
    return isDefaultKind(kind);
  }
}
