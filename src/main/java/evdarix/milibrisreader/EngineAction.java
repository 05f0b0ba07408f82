package evdarix.milibrisreader;

/** An action the consent web engine runs when its state changes. */
public interface EngineAction {
}
