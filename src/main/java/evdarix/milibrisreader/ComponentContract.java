package evdarix.milibrisreader;

/** The in-app billing service's binder interface, as its client proxy implements it. */
public interface ComponentContract {
}
