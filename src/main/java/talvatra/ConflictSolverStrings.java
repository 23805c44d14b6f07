/*
 * Fixed English labels and descriptions for the conflict-solver settings: the built-in and
 * external solver choices and the left, right and merged file fields.
 */
package talvatra;

public final class ConflictSolverStrings
{
	public static String externalSolverLabel()
	{
		return "External Conflict Solver";
	}

	public static String builtInSolverLabel()
	{
		return "Built-in Conflict Solver";
	}

	public static String mergedFileLabel()
	{
		return "Merged File";
	}

	public static String rightFileLabel()
	{
		return "Right File";
	}

	public static String leftFileLabel()
	{
		return "Left File";
	}

	public static String externalSolverDescription()
	{
		// The embedded newline splits this description onto two lines.
		return "Specify the path to and the necessary parameters for the external\nmerge tool.";
	}

	public static String conflictSolverTitle()
	{
		return "Conflict Solver";
	}

	public static String builtInLabel()
	{
		return "Built-in";
	}
}
