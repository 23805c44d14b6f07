/*
 * Supplies an editor configuration model and encoding options.
 */
package talvatra;

public interface ModelProvider2
{
	EditorConfig getModel();

	EncodingSetting getOptions();
}
