/*
 * Edits the shared repository profiles through the dialog's list. Added profiles join the
 * profiles' list at once, while deletions are collected and applied only in refresh, which also
 * saves the proxy settings and the profiles. showDialog acquires the profiles' listeners lock
 * before building the dialog and releases it in a finally block, so it is released on confirm,
 * cancel or exception. The list selection enables or disables the actions, and the selection at
 * confirmation becomes the recent profile and the returned result.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The profile manager: the list of repository profiles with Add, Copy, Edit and Delete, and the
 * HTTP proxy settings. Confirming saves both. The profiles lock is held while it is open.
 */
public final class ProfilesProxiesDialog extends ButtonPanel2 {
  private final RepositoryProfiles profiles;
  private final Tagged taskQueue;
  private final StatusSink owner;
  /**
   * One checker built from profiles is handed to every wizard and edit dialog this dialog opens.
   */
  private final DuplicateChecker checker;
  /**
   * Profiles already taken out of the list but still in the profiles; refresh removes them all at
   * once.
   */
  private final List deleted = new ArrayList();
  private final DefaultListModel listModel = new DefaultListModel();
  private final JList list = new JList(listModel);
  private final ProxySettingsPanel proxyPanel = new ProxySettingsPanel();
  private final BaseAction addAction;
  private final BaseAction copyAction;
  private final BaseAction editAction;
  private final BaseAction deleteAction;

  /**
   * Gives the profile selected when the dialog was confirmed, or null.
   */
  public static Editable2 showDialog(Tagged taskQueue, Editable2 selected, StatusSink owner) {
    RepositoryProfiles profiles = RepositoryProfiles.getInstance();
    // Held across the whole dialog, including every nested wizard and edit dialog it opens.
    profiles.listeners.acquire();
    try {
      ProfilesProxiesDialog dialog = new ProfilesProxiesDialog(profiles, taskQueue, selected, owner);
      if (!owner.accept(dialog)) {
        return null;
      }
      return dialog.getSelectedProfile();
    } finally {
      profiles.listeners.release();
    }
  }

  private ProfilesProxiesDialog(RepositoryProfiles profiles, Tagged taskQueue, Editable2 selected, StatusSink owner) {
    Assertions2.notNull(taskQueue);
    Assertions2.notNull(owner);
    this.profiles = profiles;
    this.taskQueue = taskQueue;
    this.owner = owner;
    this.checker = new DuplicateChecker(profiles);
    // The list model starts as a copy of the profiles in their stored order; addToList keeps both
    // in step afterwards.
    for (int i = 0; i < profiles.getProfiles().size(); i++) {
      listModel.addElement(profiles.getProfiles().get(i));
    }
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Without a given profile, the one used last is selected.
    list.setSelectedValue(selected != null ? selected : profiles.getRecentProfile(), true);
    proxyPanel.loadSettings(profiles.getProxy());

    addAction = new BaseAction(RepositoryProfileStrings.getAddLabel()) {
      public final void perform2() {
        addProfile();
      }
    };
    copyAction = new BaseAction(RepositoryProfileStrings.getCopyLabel()) {
      public final void perform2() {
        copyProfile();
      }
    };
    editAction = new BaseAction(RepositoryProfileStrings.getEditLabel()) {
      public final void perform2() {
        editProfile();
      }
    };
    deleteAction = new BaseAction(RepositoryProfileStrings.getDeleteLabel()) {
      public final void perform2() {
        deleteProfile();
      }
    };
    list.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent e) {
        updateActions();
      }
    });
    // Run once here so the actions match the initial selection before any selection event fires.
    updateActions();
    title = RepositoryProfileStrings.getRepositoryProfilesTitle();
  }

  public final Editable2 getSelectedProfile() {
    return (Editable2) list.getSelectedValue();
  }

  /**
   * The new-profile wizard; a finished wizard's profile joins the list.
   */
  public final void addProfile() {
    ProjectPanel2 wizard = new ProjectPanel2(profiles, checker);
    if (owner.accept(wizard) && wizard.location != null) {
      addToList(wizard.location);
    }
  }

  /**
   * Edits a copy of the selected profile, which joins the list once confirmed.
   */
  public final void copyProfile() {
    // The copy is rebuilt through a TreeCache with the profiles' repository types, and its name is
    // cleared so it doesn't carry the original's name.
    Editable2 copy = (Editable2) new TreeCache(getSelectedProfile(), new RepositoryTypes(profiles.context)).build();
    copy.name = null;
    // Only a confirmed edit adds the copy; a cancelled one is dropped.
    if (OperationPanel.showDialog(copy, profiles, taskQueue, checker, owner)) {
      addToList(copy);
    }
  }

  public final void editProfile() {
    OperationPanel.showDialog(getSelectedProfile(), profiles, taskQueue, checker, owner);
    // The edit dialog gets the same object the list holds, so the list only needs redrawing.
    list.repaint();
  }

  /**
   * Leaves the list; the profiles lose it when the dialog is confirmed.
   */
  public final void deleteProfile() {
    Editable2 profile = getSelectedProfile();
    deleted.add(profile);
    listModel.removeElement(profile);
  }

  /**
   * Applies the deletions and saves the proxy settings and the profiles; invalid proxy settings
   * keep the dialog open.
   */
  public final void refresh() {
    try {
      // Saved first so that invalid proxy settings return before any deletion or recent-profile
      // change is applied.
      proxyPanel.saveSettings(profiles.getProxy());
    } catch (OperationException e) {
      ErrorReporter.getInstance().report(e);
      return;
    }
    profiles.getProfiles().removeAll(deleted);
    // A deleted recent profile is forgotten; the current selection, if any, then becomes the
    // recent profile.
    if (deleted.contains(profiles.recentProfile)) {
      profiles.recentProfile = null;
    }
    if (getSelectedProfile() != null) {
      profiles.recentProfile = getSelectedProfile();
    }
    // The profiles are saved before the base class's refresh runs.
    RepositoryProfiles.save();
    super.refresh();
  }

  public final JComponent buildContent() {
    JScrollPane scroll = new JScrollPane(list);
    // The list sits at the top left, with its buttons to its right past the column gap.
    scroll.setPreferredSize(new Dimension(300, 150));

    LayoutBuilder buttons = new LayoutBuilder();
    buttons.addColumn();
    buttons.addRow();
    buttons.addRowSpacing();
    buttons.addRow();
    buttons.addRowSpacing();
    buttons.addRow();
    buttons.addRowSpacing();
    buttons.addRow();
    // Buttons go to rows 0, 2, 4 and 6 of the single column, and the odd rows hold the spacing
    // between them.
    buttons.add(createButton(addAction), 0, 0, true, true, true, false);
    buttons.add(createButton(copyAction), 2, 0, true, true, true, false);
    buttons.add(createButton(editAction), 4, 0, true, true, true, false);
    buttons.add(createButton(deleteAction), 6, 0, true, true, true, false);

    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumnStart();
    builder.addRow();
    builder.addRowSpacingLarge();
    builder.addRow();
    builder.add(scroll, 0, 0);
    builder.add(buttons.panel, 0, 2);
    // The proxy panel fills the row below the large spacing and spans all three columns, under
    // both the list and the buttons.
    builder.add(proxyPanel.createPanel(), 2, 0, 1, 3);
    return builder.panel;
  }

  private static JButton createButton(BaseAction action) {
    return ButtonFactory.createButton(action);
  }

  private void addToList(Editable2 profile) {
    profiles.getProfiles().add(profile);
    listModel.addElement(profile);
    // Selecting the new profile scrolls to it and fires the selection listener, which enables
    // copy, edit and delete.
    list.setSelectedValue(profile, true);
  }

  private void updateActions() {
    // Add is never disabled; the other three need a selected profile.
    boolean selected = getSelectedProfile() != null;
    copyAction.setEnabled(selected);
    editAction.setEnabled(selected);
    deleteAction.setEnabled(selected);
  }
}
