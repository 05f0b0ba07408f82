package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/** Starts an activity from an intent and hands back its result code and data. */
public final class ResultContract extends ActivityResultContract<Intent, ActivityResult> {
    public final int variant;

    public ResultContract(int variant) {
        this.variant = variant;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
