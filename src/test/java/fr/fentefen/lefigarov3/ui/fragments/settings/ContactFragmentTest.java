package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.HelpTopics;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact topics, reached from settings, help, contact: a signed-out reader's topics are listed and a topic opens a support mail about it. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @Test
    public void topicOpensASupportMail() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        activity.findViewById(R.id.settings_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.faq_contact_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup topics = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.help_items);

        HelpTopics first = null;
        for (HelpTopics topic : HelpTopics.values()) if (topic.isNotConnected() && first == null) first = topic;
        String topicText = activity.getString(first.getTopicId());
        assertEquals(topicText, ((TextView) topics.getChildAt(0).findViewById(R.id.contact_item_text)).getText().toString());

        topics.getChildAt(0).findViewById(R.id.contact_item_layout).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(first.getSubjectId(), activity.getString(R.string.help_app_name)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
