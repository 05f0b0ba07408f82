package evdarix.milibrisreader;

/**
 * One part of a multipart body: its headers and its body.
 */
public final class MultipartPart {
    public final Object headers;
    public final BodyPart body;

    public MultipartPart(Object headers, BodyPart body) {
        this.headers = headers;
        this.body = body;
    }
}
