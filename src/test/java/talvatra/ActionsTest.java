/*
 * Tests actions as they are used in menus, toolbars, tables and split panes. Nearly every check
 * runs on the event thread through onEdt, which returns any failure to the JUnit thread. The
 * checks cover the stop action of a progress tracker, a move-to-end command bound to a table
 * selection, menus built with separators, check items and mnemonics, toolbar buttons that share
 * the same actions, and key bindings that move a split pane's divider.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Actions as the program builds them: enabled from state and selection, shown in menus and
 * toolbars with their names, icons, accelerators and mnemonics.
 */
public class ActionsTest {

  @Test
  public void stopIsEnabledWhileACommandRuns() throws Exception {
    ProgressTracker tracker = new ProgressTracker(new DebugLogConfig(new JFrame()));
    final BaseAction stop = tracker.getCancelButton();
    assertEquals(CommandLabels.getStopLabel(), stop.getName());
    assertNotNull(stop.getIcon());
    assertFalse(stop.isEnabled());

    // A one-element array lets the anonymous class count its calls.
    final int[] cancelled = new int[1];
    tracker.register(new Cancellable() {
      public void cancel() {
        cancelled[0]++;
      }
    });
    onEdt(new Runnable() {
      public void run() {
        assertTrue(stop.isEnabled());
        stop.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    assertEquals(1, cancelled[0]);

    tracker.reset();
    onEdt(new Runnable() {
      public void run() {
        assertFalse(stop.isEnabled());
      }
    });
  }

  @Test
  public void moveToEndFollowsTheTableSelection() throws Exception {
    // Real files in a temporary directory, because each FileDetails is built from a File.
    File dir = Files.createTempDirectory("rows").toFile();
    final FileDetails a = details(dir, "a");
    final FileDetails b = details(dir, "b");
    final FileDetails c = details(dir, "c");
    onEdt(new Runnable() {
      public void run() {
        ObservableList items = new ObservableList(Arrays.asList(new Object[] {a, b, c}));
        FileTableAdapter adapter = FileTableAdapter.create(Collections.singletonList(new NameColumn()));
        SelectableTable table = SelectableTable.create((ColumnTableModel) adapter.model);
        adapter.setSelection(items);
        RowSelection selection = new RowSelection(table);
        // The command reads its enabled state from the row selection and acts on items through the
        // move model.
        BaseCommand2 moveToEnd = ActionEvent2.create(selection, new MoveToEndModel(items));

        // With no row selected the command is disabled.
        assertFalse(moveToEnd.isEnabled());
        table.getSelectionModel().setSelectionInterval(0, 0);
        assertTrue(moveToEnd.isEnabled());

        // With row 0 (a) selected, the list changes from [a, b, c] to [b, a, c]: a moves down by
        // one place.
        moveToEnd.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
        assertEquals(Arrays.asList(new Object[] {b, a, c}), items);
        // The moved row stays selected.
        assertSame(a, TableRowSelection.selectedItem(table));

        // The last row, index 2, leaves the command disabled.
        table.getSelectionModel().setSelectionInterval(2, 2);
        assertFalse(moveToEnd.isEnabled());

        // A read-only or disabled context disables its commands, whatever the selection.
        table.getSelectionModel().setSelectionInterval(0, 0);
        assertTrue(moveToEnd.isEnabled());
        selection.setReadOnly(true);
        assertFalse(moveToEnd.isEnabled());
        selection.setReadOnly(false);
        assertTrue(moveToEnd.isEnabled());
        selection.setEnabled(false);
        assertFalse(moveToEnd.isEnabled());
        assertFalse(table.isEnabled());
      }
    });
  }

  @Test
  public void menusAndToolbarsAreBuiltFromActions() throws Exception {
    onEdt(new Runnable() {
      public void run() {
        BaseAction stop = new ProgressTracker(new DebugLogConfig(new JFrame())).getCancelButton();
        final int[] runs = new int[1];
        ObserverList ignoreWhitespace = new ObserverList();
        BaseAction toggle = new ToggleAction(new Task() {
          public void run() {
            runs[0]++;
          }
        }, ignoreWhitespace);
        BaseAction first = checkable("First");
        BaseAction second = checkable("Second");
        ActionGroup group = new ActionGroup();
        group.register(first);
        group.register(second);

        // Separators are added at the start, twice in a row and at the end to check that build
        // drops the extra ones.
        MenuBuilderHelper helper = new MenuBuilderHelper(MenuLabels2.getViewMenuLabel(), false);
        helper.addSeparator();
        helper.add(stop);
        helper.add(toggle);
        helper.addSeparator();
        helper.addSeparator();
        helper.add(first);
        helper.add(second);
        helper.addSeparator();
        JMenu menu = helper.build();

        // Separators only between items: none leading, doubled or trailing.
        assertEquals(5, menu.getMenuComponentCount());
        // Expected order: 0 stop, 1 toggle, 2 separator, 3 first, 4 second.
        assertTrue(menu.getMenuComponent(2) instanceof JSeparator);
        JMenuItem stopItem = (JMenuItem) menu.getMenuComponent(0);
        assertEquals(CommandLabels.getStopLabel(), stopItem.getText());
        assertFalse(stopItem.isEnabled());

        // The compare windows' toggle: its own accelerator, a check mark that follows the flag.
        JCheckBoxMenuItem toggleItem = (JCheckBoxMenuItem) menu.getMenuComponent(1);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_I, Accelerators.acceleratorModifier), toggleItem.getAccelerator());
        assertFalse(toggleItem.isSelected());
        // One click runs the task once, sets the flag active and checks the item.
        toggleItem.doClick();
        assertTrue(ignoreWhitespace.active);
        assertEquals(1, runs[0]);
        assertTrue(toggleItem.isSelected());

        JCheckBoxMenuItem firstItem = (JCheckBoxMenuItem) menu.getMenuComponent(3);
        JCheckBoxMenuItem secondItem = (JCheckBoxMenuItem) menu.getMenuComponent(4);
        // The group allows one checked item: selecting first unchecks second.
        assertTrue(group.select(second));
        assertTrue(secondItem.isSelected());
        assertTrue(group.select(first));
        assertTrue(firstItem.isSelected());
        assertFalse(secondItem.isSelected());

        // The toolbar button and the menu item share the stop action, so enabling the action
        // enables both.
        MenuModel toolbar = MenuModel.create("main");
        JButton button = toolbar.add(stop);
        assertEquals(CommandLabels.getStopTooltip(), button.getToolTipText());
        assertFalse(button.isEnabled());
        stop.setEnabled(true);
        assertTrue(button.isEnabled());
        assertTrue(stopItem.isEnabled());

        // The table's popup is the menu's popup, shown from the table and its scroll pane.
        ResourceSet table = ResourceSet.of(ColumnTableModel.create(Collections.singletonList(new NameColumn())));
        table.popupHandle = MenuHandle.wrap(menu.getPopupMenu());
        assertSame(menu.getPopupMenu(), TableScrollPane.of(table).getPopupMenu());

        // Mnemonics are set only by assignAll, after both menus are in the bar; the test expects V
        // and H.
        JMenuBar bar = new JMenuBar();
        MnemonicAssigner mnemonics = MnemonicAssigner.createFull();
        MenuUtils.addMenu(bar, menu, mnemonics);
        MenuUtils.addMenu(bar, new MenuBuilderHelper(MenuLabels2.getHelpMenuLabel(), false).build(), mnemonics);
        mnemonics.assignAll();
        assertEquals('V', bar.getMenu(0).getMnemonic());
        assertEquals('H', bar.getMenu(1).getMnemonic());
      }
    });
  }

  @Test
  public void splitPaneKeysMoveTheDivider() throws Exception {
    onEdt(new Runnable() {
      public void run() {
        JTree tree = new JTree();
        JTable table = new JTable();
        JSplitPane pane = SplitPaneFactory.createSplitPane(tree, table, new JTree(), new JTable());
        pane.setSize(400, 200);
        pane.doLayout();
        pane.setDividerLocation(100);

        int modifiers = Accelerators.acceleratorModifier | InputEvent.ALT_MASK;
        press(table, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, modifiers));
        assertEquals(110, pane.getDividerLocation());
        press(tree, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, modifiers));
        assertEquals(100, pane.getDividerLocation());
        press(tree, KeyStroke.getKeyStroke(KeyEvent.VK_UP, modifiers));
        assertEquals(pane.getMaximumDividerLocation(), pane.getDividerLocation());
      }
    });
  }

  /**
   * Finds the action bound to the key in the component's default input map and runs it directly,
   * with no key event sent; a missing binding fails the test.
   */
  private static void press(javax.swing.JComponent component, KeyStroke key) {
    Object name = component.getInputMap().get(key);
    assertNotNull(name);
    component.getActionMap().get(name).actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, null));
  }

  /**
   * A checkable action whose perform does nothing; only its check state is tested.
   */
  private static BaseAction checkable(String name) {
    BaseAction action = new BaseAction(name) {
      public void perform2() {
      }
    };
    action.setCheckable(true);
    return action;
  }

  /**
   * Creates the file empty so that it exists on disk when FileDetails is built.
   */
  private static FileDetails details(File dir, String name) throws Exception {
    File file = new File(dir, name);
    file.createNewFile();
    return new FileDetails(file);
  }

  /**
   * invokeAndWait runs the body on the event thread. Any failure is caught there and thrown again
   * here: an Error such as AssertionError unchanged, anything else wrapped in a RuntimeException.
   */
  private static void onEdt(Runnable body) throws Exception {
    final Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          body.run();
        }
        catch (Throwable t) {
          failure[0] = t;
        }
      }
    });
    if (failure[0] instanceof Error) {
      throw (Error) failure[0];
    }
    if (failure[0] != null) {
      throw new RuntimeException(failure[0]);
    }
  }
}
