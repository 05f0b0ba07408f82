package evdarix.milibrisreader;

/**
 * Controller behind a bound control: a toggle reports its new state, an action button its click.
 */
public interface ClickController {
    void onToggle(boolean checked);

    void onAction();
}
