package evdarix.milibrisreader;

public abstract class JsCallbackEvent {
}
