/*
 * Shows task progress as a percentage label at the bottom of a container. The label is added while
 * work is in progress and removed again once progress reaches exactly 1.0.
 */
package talvatra;

import javax.swing.JLabel;

public final class ProgressLabelListener implements ProgressListener2 {
    private final BorderPanel container;
    private final JLabel label;

    private double progress;
    private String message;

    public ProgressLabelListener(BorderPanel container) {
        this.container = container;
        this.label = new JLabel();
        // Starting at 1.0 means idle, so no label is shown until a lower value arrives.
        this.progress = 1.0D;
    }

    public final void setProgress(double progress) {
        this.progress = progress;
        
        // Reaching completion clears the message, so the next run does not show the old text.
        if (progress == 1.0D) {
           this.message = null;
        }
        
        this.updateLabel();
    }

    public final void accept(String message) {
       this.message = message;
       this.updateLabel();
    }

    private void updateLabel() {
        if (this.progress == 1.0D) {
            this.label.setText("");
            this.container.remove(this.label);
            this.container.revalidate();
        } else {
           // For example, progress 0.425 with the message "Loading" shows "42% - Loading"; the
           // cast truncates rather than rounds.
           final String suffix = this.message != null ? " - " + this.message : "";
           this.label.setText(((int) (this.progress * 100.0D)) + "%" + suffix);
            
            // The label is added only when it has no parent, so repeated updates never add it
            // twice.
            if (this.label.getParent() == null) {
                this.container.addSouth(this.label);
                this.container.revalidate();
            }
        }
    }

}
