package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * No in-line differences: changed lines are neither paired nor split into changed characters.
 */
public final class DisabledStrategy implements RepositoryAccess {
  public final PropertyValidator getRepository() {
    return new PropertyValidator() {
      public boolean check(String line1, String line2, ThrowingAction checker) {
        return false;
      }
    };
  }

  public final List listEntries(String line1, String line2, ThrowingAction checker) {
    return Collections.EMPTY_LIST;
  }
}
