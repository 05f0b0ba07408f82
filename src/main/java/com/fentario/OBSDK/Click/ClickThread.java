package com.fentario.OBSDK.Click;

import android.content.Context;
import android.util.Log;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.OBBaseRequestThread;

import java.io.IOException;

/**
 * Reports a click on a recommendation in the background.
 */
public class ClickThread extends OBBaseRequestThread {
    private final OBRecommendation recommendation;

    public ClickThread(Context context, OBRecommendation recommendation) {
        super(context);
        this.recommendation = recommendation;
    }

    @Override
    protected void handleRequest() {
        try {
            new ClickNotifier(httpClient).executeClickRequest(recommendation);
        } catch (IOException e) {
            Log.w("OB", "click not reported", e);
        }
    }
}
