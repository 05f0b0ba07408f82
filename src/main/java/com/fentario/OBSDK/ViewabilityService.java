package com.fentario.OBSDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;

import java.util.ArrayList;

/**
 * A service to handle viewability of the recommendations.
 * In other words, this class holds a list of the last displayed recommendations.
 */

public class ViewabilityService {
    /**
     * Entries are OBRecommendationImpl; callers must pass that concrete type or the casts below
     * throw.
     */
    private ArrayList<OBRecommendationImpl> viewedRecommendationsList;

    public ViewabilityService () {
        this.viewedRecommendationsList = new ArrayList<>();
    }

    private final String VIEWED_RECOMMENDATIONS_LIST_KEY = "VIEWED_RECOMMENDATIONS_LIST_KEY";

    /**
     * Dedupes by private URL, case-insensitively, and rewrites the whole list to prefs on every
     * call. An empty in-memory list is first reloaded from prefs so that earlier views are kept.
     */
    public void addRecommendationToViewedRecommendationsList(Context context, OBRecommendation recommendation) {

        // if the array is empty, that means this is the cold restart and array hasn't been received
        if (viewedRecommendationsList == null || viewedRecommendationsList.isEmpty()) {
            // start by fetching the values from Shared Preferences
            viewedRecommendationsList = fetchArrayFromPrefs(context);
        }

        // Must check if the recommendation is already in the recommendations list.

        boolean isRecommendationAlreadyInList = false;

        for (OBRecommendationImpl recommendationFromList : viewedRecommendationsList) {

            String recommendationFromListUrl = recommendationFromList.getPrivateUrl();
            String newRecommendationUrl = ((OBRecommendationImpl) recommendation).getPrivateUrl();

            // A stored recommendation without a private URL never matches.
            if (recommendationFromListUrl != null && recommendationFromListUrl.equalsIgnoreCase(newRecommendationUrl)) {
                isRecommendationAlreadyInList = true;
                break;
            }
        }
        if (!isRecommendationAlreadyInList) {
            viewedRecommendationsList.add((OBRecommendationImpl) recommendation);
        }


        // store array
        storeArrayToPrefs(context);
    }

    /**
     * Replaces the in-memory list with the stored one, then empties only the in-memory copy. The
     * stored list stays, so the next add reloads it.
     */
    public void reportRecommendations(Context context) {
        viewedRecommendationsList = fetchArrayFromPrefs(context);
        // reporting implementation would go here
        // and for now loging the recommendations
        int recCounter = 0;
        for (OBRecommendation rec : viewedRecommendationsList) {
            recCounter ++;
            Log.e("OB", "rec " + recCounter + " = " + rec.getContent());
        }

        // and now clearing the in-memory list
        viewedRecommendationsList.clear();
    }

    private void storeArrayToPrefs(Context context) {
        // store them into an array list to restore later
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        // if we have something to store
        if (!viewedRecommendationsList.isEmpty()) {
            try {
                // If serialization fails, the key keeps its previous value, because apply() then
                // commits no change.
                editor.putString(VIEWED_RECOMMENDATIONS_LIST_KEY, com.fentario.OBSDK.ObjectSerializer.serialize(viewedRecommendationsList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // in any case
        editor.apply();
    }


    private ArrayList<OBRecommendationImpl> fetchArrayFromPrefs(Context context) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String hasRecommendationsArrayList = prefs.getString(VIEWED_RECOMMENDATIONS_LIST_KEY, null);

        // Returned as-is when nothing is stored or deserialization fails, so callers always get a
        // non-null list.
        ArrayList<OBRecommendationImpl> recommendations = new ArrayList<>();

        if (hasRecommendationsArrayList != null) {
            try {
                // Unchecked cast; data stored under this key in another shape fails here and
                // yields the empty list.
                recommendations = (ArrayList<OBRecommendationImpl>) com.fentario.OBSDK.ObjectSerializer.deserialize(
                        prefs.getString(VIEWED_RECOMMENDATIONS_LIST_KEY, com.fentario.OBSDK.ObjectSerializer.serialize(new ArrayList<OBRecommendationImpl>())));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return recommendations;
    }
}
