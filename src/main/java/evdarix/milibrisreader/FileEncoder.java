/*
 * Writes a FileRecord's name and contents into an ObjectEncoderContext under the "filename" and
 * "contents" field descriptors.
 */
package evdarix.milibrisreader;

import java.io.IOException;

/** Encoder for FileRecord. */
public final class FileEncoder implements ObjectEncoder2 {
  public static final FileEncoder INSTANCE = new FileEncoder();

  public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.of("filename");
  public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.of("contents");

  @Override
  public void encode(Object obj, Object context) throws IOException {
    FileRecord input = (FileRecord) obj;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    // The record is read through FileData, so the object passed must be both a FileRecord and a
    // FileData, or a ClassCastException is thrown.
    ctx.add(FILENAME_KEY, ((FileData) input).name);
    ctx.add(CONTENTS_KEY, ((FileData) input).contents);
  }
}
