/*
 * Command under the check-out strings that, on each perform, creates one ChangeRecorder lazily and
 * records the event's frame only when the event's sink accepts that recorder.
 */
package talvatra;

public final class ChangeEventHandler extends BaseCommand2 {
    private final OptionsProvider model;
    private ChangeRecorder handler;

    public ChangeEventHandler(OptionsProvider model) {
        this.model = model;
        this.setName(CheckoutStrings.getCheckOutTitle());
        this.setDescription(CheckoutStrings.getCheckOutDescription());
    }

    public final void perform(ActionEvent2 context) {
        this.handleEvent((ActionEvent3) context);
    }

    public final boolean isEnabled(ActionEvent2 context) {
        return isAvailable();
    }

    private static boolean isAvailable() {
        return true;
    }

    private void handleEvent(ActionEvent3 eventSink) {
        // Made once from the first event's frame; later events reuse it.
        if (handler == null) {
            handler = new ChangeRecorder(eventSink.frame, this.model);
        }

        if (!eventSink.getSink().accept(handler)) {
            return;
        }

        handler.record(eventSink.frame);
    }
}
