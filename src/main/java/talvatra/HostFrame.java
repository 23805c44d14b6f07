/*
 * Interface that a host frame implements so that actions can reach its AWT window, UI handler,
 * working-copy options and other shared objects, and can ask whether it is read-only.
 */
package talvatra;

import java.awt.Window;

public interface HostFrame extends ViewWindow {

  Window getWindow();

  StatusSink getUiHandler();

  void setOptions(WorkingCopySettings options);

  WorkingCopySettings getOptions();

  ProjectContext getDocument();

  ResultSink resolveView(ItemRenderer2 view);

  DebugLogConfig getSession();

  TreeTablePanel getStore();

  boolean isReadOnly();

}
