package talvatra;

public final class ChangeProcessor {
}
