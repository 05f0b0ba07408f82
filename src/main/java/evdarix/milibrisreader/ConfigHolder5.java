package evdarix.milibrisreader;

public final class ConfigHolder5 {
   public static final ConfigHolder5 INSTANCE = new ConfigHolder5();
   public int revision;
   public final ConfigStore store = new ConfigStore();
}
