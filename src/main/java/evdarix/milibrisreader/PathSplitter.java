package evdarix.milibrisreader;

import java.util.ArrayList;

/** Holds shared splitters on ':' and '*' together with a list of parts. */
public final class PathSplitter {

  /**
   * Static, so every instance shares the same two splitters.
   */
  public static final CharSplitter colonSplitter = CharSplitter.on(new SingleCharMatcher(':'));
  public static final CharSplitter starSplitter = CharSplitter.on(new SingleCharMatcher('*'));
  public final ArrayList parts = new ArrayList<>();
  public int count;
  public int offset = 0;

  
}
