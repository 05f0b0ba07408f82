package evdarix.milibrisreader;

/** An event of the stories carousel sent to its web unit: a name and its JSON data. */
public class StoryEvent {
    public String name;
    public String data;
}
