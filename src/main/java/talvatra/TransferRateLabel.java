/*
 * Shows either a progress component or a label with the bytes transferred, switching between them
 * through a registry keyed by two marker objects. A non-zero, non-NaN speed selects the progress
 * view. While the speed is zero or NaN, addBytes accumulates bytes and schedules run, which
 * selects the label and shows the total.
 */
package talvatra;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public final class TransferRateLabel extends BackgroundTask2 implements ProgressHolder {

  private final static Object activeMarker = new Object();
  private final static Object idleMarker = new Object();

  /**
   * English symbols make the decimal separator a point in every locale.
   */
  private final static DecimalFormat rateFormat =
    new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

  private final ProgressHolder progressSource;
  private final TruncatingLabel label;
  private final ComponentRegistry panel;
  private long bytesTransferred;
  private double speed;

  public TransferRateLabel(ProgressHolder progressSource) {
    super(100, false);
    this.progressSource = progressSource;

    label = new TruncatingLabel("");
    this.panel = this.buildPanel();
    this.label.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public final void setProgress(double speed) {
    this.speed = speed;

    // A speed of zero or NaN does not switch views, but it is still forwarded to the progress
    // source.
    if (speed != 0 && !Double.isNaN(speed)) {
      if (this.panel.getSelected() != TransferRateLabel.activeMarker) {
        this.panel.select(TransferRateLabel.activeMarker);
      }
    }

    this.progressSource.setProgress(speed);

  }

  public final JComponent getComponent() {
    return this.panel.selector;
  }

  public final void run() {
    if (this.panel.getSelected() != idleMarker) {
      this.panel.select(idleMarker);
    }

    this.label.setText(formatTransferred(this.bytesTransferred));
  }

  public final void reset() {
    this.panel.select(activeMarker);
    // The speed is zero here, so this call only forwards it without switching views; byte counting
    // is enabled again.
    this.setProgress(0);
    this.bytesTransferred = 0;
  }

  public final void addBytes(long bytes) {
    // Bytes reported while a real speed is known are dropped, not counted.
    if (this.speed != 0 && !Double.isNaN(this.speed)) {
      return;
    }

    this.bytesTransferred += bytes;
    this.schedule();
  }

  private ComponentRegistry buildPanel() {
    LayoutBuilder layout = new LayoutBuilder();
    ComponentRegistry secondRegistry;

    // The label panel takes the progress component's current size, which is zero if that component
    // has not been laid out yet.
    Dimension size = this.progressSource.getComponent().getSize();
    layout.setWidth(size.width);
    layout.setHeight(size.height);

    layout.add(this.label, 0, 0);

    secondRegistry = new ComponentRegistry();
    secondRegistry.add(this.progressSource.getComponent(), activeMarker);
    secondRegistry.add(layout.container, idleMarker);
    return secondRegistry;
  }

  /**
   * Uses decimal units with two decimals above 1000 bytes. For example, 999 gives "999 bytes
   * transferred", and 1536000 gives 1536 kB, so it goes on to 1.536 MB and prints "1.54 MB
   * transferred".
   */
  private static String formatTransferred(double bytes) {
    StringBuffer buffer = new StringBuffer();

    if (bytes < 1000.0) {
      buffer.append((int) bytes);
      buffer.append(" bytes");
    }
    else {
      double kilobytes;

      kilobytes = bytes / 1000.0;
      if (kilobytes < 1000.0) {
        buffer.append(rateFormat.format(kilobytes));
        buffer.append(" kB");
      }
      else {
        double megabytes;

        megabytes = kilobytes / 1000.0;
        if (megabytes < 1000.0) {
          buffer.append(rateFormat.format(megabytes));
          buffer.append(" MB");
        }
        else {
          buffer.append(rateFormat.format(megabytes / 1000.0));
          buffer.append(" GB");
        }
      }
    }

    return buffer.toString() + " transferred";
  }

}
