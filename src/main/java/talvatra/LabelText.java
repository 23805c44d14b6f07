package talvatra;

public final class LabelText {
}
