package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Keeps the last results of a diff operation that runs on the calling thread.
 */
public final class ContextHolder implements TreeUpdateListener {

  public List list;
  public Map map;

  public void onUpdate(List entries, DiffOperation operation) {
    this.list = entries;
  }

  public void onUpdateWithProps(List entries, Map nodeProperties, DiffOperation operation) {
    this.list = entries;
    this.map = nodeProperties;
  }
}
