package evdarix.milibrisreader;

/** A request a reader session serves once its product is fetched; no file gives its contents. */
public final class SessionRequest {
}
