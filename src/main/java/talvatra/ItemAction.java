package talvatra;

public final class ItemAction {
}
