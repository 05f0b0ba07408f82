package evdarix.milibrisreader;

/** Told of the consent status a status check found. */
public interface StatusHandler extends UnaryFunction {
}
