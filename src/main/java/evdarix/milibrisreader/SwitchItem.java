package evdarix.milibrisreader;

/** A settings row with a switch: its title and whether it is on. */
public class SwitchItem {
    public final String title;
    public boolean checked;

    public SwitchItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
}
