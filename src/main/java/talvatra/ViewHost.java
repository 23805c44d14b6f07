/*
 * Interface whose implementors supply getTree and getModel and respond to refresh4 and dispose2;
 * CommandContext keeps these in its composite listener.
 */
package talvatra;

public interface ViewHost {
  ProgressListener2 getTree();
  Callback2 getModel();
  void refresh4();
  void dispose2();
}
