package evdarix.milibrisreader;

public final class Placeholder {}
