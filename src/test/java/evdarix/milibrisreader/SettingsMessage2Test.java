package evdarix.milibrisreader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A builder made for the settings message builds a settings message. */
public class SettingsMessage2Test {
    @Test
    public void createBuilderGivesABuilder() {
        assertTrue(SettingsMessage2.getDefaultInstance().createBuilder().build() instanceof SettingsMessage2);
    }
}
