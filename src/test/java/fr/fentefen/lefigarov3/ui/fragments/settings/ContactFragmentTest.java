package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.HelpTopics;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contact topics, reached from settings, help, contact: the topics follow the login state and a topic opens a support mail about it. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    private MainActivity activity;

    @After
    public void resetUser() {
        AppConstants.currentUser = null;
    }

    private ViewGroup openTopics() {
        TestHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        activity.findViewById(R.id.settings_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.faq_contact_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.help_items);
    }

    private static String text(ViewGroup topics, int row) {
        return ((TextView) topics.getChildAt(row).findViewById(R.id.contact_item_text)).getText().toString();
    }

    @Test
    public void topicOpensASupportMail() {
        ViewGroup topics = openTopics();

        HelpTopics first = null;
        for (HelpTopics topic : HelpTopics.values()) if (topic.isNotConnected() && first == null) first = topic;
        String topicText = activity.getString(first.getTopicId());
        assertEquals(topicText, text(topics, 0));

        topics.getChildAt(0).findViewById(R.id.contact_item_layout).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(first.getSubjectId(), activity.getString(R.string.help_app_name)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signedInReaderGetsTheAccountTopicsAndNotTheAccessOne() {
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        ViewGroup topics = openTopics();
        assertEquals(RuntimeEnvironment.getApplication().getString(HelpTopics.TOPIC_1.getTopicId()), text(topics, 0));
        for (int i = 0; i < topics.getChildCount(); i++) assertNotEquals(activity.getString(HelpTopics.TOPIC_ISSUES_WITH_ACCESS.getTopicId()), text(topics, i));
    }
}
