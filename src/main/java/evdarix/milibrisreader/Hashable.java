package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An object which can contribute information to a hash.
 */
public interface Hashable {

  /**
   * Charset used to turn strings into bytes for the hash.
   */
  Charset utf8Charset = Charset.forName("UTF-8");

  /**
   * Updates the {@link MessageDigest} with the data of this object that will contribute to the
   * hash.
   *
   * @param messageDigest an ongoing hash computation.
   */
  void updateDigest(MessageDigest messageDigest);

  /** Returns true iff the given object has content equal to this. */
  @Override
  boolean equals(Object other);

  /** Returns a hash of this object's contents. */
  @Override
  int hashCode();
}
