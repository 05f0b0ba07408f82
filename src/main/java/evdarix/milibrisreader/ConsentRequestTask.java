package evdarix.milibrisreader;

import android.content.Context;

/**
 * Run once the consent client has the user's consent state: shows the consent form, then notes the
 * choice; an error on the way goes to the error callback.
 */
public final class ConsentRequestTask implements Runnable {
    public final ConsentClient client;
    public final Context context;
    public final ConsentCallback onConsent;
    public final ConsentErrorCallback onError;
    public final ConsentFormCallback onForm;
    public final int kind;

    public ConsentRequestTask(ConsentClient client, Context context, ConsentCallback onConsent, ConsentErrorCallback onError, ConsentFormCallback onForm, int kind) {
        this.client = client;
        this.context = context;
        this.onConsent = onConsent;
        this.onError = onError;
        this.onForm = onForm;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            onForm.invoke();
            onConsent.invoke();
        } catch (RuntimeException e) {
            onError.invoke(e);
        }
    }
}
