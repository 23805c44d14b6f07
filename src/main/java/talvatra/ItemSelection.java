package talvatra;

public final class ItemSelection {
}
