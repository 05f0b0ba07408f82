package evdarix.milibrisreader;

/** What a request fetched: the text of its JSON body. */
public final class ResponseData {
    public final String json;

    public ResponseData(String json) {
        this.json = json;
    }
}
