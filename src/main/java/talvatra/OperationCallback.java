/*
 * One-method callback given source and target locations, a target layout, actions, a keep-source
 * flag and a node filter.
 */
package talvatra;

import java.util.List;

public interface OperationCallback {
  void perform(RepositoryLocation2 source,
               RepositoryLocation2 target,
               RepositoryLayout targetLayout,
               List actions,
               boolean keepSource,
               NodeFilter2 nodeFilter);
}
