/*
 * Asks through the status sink whether to accept a server fingerprint. One dialog is used for a
 * first-seen key and another for a changed key. Each method fills its dialog with the fingerprint
 * and returns the sink's accept answer.
 */
package talvatra;

public final class FingerprintPrompts {
    private final StatusSink repository;
    private final FingerprintDialog newKeyPrompt;
    private final FingerprintDialog changedKeyPrompt;

    /**
     * Both dialogs are created once here and reused for every prompt.
     */
    public FingerprintPrompts(StatusSink repository) {
        this.repository = repository;
        newKeyPrompt = new FingerprintDialog("Please check the server's finger print. Is following fingerprint acceptable?");
        changedKeyPrompt = new FingerprintDialog("The servers fingerprint has changed. Is the changed fingerprint acceptable?");
    }

    public final boolean confirmChangedKey(Fingerprint fingerprint) {
        changedKeyPrompt.setFingerprints(fingerprint);
        return repository.accept(changedKeyPrompt);
    }

    public final boolean confirmNewKey(Fingerprint fingerprint) {
        newKeyPrompt.setFingerprints(fingerprint);
        return repository.accept(newKeyPrompt);
    }
}
