package evdarix.milibrisreader;

/** Source of the files a component needs; handed through to the intent launcher. */
public interface FileProvider {
}
