/*
 * Base for application frames. Subclasses provide a toolbar, content and a menu bar, and setup
 * assembles them into a bordered content pane. A window-state hint may be set only before the
 * frame is first shown. addNotify applies that hint with bounds from the window manager and then
 * marks the frame shown. Closing and disposing both make the manager refresh all windows.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.border.EmptyBorder;

public abstract class BaseFrame extends BaseWindow {

  public abstract void initComponents();

  public abstract MenuModel createToolBar();

  public abstract JMenuBar createMenuBar();

  public abstract void configureMenuBar(JMenuBar menu, MnemonicAssigner assigner);

  public abstract JComponent createContent();

  public final StatusSink context;

  public final WindowManager windowModel;

  private boolean shown;

  private WindowState layoutHint;

  public BaseFrame(WindowManager windowModel) {
    context = TextMatcher.forWindow(this);

    // A null manager fails here, before its icon is read.
    Assertions2.notNull(windowModel);
    this.windowModel = windowModel;
    setIconImage(windowModel.getIcon());
  }

  public final void setup() {
    LayoutBuilder layout = new LayoutBuilder();

    // Components are laid out into the builder before its panel is installed, so the panel is
    // complete when it becomes the content pane.
    layoutComponents(layout);
    layout.content.setBorder(new EmptyBorder(BorderMetrics.getInstance().insets));

    setContentPane(layout.content);
    setJMenuBar(createMenuBar());
  }

  public void addNotify() {
    super.addNotify();

    if (layoutHint != null) {
      Dimension preferredSize = getPreferredSize();
      // Bounds come from the current preferred size, so the hint is applied against whatever
      // content setup installed.
      applyLayoutHint(layoutHint, windowModel.computeBounds(preferredSize));
    }
    shown = true;
  }

  public final void closeWindow() {
    super.closeWindow();
    windowModel.refreshAll();
  }

  public final synchronized void setIconImage(Image image) {
    super.setIconImage(image);
  }

  public void onDispose() {
    super.onDispose();
    windowModel.refreshAll();
  }

  public void layoutComponents(LayoutBuilder layout) {
    MenuModel bar = createToolBar();
    JComponent content = createContent();

    // If a toolbar is available, place it in its own row above the content
    layout.startRow();
    // When createToolBar returns null, the content becomes the first row.
    if (bar != null) {
      layout.add(bar, layout.getColumn(), 0);
      layout.addRowEnd(BorderMetrics.get().rowGap);
    }

    layout.add(content, layout.getRow(), 0);
  }

  public final void setLayoutHint(WindowState _hint) {
    // Once addNotify has run the hint would never be applied, so a late call fails this assertion.
    Assertions2.isTrue(!shown);
    layoutHint = _hint;
  }

  public final StatusSink getDialogs() {
    return context;
  }
}
