package talvatra;

public final class ViewHandle {
}
