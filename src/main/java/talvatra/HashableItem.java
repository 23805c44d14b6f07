package talvatra;

/**
 * Item compared through an integer hash plus an explicit matches check against another item.
 */
public interface HashableItem {
  int getHash();

  boolean matches(HashableItem other);
}
