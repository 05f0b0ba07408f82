/*
 * Polled source of samples: readiness, reads into a format holder and buffer, skips, and error
 * reporting.
 */
package evdarix.milibrisreader;

public interface SampleStream {

  boolean isReady();

  int readData(KeyData formatHolder, DecoderBuffer buffer, int readFlags);

  int skipData(long positionUs);

  void maybeThrowError();

}
