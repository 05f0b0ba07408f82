package evdarix.milibrisreader;

import libcore.io.Memory;

/**
 * DEFAULT_FLAGS is always 0. Initializing this class also loads libcore.io.Memory.
 */
public abstract class MemoryConstants {

  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    // References the platform Memory class when this class is initialized
    Class<Memory> memoryClass = Memory.class;
  }
}
