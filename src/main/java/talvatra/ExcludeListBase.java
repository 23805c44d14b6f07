package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import org.tmatesoft.svn.core.SVNException;

/**
 * The Commit wizard. The options page comes first; leaving it collects the committable changes of
 * the targets in the background. With Smart Move a page with the detected moves follows. The last
 * page lists the changes, each of which may be left out, and takes the commit message.
 * Subclasses name the targets.
 */
public abstract class ExcludeListBase extends DialogContext implements SettingsListener {
  private final SettingsPanel6 optionsPage;
  private final ListViewPanel movesPage;
  private final ConfirmationPage confirmationPage = new ConfirmationPage();
  private final NodeProvider layouts;
  private final RepositoryHolder clients;
  private final Tagged queue;
  private final ContextProvider settings;
  private ProjectContext context;
  private boolean keepLocks;
  private Set changes = Collections.EMPTY_SET;

  /**
   * The working-copy items (CommandTargets) whose changes are committed.
   */
  public abstract Set getExcludedPaths();

  public ExcludeListBase(SettingsPanel6 optionsPage, NodeProvider layouts, RepositoryHolder clients, Tagged queue,
      ContextProvider settings) {
    super(new ErrorReporter());
    this.optionsPage = optionsPage;
    this.layouts = layouts;
    this.clients = clients;
    this.queue = queue;
    this.settings = settings;
    this.title = CommitLabels.commitTitle();
    addSection(optionsPage);
    // The Smart Move page exists only where its option can be chosen.
    this.movesPage = License.getCurrent().hasLicenseDates() ? new ListViewPanel() : null;
    if (movesPage != null) {
      addSection(movesPage);
    }
    addSection(confirmationPage);
    finishAction.setName(CommitLabels.commitActionLabel());
    init();
  }

  /**
   * The first project also gets the page its "Get from Log" button.
   */
  public final void setContext(ProjectContext context) {
    if (this.context == null) {
      confirmationPage.buttons.add(new JButton(new TextInputAction(confirmationPage.message, layouts, clients, queue,
          context.getSettings())));
    }
    this.context = context;
  }

  public void resetResult() {
    super.resetResult();
    optionsPage.loadSettings();
    if (movesPage != null) {
      movesPage.reset();
    }
    changes = Collections.EMPTY_SET;
    confirmationPage.message.setText2(settings.getRootNode().getCustomMessage());
  }

  /**
   * True unless the working copy is a tag of a complete repository layout and the user does not
   * want to commit there.
   */
  public final boolean confirmTagCommit() {
    RepositoryLocation2 location = context.getContext().node.url;
    RepositoryLayout2 layout = location != null ? layouts.getNode(location) : null;
    if (layout == null || !layout.isComplete() || !layout.getTagsUrl().isAncestorOf(location)) {
      return true;
    }
    return context.getSettings().matchRecord(CommitLabels.tagCommitWarning(), CommitLabels.commitTitle(),
        CommitLabels.continueLabel(), false);
  }

  /**
   * Leaving the options page: saves them, then collects the changes on the task queue and goes on
   * once they are known.
   */
  public final void onStateChanged(final boolean recurse, boolean keepLocks, final boolean smartCommit,
      final boolean smartMove, final boolean removeParents, final boolean removeEmptyParents) {
    optionsPage.saveSettings();
    this.keepLocks = keepLocks;
    final List targets = new ArrayList(getExcludedPaths());
    final WorkingCopyRoot root = context.getWorkingCopy();
    listPanel.setEnabled(false);
    queue.visit(new RepositoryTask(clients.getSource(), context.getSettings()) {
      public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel)
          throws ProfileException, SVNException {
        progress.accept(CommitLabels.collectingFilesLabel());
        try {
          final Set found = collectChanges(targets, recurse, smartCommit, removeParents, removeEmptyParents, root, factory, progress);
          final Set detected = smartMove ? findMoves(found, root, factory, settings.getOptions().createReader(), progress, cancel)
              : Collections.EMPTY_SET;
          SwingUtils.runOnEdt(new Runnable() {
            public void run() {
              changes = found;
              if (movesPage != null) {
                movesPage.updateItems(detected);
              }
              confirmationPage.show(changes);
              proceed();
            }
          });
        } finally {
          SwingUtils.runOnEdt(new Runnable() {
            public void run() {
              listPanel.setEnabled(true);
            }
          });
        }
      }
    });
  }

  /**
   * Leaving the Smart Move page: each chosen move replaces the missing file's removal and the
   * unversioned file's addition by one moved change.
   */
  public final void register(Set chosenMoves) {
    Set result = new HashSet();
    Set replaced = new HashSet();
    for (Iterator it = chosenMoves.iterator(); it.hasNext();) {
      ScoredPair pair = (ScoredPair) it.next();
      replaced.add(pair.first);
      replaced.add(pair.second);
      result.add(new ConflictItem(pair));
    }
    for (Iterator it = changes.iterator(); it.hasNext();) {
      ChangeListProvider change = (ChangeListProvider) it.next();
      if (!((change instanceof MissingDeleteOperation || change instanceof UnversionedResource)
          && replaced.contains(change.getDescriptor()))) {
        result.add(change);
      }
    }
    changes = result;
    confirmationPage.show(changes);
    proceed();
  }

  /**
   * The changes left checked on the last page.
   */
  public final Set getChanges() {
    return confirmationPage.getChecked();
  }

  /**
   * The commit message, or the empty string.
   */
  public final String getMessage() {
    String message = confirmationPage.message.getText();
    return message != null ? message : "";
  }

  public final boolean isKeepLocks() {
    return keepLocks;
  }

  /**
   * The committable changes below the targets, as StatusCollector3 finds them, plus a check of
   * each parent directory of a removed item (with removeEmptyParents, of all its ancestors) that
   * removes it when it is left empty.
   */
  public static Set collectChanges(Collection targets, boolean recurse, boolean smartCommit, boolean removeParents,
      boolean removeEmptyParents, WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress)
      throws SVNException {
    StatusCollector3 collector = new StatusCollector3(root, smartCommit, smartCommit, progress);
    for (Iterator it = targets.iterator(); it.hasNext();) {
      File file = root.toFile(((CommandTarget) it.next()).path);
      factory.createStatusClient(null).doStatus(file, recurse, false, false, false, false, collector);
    }
    Set result = new HashSet(collector.reportItems);
    if (removeParents) {
      Set parents = new HashSet();
      for (Iterator it = collector.reportItems.iterator(); it.hasNext();) {
        ChangeListProvider change = (ChangeListProvider) it.next();
        boolean removed = change instanceof MissingDeleteOperation
            || (change instanceof CommittableEntry && ((CommittableEntry) change).state == ChangeKind3.REMOVED);
        RepoPath parent = removed ? change.getDescriptor().getParent() : null;
        while (parent != null && parent.getParent() != null && parents.add(parent)) {
          result.add(new EmptyParentCommand(parent));
          parent = removeEmptyParents ? parent.getParent() : null;
        }
      }
    }
    return result;
  }

  /**
   * The likely moves between missing and unversioned files among the changes.
   */
  public static Set findMoves(Set changes, WorkingCopyRoot root, ClientFactory factory, ReaderFactory reader,
      ProgressListener2 progress, CancelToken cancel) throws SVNException, ProfileException {
    List missing = new ArrayList();
    List unversioned = new ArrayList();
    for (Iterator it = changes.iterator(); it.hasNext();) {
      ChangeListProvider change = (ChangeListProvider) it.next();
      if (change.getDescriptor() instanceof NodeLocator) {
        if (change instanceof MissingDeleteOperation) {
          missing.add(change.getDescriptor());
        } else if (change instanceof UnversionedResource) {
          unversioned.add(change.getDescriptor());
        }
      }
    }
    if (missing.isEmpty() || unversioned.isEmpty()) {
      return Collections.EMPTY_SET;
    }
    return new MatchFinder2(root, factory, reader).findMatches(missing, unversioned, progress, cancel);
  }

  /**
   * The last page: the changes with a check box each, and the commit message.
   */
  private static final class ConfirmationPage extends AbstractPage {
    private final ChangeIconProvider icons = new ChangeIconProvider();
    private final DefaultListModel entries = new DefaultListModel();
    private final JList list = new JList(entries);
    final TextAreaField message = new TextAreaField("Message");
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    private final JPanel panel = new JPanel(new BorderLayout(0, DialogPane.getDefaultGap()));

    ConfirmationPage() {
      super(CommitLabels.confirmationTitle());
      list.setCellRenderer(new ListCellRenderer() {
        private final JPanel row = new JPanel();
        private final JCheckBox box = new JCheckBox();
        private final JLabel label = new JLabel();

        {
          row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
          row.add(box);
          row.add(label);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
          MenuEntry entry = (MenuEntry) value;
          box.setSelected(entry.enabled);
          label.setIcon(entry.icon);
          label.setText(entry.getLabel() + " (" + entry.action.getName() + ")");
          row.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
          return row;
        }
      });
      list.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          int index = list.locationToIndex(e.getPoint());
          if (index >= 0) {
            MenuEntry entry = (MenuEntry) entries.get(index);
            entry.enabled = !entry.enabled;
            list.repaint();
          }
        }
      });
      message.setLineWrapping(true);
      message.setWordWrap(true);
      JPanel messagePanel = new JPanel(new BorderLayout());
      messagePanel.add(message.getComponent(), BorderLayout.NORTH);
      messagePanel.add(message.getInputComponent(), BorderLayout.CENTER);
      messagePanel.add(buttons, BorderLayout.SOUTH);
      panel.add(new JScrollPane(list), BorderLayout.CENTER);
      panel.add(messagePanel, BorderLayout.SOUTH);
    }

    public JComponent getPanel() {
      return panel;
    }

    void show(Set changes) {
      List sorted = new ArrayList(changes);
      Collections.sort(sorted, new KeyComparator());
      entries.clear();
      for (Iterator it = sorted.iterator(); it.hasNext();) {
        ChangeListProvider change = (ChangeListProvider) it.next();
        entries.addElement(new MenuEntry(change, icons.getIcon(change), icons.getStatusKind(change)));
      }
    }

    Set getChecked() {
      Set result = new HashSet();
      for (int i = 0; i < entries.size(); i++) {
        MenuEntry entry = (MenuEntry) entries.get(i);
        if (entry.enabled) {
          result.add(entry.target);
        }
      }
      return result;
    }
  }
}
