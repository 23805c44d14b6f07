package talvatra;

/**
 * Supplies the application's check-out options.
 */
public interface OptionsProvider {
  OptionsSettings getOptions2();
}
