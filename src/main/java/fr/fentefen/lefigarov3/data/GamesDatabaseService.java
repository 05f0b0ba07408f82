/*
 * Opens the game databases away from the main thread. The INITIALIZE_GAME_DATABASE request makes
 * the worker call getInstance on CountDatabaseHelper and SevenDatabaseHelper, so any asset copy
 * done by CountDatabaseHelper runs in the background.
 */
package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class GamesDatabaseService extends IntentService {
    private static final String TAG = GamesDatabaseService.class.getSimpleName();

    private static final int INITIALIZE_GAME_DATABASE = 1;

    public GamesDatabaseService() {
        super(TAG);
    }

    private void initializeGameDatabase() {
        CountDatabaseHelper.getInstance(this);
        fr.fenbelix.crosswords.data.SevenDatabaseHelper.getInstance(this);
    }

    public static void initializeGameDatabase(Context context) {
        // Exceptions from startService are ignored, which leaves initialization to the next
        // getInstance call made elsewhere.
        try {
            Intent intent = new Intent(context, GamesDatabaseService.class);
            intent.putExtra(Intent.EXTRA_TEXT, INITIALIZE_GAME_DATABASE);
            context.startService(intent);
        } catch (Exception ignore) {}
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        // Any code other than 1, including a missing extra read as 0, throws.
        int eventType = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
        switch (eventType) {
            case INITIALIZE_GAME_DATABASE:
                initializeGameDatabase();
                break;
            default: throw new UnsupportedOperationException("DatabaseService hasn't recognized: " + eventType);
        }
    }
}
