/*
 * Three-pane text comparison view. It builds left, middle and right text viewports with conflict
 * marker bars, two connector panels, a focus tracker and a scroll synchronizer, and places them in
 * a BorderPanel. showDocuments loads a DualTreeModel's three documents on the event thread and
 * installs a StatusRefresher on a TextChangeWatcher, which run() refreshes. One of three grid
 * layouts is swapped into the container at a time. adjustItem maps a selected change to the
 * matching marker pair in a given pane's document.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class ThreePaneView implements ViewProvider, Task
{
  private final TextViewport leftPane;
  private final JComponent leftComponent;
  private final ConflictMarkerBar leftScroll;
  private final TextViewport middlePane;
  private final JComponent middleComponent;
  private final ConflictMarkerBar middleScroll;
  private final TextViewport rightPane;
  private final JComponent rightComponent;
  private final ConflictMarkerBar rightScroll;
  private final DiffConnectorPanel leftSplitter;
  private final DiffConnectorPanel rightSplitter;
  private final FocusTracker paneGroup;
  private final TextChangeWatcher updater;
  public final BorderPanel container;

  public ThreePaneView( final ViewTheme _theme,
                        final JComponent _leftComponent,
                        final JComponent _middleComponent,
                        final JComponent _rightComponent )
  {
    // Only the left pane uses ThinScrollPane; the middle and right panes use a plain JScrollPane.
    leftPane = TextViewport.create( _theme, new ThinScrollPane() );
    leftScroll = new ConflictMarkerBar( leftPane );
    leftComponent = _leftComponent;
    middlePane = TextViewport.create( _theme, new JScrollPane() );
    middleScroll = new ConflictMarkerBar( middlePane );
    middleComponent = _middleComponent;
    rightPane = TextViewport.create( _theme, new JScrollPane() );
    rightScroll = new ConflictMarkerBar( rightPane );
    rightComponent = _rightComponent;
    paneGroup = new FocusTracker( new TextViewport[] { leftPane, middlePane, rightPane } );
    // The left connector links the left and right panes, and the right connector links the middle
    // and right panes; they differ in their boolean flag.
    leftSplitter = new DiffConnectorPanel( leftPane, rightPane, true );
    rightSplitter = new DiffConnectorPanel( middlePane, rightPane, false );
    // Created for its effect on this view; the instance itself is not kept.
    new ScrollSynchronizer( this );
    leftPane.textArea.refresh();
    middlePane.textArea.refresh();
    rightPane.textArea.refresh();
    // All three scroll panes are fixed at 250 by 200 pixels.
    ComponentUtils.setFixedSize( leftPane.scrollPane, new Dimension( 250, 200 ) );
    ComponentUtils.setFixedSize( middlePane.scrollPane, new Dimension( 250, 200 ) );
    ComponentUtils.setFixedSize( rightPane.scrollPane, new Dimension( 250, 200 ) );
    updater = new TextChangeWatcher( this, 250 );
    container = new BorderPanel();
    // Runs last because buildDefaultLayout reads the fields set above.
    showDefaultLayout();
  }

  public final void run()
  {
    updater.refresh();
  }

  public final FocusTracker getGroup()
  {
    return paneGroup;
  }

  /**
   * Finds, in the given pane's document, the marker pair for the selected change. The left node's
   * line context is either a RevisionRange3 or a SelectedItemModel holding one; if no range
   * results, it returns null. The left pane uses the range's from side, the middle pane its to
   * side, and any other pane the whole range. A null side also gives null.
   */
  public final NodePair2 adjustItem( final TextViewport _selection,
                                     final NodePair2 _selectedChange )
  {
    HashableItem _item;
    RevisionRange3 _pair;
    TextDocument _document;
    _item = _selectedChange.getLeft().lineContext;
    _document = _selection.textArea.getDocument();
    // A context of any other type fails with a ClassCastException.
    if( ( _pair = _item instanceof RevisionRange3 ? (RevisionRange3)_item :
                   ( (SelectedItemModel)_item ).selectedItem ) == null )
    {
      return null;
    }
    if( _selection == leftPane || _selection == middlePane )
    {
      SelectedItemModel _start;
      NodePair2 _pair2 = null;
      _start = _selection == leftPane ? _pair.from : _pair.to;
      if( _start != null )
      {
        _pair2 = DocumentMarkerPair.findPair( _document, _start );
      }
      return _pair2;
    }
    return DocumentMarkerPair.findPair( _document, _pair );
  }

  public final ConflictSide getLeftView()
  {
    return leftPane.textArea;
  }

  public final ConflictSide getMiddleView()
  {
    return middlePane.textArea;
  }

  public final ConflictSide getRightView()
  {
    return rightPane.textArea;
  }

  public final void showDocuments( final DualTreeModel _model,
                                   final CompletionListener _Listener,
                                   final CompareOptions _options,
                                   final Runnable _runnable )
  {
    // Must be called on the Swing event thread.
    SwingUtils.assertEdt();
    leftPane.textArea.setDocument( _model.leftView );
    // The middle pane shows the model's rightView and the right pane its bottomView.
    middlePane.textArea.setDocument( _model.rightView );
    rightPane.textArea.setDocument( _model.bottomView );
    // The caller's runnable is combined with this view through ChainedRunnable and handed to the
    // StatusRefresher.
    updater.setListener( new StatusRefresher( _model, _Listener, _options,
                            new ChainedRunnable( this, _runnable ) ) );
  }

  public final void showDefaultLayout()
  {
    showComponent( buildDefaultLayout() );
  }

  public final void showSecondLayout()
  {
    showComponent( buildSecondLayout() );
  }

  public final void showThirdLayout()
  {
    showComponent( buildThirdLayout() );
  }

  /**
   * Replaces the container's content and revalidates it. The repaint is skipped while the
   * container is not in a window, as during construction.
   */
  private void showComponent( final JComponent _component )
  {
    Window _ancestor;
    container.removeAll();
    container.addCenter( _component );
    container.revalidate();
    if( ( _ancestor = ComponentUtils.getWindowAncestor( container ) ) != null )
    {
      _ancestor.repaint();
    }
  }

  /**
   * The first add index is 0 for the side components and 2 for viewports, bars and connectors. By
   * the second index the order is: left bar, left pane, left connector, right bar, right pane,
   * right connector, middle pane, middle bar. Unlike the other layouts, setupColumns is not
   * called.
   */
  private JComponent buildDefaultLayout()
  {
    LayoutBuilder _builder;
    _builder = new LayoutBuilder();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.addColumn();
    _builder.setupRows();
    _builder.setupGrid();
    _builder.add( leftComponent, 0, 1 );
    _builder.add( middleComponent, 0, 6 );
    _builder.add( leftScroll, 2, 0 );
    _builder.add( leftPane.scrollPane, 2, 1 );
    _builder.add( middlePane.scrollPane, 2, 6 );
    _builder.add( middleScroll, 2, 7 );
    _builder.add( rightComponent, 0, 4 );
    _builder.add( rightPane.scrollPane, 2, 4 );
    _builder.add( rightScroll, 2, 3 );
    _builder.add( leftSplitter, 2, 2 );
    _builder.add( rightSplitter, 2, 5 );
    return _builder.panel;
  }

  /**
   * Two-pane variant with only the left and right panes and the left connector. The right bar at
   * index 4 mirrors the left bar at 0.
   */
  private JComponent buildSecondLayout()
  {
    LayoutBuilder _builder;
    _builder = new LayoutBuilder();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.setupColumns();
    _builder.setupRows();
    _builder.setupGrid();
    _builder.add( leftComponent, 0, 1 );
    _builder.add( leftScroll, 2, 0 );
    _builder.add( leftPane.scrollPane, 2, 1 );
    _builder.add( rightComponent, 0, 3 );
    _builder.add( rightPane.scrollPane, 2, 3 );
    _builder.add( rightScroll, 2, 4 );
    _builder.add( leftSplitter, 2, 2 );
    return _builder.panel;
  }

  /**
   * Two-pane variant: the right pane at index 1 and the middle pane at 3, joined by the right
   * connector, with each bar on the outer side.
   */
  private JComponent buildThirdLayout()
  {
    LayoutBuilder _builder;
    _builder = new LayoutBuilder();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.addRow();
    _builder.addColumn();
    _builder.setupColumns();
    _builder.setupRows();
    _builder.setupGrid();
    _builder.add( middleComponent, 0, 3 );
    _builder.add( middlePane.scrollPane, 2, 3 );
    _builder.add( middleScroll, 2, 4 );
    _builder.add( rightComponent, 0, 1 );
    _builder.add( rightPane.scrollPane, 2, 1 );
    _builder.add( rightScroll, 2, 0 );
    _builder.add( rightSplitter, 2, 2 );
    return _builder.panel;
  }
}
