package evdarix.milibrisreader;

/** Told when the user clicks an in-app message, with the action the click triggered. */
public interface ClickListener {
    void messageClicked(FiamMessage message, Object action);
}
