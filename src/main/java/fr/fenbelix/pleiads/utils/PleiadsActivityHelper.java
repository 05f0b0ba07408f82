package fr.fenbelix.pleiads.utils;

import android.content.Context;
import android.content.Intent;

import fr.fenbelix.pleiads.ui.activities.PleiadsActivity;

/**
 * Opens the pleiads screen for one pleiads id, as a sponsored ad click or a push does.
 */
public class PleiadsActivityHelper {

    public static void openPleiadsActivity(Context context, String pleiadsId) {
        Intent intent = new Intent(context, PleiadsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("pleiads_id", pleiadsId);
        context.startActivity(intent);
    }
}
