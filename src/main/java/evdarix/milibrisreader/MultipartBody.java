package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A multipart request body: parts separated by a boundary, each with its headers.
 */
public final class MultipartBody extends BodyPart {
    public static final MediaType defaultType = MediaType.parse("multipart/mixed");
    public static final MediaType multipartType = MediaType.parse("multipart/form-data");

    public final ByteString boundary;
    public final MediaType type;
    public final List parts;

    public MultipartBody(ByteString boundary, MediaType type, List parts) {
        this.boundary = boundary;
        this.type = type;
        this.parts = parts;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(type + "; boundary=" + boundary.toStringUtf8());
    }

    @Override
    public long contentLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return -1L;
        }
        return out.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] dashes = "--".getBytes(StandardCharsets.UTF_8);
        byte[] crlf = "\r\n".getBytes(StandardCharsets.UTF_8);
        for (Object p : parts) {
            MultipartPart part = (MultipartPart) p;
            out.write(dashes);
            out.write(boundary.toByteArray());
            out.write(crlf);
            if (part.headers != null) {
                out.write(part.headers.toString().getBytes(StandardCharsets.UTF_8));
            }
            MediaType contentType = part.body.contentType();
            if (contentType != null) {
                out.write(("Content-Type: " + contentType + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(crlf);
            part.body.writeTo(out);
            out.write(crlf);
        }
        out.write(dashes);
        out.write(boundary.toByteArray());
        out.write(dashes);
        out.write(crlf);
    }
}
