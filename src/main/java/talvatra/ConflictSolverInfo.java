/*
 * Supplies the fixed title and description text, and titleFor puts a file name into the {0} slot,
 * e.g. "a.txt" gives "[a.txt] - Conflict Solver".
 */
package talvatra;

public final class ConflictSolverInfo
{
  public static String getTitle()
  {
    return "Conflict Solver";
  }

  public static String getDescription()
  {
    return "Allows to visually resolve conflicts in conflict files after an update or merge command.";
  }

  public static String titleFor(String filename)
  {
    return MessageFormatter.format("[{0}] - Conflict Solver", filename);
  }
}
