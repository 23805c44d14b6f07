package talvatra;

public final class TreeNodes {
}
