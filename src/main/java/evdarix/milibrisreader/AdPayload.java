package evdarix.milibrisreader;

/** The reward an ad grants: its type and amount. */
public interface AdPayload {
    String getType();

    int getAmount();
}
