package com.evdarix.onereader.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import android.app.AlertDialog;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The digital-edition reader stays behind its licence: without one it shows why and closes on OK. */
@RunWith(RobolectricTestRunner.class)
public class OneReaderActivityTest {

    @Test
    public void readerWithoutLicenceClosesOnOk() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        OneReaderActivity activity = Robolectric.buildActivity(OneReaderActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
