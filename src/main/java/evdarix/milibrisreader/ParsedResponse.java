package evdarix.milibrisreader;

/** A fetched response handed on as it came, for the caller to read. */
public final class ParsedResponse {
    public final ResponseData response;

    public ParsedResponse(ResponseData response) {
        this.response = response;
    }
}
