package evdarix.milibrisreader;

/** Controls the route now selected, for as long as it stays selected. */
public interface RouteController {
}
