package talvatra;

public final class IconProvider {
}
