/*
 * Fixed English texts for a command-and-arguments form: the two field labels and the messages
 * shown when either field is empty.
 */
package talvatra;

public final class CommandLabels3 {

	public static String getCommandLabel() {
		return "Command";
	}

	public static String getArgumentsLabel() {
		return "Arguments";
	}

	public static String getEmptyCommandMessage() {
		return "The command must not be empty!";
	}

	public static String getEmptyArgumentsMessage() {
		return "The arguments must not be empty!";
	}
}
