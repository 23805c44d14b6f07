/*
 * Dialog that asks the user to pick one cache to rebuild from a combo box, reporting errors
 * through an ErrorReporter. Callers fill the list with setCaches, may preselect an entry with
 * select, and read the choice back through getSelectedCache once execute has passed.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

public final class ClearCacheDialog extends ErrorHandlingTask {
  private final ComboBoxField cacheList = new ComboBoxField(LogCacheTexts.getCacheLabel());

  public ClearCacheDialog() {
    super(new ErrorReporter());

    title = LogCacheTexts.getRebuildTitle();
  }

  /**
   * Validation step: the dialog is rejected while nothing is selected, and the error is attached
   * to the combo box so the user is pointed at it.
   */
  public final void execute() throws ValidationException {
    if (cacheList.getSelectedItemValue() == null) {
      throw new ValidationException(cacheList, "Please select a cache to rebuild.");
    }
  }

  public final JComponent buildContent() {
    final LayoutBuilder layoutBuilder = new LayoutBuilder();

    layoutBuilder.reset();
    layoutBuilder.start();
    layoutBuilder.begin();

    layoutBuilder.nextRow();
    layoutBuilder.separator();

    layoutBuilder.nextRow();

    // The description is wrapped at 80 characters per line before it is added next to the cache
    // combo box.
    layoutBuilder.add(new LabelTextArea(TextWrapper.wrap(LogCacheTexts.getRebuildDescription(), 80)), 0,
        0, 1, 3);
    layoutBuilder.add(cacheList, 2, 0);

    return layoutBuilder.panel;
  }

  public final void setCaches(final List caches) {
    cacheList.replaceItems(caches);
  }

  public final void select(final RepositoryUrl url) {
    cacheList.selectItem(url);
  }

  public final RepositoryUrl getSelectedCache() {
    return (RepositoryUrl) cacheList.getSelectedItemValue();
  }
}
