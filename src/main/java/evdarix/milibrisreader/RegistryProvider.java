package evdarix.milibrisreader;

/** Source of the registry a component looks its services up in. */
public interface RegistryProvider {
}
