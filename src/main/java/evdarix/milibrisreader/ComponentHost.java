package evdarix.milibrisreader;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an {@link AppCompatActivity}.
 */
public class ComponentHost extends AppCompatActivity {
}
