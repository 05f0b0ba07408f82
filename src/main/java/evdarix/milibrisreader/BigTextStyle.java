package evdarix.milibrisreader;

/**
 * The expanded notification style that shows a longer text (bigText) under the title.
 */
public class BigTextStyle extends NotificationStyle {
}
