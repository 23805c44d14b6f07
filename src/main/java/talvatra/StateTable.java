/*
 * Registry of nodes and states, each state pairing a left and a right list of nodes, with both
 * kinds kept in sorted maps keyed by integer id. resolveState picks a state from the
 * configuration's level and installs its node lists into the two roots, preferring a right-side
 * list saved in the configuration; applyState works the other way, storing the matched level and
 * the current right-side node ids. Nodes must be registered with putNode before putState refers to
 * their ids.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class StateTable {
  private Map nodesById = new TreeMap();
  private Map statesById = new TreeMap();

  public final void putNode(final int nodeId, final ChangeProcessor node) {
    // Replaces any node already stored under this id.
    nodesById.put(new Integer(nodeId), node);
  }

  public final void putState(final int stateId, final String displayName, final String comment,
                             final int[] leftNodesIds, final int[] rightNodesIds) {
    // Ids with no registered node are skipped by getNodes, so a state can hold fewer nodes than
    // ids given.
    final ChangeProcessor[] leftNodes = getNodes(leftNodesIds);
    final ChangeProcessor[] rightNodes = getNodes(rightNodesIds);

    final ItemGroup state = new ItemGroup(displayName, comment, leftNodes, rightNodes);
    statesById.put(new Integer(stateId), state);
  }

  public final ItemGroup resolveState(final Configuration configuration, final RootNode leftRoot, final RootNode rightRoot) {
    // A disabled configuration maps to state -1 and an enabled one clamps negative levels to 0:
    // enabled level -3 gives 0, disabled level 2 gives -1.
    int stateLevel = configuration.level;

    if (!configuration.enabled) {
      stateLevel = -1;
    }
    else if (stateLevel < 0) {
      stateLevel = 0;
    }

    // look up state by id
    final ItemGroup state = getState(stateLevel);

    applyToSpec(state, leftRoot, rightRoot, configuration);

    return state;
  }

  public final void applyState(final RootNode leftRoot, final RootNode rightRoot, final Configuration configuration) {
    // get the matching state
    int state = -1;
    final ChangeProcessor[] leftNodes = leftRoot.children2;

    for (final Iterator it = statesById.keySet().iterator(); it.hasNext();) {
      final Integer stateId = (Integer) it.next();

      final ItemGroup _state = (ItemGroup) statesById.get(stateId);

      // Identity comparison: only a state whose left array is the same instance as the root's
      // children matches.
      if (_state.getLeftItems() == leftNodes) {
        state = stateId.intValue();
        break;
      }
    }

    // The level is updated only when a state matched; otherwise the right ids are stored under -1.
    if (state >= 0) {
      configuration.setLevel(state);
    }

    // save list of right children
    final int[] nodesIds = new int[rightRoot.children2.length];

    for (int i = 0; i < nodesIds.length; i++) {
      // Nodes not registered in this table are stored as id -1.
      nodesIds[i] = indexOfNode(rightRoot.children2[i]);
    }

    configuration.putValues(state, nodesIds);
  }

  public final ItemGroup[] getStates() {
    final Collection additionalStates = new ArrayList();

    for (final Iterator it = statesById.keySet().iterator(); it.hasNext();) {
      final Integer stateId = (Integer) it.next();

      // Negative ids, such as the -1 used when disabled, are left out; the TreeMap keeps the
      // result in ascending id order.
      if (stateId.intValue() >= 0) {
        additionalStates.add(statesById.get(stateId));
      }
    }

    return (ItemGroup[]) additionalStates.toArray(new ItemGroup[additionalStates.size()]);
  }

  private void applyToSpec(final ItemGroup state, final RootNode leftRoot, final RootNode rightRoot,
                           final Configuration configuration) {
    // get list of right nodes
    final int[] rightNodes = configuration.getValues(indexOfState(state));
    final ChangeProcessor[] rightNodesList =
        rightNodes == null ? state.getRightItems() : getNodes(rightNodes);

    // forward construction to compare tree
    leftRoot.setChildren(state.getLeftItems());
    rightRoot.setChildren(rightNodesList);
  }

  private ItemGroup getState(final int stateId) {
    return (ItemGroup) statesById.get(new Integer(stateId));
  }

  private ChangeProcessor[] getNodes(final int[] nodeIds) {
    final Collection result = new ArrayList();

    for (int i = 0; i < nodeIds.length; i++) {
      final ChangeProcessor node = (ChangeProcessor) nodesById.get(new Integer(nodeIds[i]));
      if (node != null) {
        result.add(node);
      }
    }

    return (ChangeProcessor[]) result.toArray(new ChangeProcessor[result.size()]);
  }

  /**
   * Looks up by identity; a state not in the table yields 0, the same as the state stored under id
   * 0.
   */
  public final int indexOfState(final ItemGroup state) {
    for (final Iterator it = statesById.keySet().iterator(); it.hasNext();) {
      final Integer stateId = (Integer) it.next();

      if (statesById.get(stateId) == state) {
        return stateId.intValue();
      }
    }

    return 0;
  }

  /**
   * Linear scan by identity; -1 when the node is absent.
   */
  private int indexOfNode(final ChangeProcessor node) {
    for (final Iterator it = nodesById.keySet().iterator(); it.hasNext();) {
      final Integer nodeId = (Integer) it.next();

      if (nodesById.get(nodeId) == node) {
        return nodeId.intValue();
      }
    }

    return -1;
  }
}
