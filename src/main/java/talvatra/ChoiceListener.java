package talvatra;

/**
 * A listener for changes of the fields of a choice, such as its radio buttons or check boxes.
 */
public interface ChoiceListener extends Configurable {
}
