package talvatra;

/**
 * The change column of a change report: its name, and for each row the kind of its change.
 */
public final class ChangeRenderer {

  public final String getColumnName() {
    return "Change";
  }

  public final String getText(ItemComparison info) {
    return info.getStatus().getName();
  }
}
