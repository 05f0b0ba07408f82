package evdarix.milibrisreader;

/** The dispatcher coroutines run on when none is named; the main dispatcher stands for it here. */
public class DefaultScheduler {
}
