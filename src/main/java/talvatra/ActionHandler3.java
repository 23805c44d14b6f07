/*
 * Callback contract with a single method that receives an ActionEvent2 to handle.
 */
package talvatra;

public abstract interface ActionHandler3 {

	void handle(ActionEvent2 event);
}
