package talvatra;

public final class ActionController {
}
