/*
 * Persisted window layout: tree width, docking layout string and main frame file table, written
 * under three keys. On reading, the current width and layout serve as defaults.
 */
package talvatra;

public final class WindowLayoutState implements Persistable {
  public int treeWidth;
  private FileTable mainFrameFileTable;
  public String dockingLayout;

  public final FileTable getMainFrameFileTable() {
    if (this.mainFrameFileTable == null) {
      this.mainFrameFileTable = new FileTable();
    }
    return this.mainFrameFileTable;
  }

  public final void writeTo(PropertySetter2 target) throws AppException {
    target.setIntegerValue("treeWidth", this.treeWidth);
    target.setObject("mainFrameFileTable", this.mainFrameFileTable, Keys.FIRST_KIND);
    target.setStringValue("dockingLayout", this.dockingLayout);
  }

  public final void readFrom(TypedPropertyStore source) throws AppException {
    this.treeWidth = source.readIntOrDefault("treeWidth", this.treeWidth);
    // The default is null, so an absent entry clears the table and the getter later builds a new
    // one.
    this.mainFrameFileTable = ((FileTable)source.readObjectOrDefault("mainFrameFileTable", null, Keys.FIRST_KIND));
    this.dockingLayout = source.readStringOrDefault("dockingLayout", this.dockingLayout);
  }
}
