package talvatra;

import java.util.List;

/**
 * A way to compare two lines: getRepository tells which lines pair up, listEntries gives the
 * changed character ranges (ChangeBlocks) within a pair.
 */
public interface RepositoryAccess {

  PropertyValidator getRepository();

  List listEntries(String line1, String line2, ThrowingAction checker) throws AbortedException;
}
