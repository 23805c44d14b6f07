/*
 * Shows a fraction on a JProgressBar ranging from 0 to 100. setProgress stores the latest value
 * under the instance lock and schedules a BackgroundTask2, created with 500 and false. That task
 * passes the stored value to updateBar, which asserts it runs on the event thread for the bar.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

public final class ProgressBarModel implements ProgressHolder {
    private final JProgressBar bar = new JProgressBar();
    private double progress;
    private final BackgroundTask2 updateTimer;

    public ProgressBarModel() {
        this.bar.setMinimum(0);
        this.bar.setMaximum(100);

        this.updateTimer = new BackgroundTask2(500, false) {
            public final void run() {
                ProgressBarModel.this.updateBar(ProgressBarModel.this.progress);
            }
        };
    }

    public final JComponent getComponent() {
        return this.bar;
    }

    public final void setProgress(double percent) {
        synchronized (this) {
            this.progress = percent;
        }
        this.updateTimer.schedule();
    }

    public final void updateBar(double percent) {
        SwingUtils.assertEdtFor(this.bar);

        // NaN switches the bar to indeterminate mode.
        if (Double.isNaN(percent)) {
            this.bar.setIndeterminate(true);
        } else {
            this.bar.setIndeterminate(false);
            // Clamped to 0..1 and then truncated to a percentage; 0.456 shows 45, and 1.7 shows
            // 100.
            percent = MathUtils.clamp(0.0D, percent, 1.0D);
            int percentInt = (int)(percent * 100.0);
            this.bar.setValue(percentInt);
        }
    }
}
