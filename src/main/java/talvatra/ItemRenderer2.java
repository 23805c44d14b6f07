package talvatra;

/**
 * A single value renderer for table rows.
 */
public interface ItemRenderer2 {

  /**
   * Title for the column header.
   *
   * @return the column title
   */
  public String getTitle();

  /**
   * Model belonging to this column.
   *
   * @return the model
   */
  public PopupMenuProvider3 getModel();

  /**
   * Renders the value of the current row.
   *
   * @param node the current row
   * @param column the current column
   * @param table the table to configure the renderer for
   * @param errorNode the status to render
   */
  void renderValue(LogNode node, ActionType column, RepositoryPath table, MergeStatus errorNode);

  /**
   * Renders the text of the current row.
   *
   * @param row the current row
   * @param column the current column
   * @param table the table to configure the renderer for
   * @param text the text to render
   */
  public void renderText(LogNode row, ActionType column, RepositoryPath table, String text);
}
