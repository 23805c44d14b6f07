package talvatra;

/**
 * Token for restricting creation of {@link DummyCreator}.
 */
public final class DummyCreatorToken {
}
