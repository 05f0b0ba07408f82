package evdarix.milibrisreader;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/**
 * Clicks of the search screen's bar: kind 0 back, kind 1 voice search (when a speech recogniser is
 * installed), kind 2 clears the query.
 */
public final class SearchClickListener implements View.OnClickListener {
    /** Request code under which the screen receives the recognised speech. */
    public static final int VOICE_REQUEST_CODE = 5346;

    public final SearchFragment fragment;
    public final int kind;

    public SearchClickListener(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.requireActivity().onBackPressed();
                return;
            case 1:
                startVoiceSearch(fragment);
                return;
            default:
                fragment.searchEditText.setText("");
        }
    }

    /** Opens the speech recogniser; returns false when none is installed. */
    public static boolean startVoiceSearch(SearchFragment fragment) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        if (fragment.requireActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        fragment.startActivityForResult(intent, VOICE_REQUEST_CODE);
        return true;
    }
}
