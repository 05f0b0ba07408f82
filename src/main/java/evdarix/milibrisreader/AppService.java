package evdarix.milibrisreader;

/** The app-wide service a {@link ServiceBundle} hands out with its session store and logger. */
public interface AppService {
}
