/*
 * Adapts an annotate view and its host to the ActionEvent2 model. The model registers with the
 * view's controller and recomputes its state on every selection change. The getters hand out the
 * view's selected items, frame context, window, file system, client factory and options, plus the
 * host's provider. It becomes active as soon as it is constructed.
 */
package talvatra;

import java.util.List;

/**
 * Provides the selection and context of an annotate view; updates on selection changes.
 */
public final class PropertiesModel extends ActionEvent2 implements SelectionListener
{

  private final AnnotateView source;
  private final Host context;

  public PropertiesModel(AnnotateView source, Host context)
  {
    Assertions2.notNull(source);
    Assertions2.notNull(context);

    this.source = source;
    this.context = context;
    // Registration happens inside the constructor, so selection changes trigger update from then
    // on.
    this.source.controller.addListener(this);

    setActive(true);
  }

  public final void selectionChanged(SelectionModel e)
  {
    update();
  }

  public final List getItems()
  {
    return source.controller.getSelectedItems();
  }

  public final StatusSink getNodeContext()
  {
    // The source is cast to BaseFrame, so an AnnotateView that is not a BaseFrame throws
    // ClassCastException here.
    return ((BaseFrame) source).context;
  }

  public final ViewWindow getInfo()
  {
    return source.window;
  }

  public final Tagged getSettings()
  {
    return source.getFileSystem();
  }

  public final SettingsOptions getPanelSettings()
  {
    return context.getProvider();
  }

  public final ClientFactory getRevisionHistory()
  {
    return source.owner;
  }

  public final Host getHost()
  {
    return context;
  }

  public final UrlFormatter getFilter()
  {
    return source.options;
  }

  public final RepositoryTask resolve(RepositoryTask handler)
  {
    // Wrapping of the handler is delegated to the view.
    return source.wrap(handler);
  }

}
