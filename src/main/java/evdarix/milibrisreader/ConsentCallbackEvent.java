package evdarix.milibrisreader;

/** A consent SDK event that carries one of the SDK's callbacks (e.g. the JS error callback). */
public abstract class ConsentCallbackEvent extends ConsentEvent {
}
