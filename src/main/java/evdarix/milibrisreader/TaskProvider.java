package evdarix.milibrisreader;

/** Source of a component's task services. */
public interface TaskProvider {
}
