/*
 * Receives integer progress updates and supplies a title.
 */
package talvatra;

public interface ProgressReporter {
	void setProgress(int progress);

	String getTitle();
}
