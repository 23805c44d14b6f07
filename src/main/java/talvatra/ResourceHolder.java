package talvatra;

public abstract class ResourceHolder {
}
