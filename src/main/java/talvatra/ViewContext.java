package talvatra;

public final class ViewContext {
}
