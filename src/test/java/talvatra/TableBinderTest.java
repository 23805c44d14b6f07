package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The list editor of the property and externals dialogs: the form adds, applies and removes the
 * table's items, and the table's selection fills or clears the form.
 */
public class TableBinderTest {

  static final class Item {
    String text;
  }

  /**
   * A one-field form; it refuses a text that another item already has.
   */
  static final class Form implements ViewerListener {
    final ObservableList items = new ObservableList();
    String text;

    public Object collectValues(Object item) {
      Item result = item == null ? new Item() : (Item) item;
      result.text = text;
      return result;
    }

    public void applyValues(Object item) {
      text = ((Item) item).text;
    }

    public void clearFields() {
      text = null;
    }

    public ObservableList getModel() {
      return items;
    }

    public void handle(Object other) throws OperationException {
      if (((Item) other).text.equals(text)) {
        throw new OperationException(null, null);
      }
    }
  }

  private final Form form = new Form();
  private SelectionCommand binder;

  private void onEdt(final Runnable body) throws Throwable {
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          FileTableAdapter adapter = FileTableAdapter.createSelected(new ArrayList());
          binder = SelectionCommand.create(adapter.model, form, new ErrorReporter());
          adapter.setSelection(form.items);
          body.run();
        }
      });
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  @Test
  public void addsAppliesAndRefusesDuplicates() throws Throwable {
    onEdt(new Runnable() {
      public void run() {
        form.text = "a";
        assertTrue(binder.addItem());
        form.text = "b";
        assertTrue(binder.addItem());
        assertEquals(2, form.items.size());
        Item b = (Item) form.items.get(1);
        assertSame(b, binder.rowSelection.getSelectedItem());

        // Another item's text is refused; the item's own text is not.
        form.text = "a";
        assertFalse(binder.addItem());
        assertFalse(binder.isReady());
        assertEquals("b", b.text);
        form.text = "c";
        assertTrue(binder.isReady());
        assertEquals("c", b.text);
        assertEquals(2, form.items.size());
      }
    });
  }

  @Test
  public void selectionFillsFormAndRemoveClearsIt() throws Throwable {
    onEdt(new Runnable() {
      public void run() {
        form.text = "a";
        binder.addItem();
        form.text = "b";
        binder.addItem();

        TableRowSelection.selectRow(binder.table, 0);
        assertEquals("a", form.text);
        assertTrue(binder.canApply());

        // The next row takes the removed one's place; removing the last empties the form.
        binder.remove();
        assertEquals(1, form.items.size());
        assertEquals("b", form.text);
        binder.remove();
        assertEquals(0, form.items.size());
        assertNull(form.text);
        assertFalse(binder.isDeletionAllowed());
      }
    });
  }
}
