/*
 * Receives messages from a paired wearable and routes each one by its path. The article path asks
 * the application to open an article screen, while the download, favourites, premium and diaporama
 * paths each schedule a background worker. Where the worker needs it, the message bytes are
 * decoded to a string first. A message on any other path is ignored.
 */
package fr.fentefen.lefigarov3.data.wearservices;

import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.workers.WearCategoryWorker;
import fr.fentefen.lefigarov3.data.workers.WearDiaporamaImageWorker;
import fr.fentefen.lefigarov3.data.workers.WearSendPremiumWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.util.HashMap;
import java.util.Map;

public class ListenerService extends WearableListenerService {

    private static final String TAG = "ListenerService";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        Log.v(TAG, "onMessageReceived: " + messageEvent);

        if ("/fenbelix_start/article".equals(messageEvent.getPath())) {

            // new String(byte[]) decodes the payload with the platform default charset, and this
            // holds for every path below that reads data.
            final String message = new String(messageEvent.getData());

            // The screen opens only when the application implements the interface, so in other
            // setups the message is dropped silently.
            if (getApplication() instanceof LeFenbelixApplicationInterface) {
                Map<String, Object> data = new HashMap<>();
                data.put("article_url", message);
                // The article is opened with a fixed category id and source code 6, the same code
                // passed as the screen code to openActivity.
                data.put("category_id", 74097L);
                data.put("article_from", 6);
                ((LeFenbelixApplicationInterface)getApplicationContext()).openActivity(this, 6, data);
            }
        } else if ("/fenbelix_start/download".equals(messageEvent.getPath())) {
            final String message = new String(messageEvent.getData());
            // The payload must be a decimal number: "123" gives 123L, while text that is not a
            // number throws NumberFormatException and nothing is scheduled.
            final long iCidCategory = Long.parseLong(message);

            WearCategoryWorker.Companion.scheduleWork(iCidCategory);

        } else if ("/fenbelix_start/favourites".equals(messageEvent.getPath())) {
            final String message = new String(messageEvent.getData());
            GraphQLArticleWorker.Companion.scheduleWork(message, null, true);

        } else if ("/fenbelix_start/premium".equals(messageEvent.getPath())) {

            // The premium path ignores the payload.
            WearSendPremiumWorker.Companion.scheduleWork();

        } else if ("/fenbelix_start/diaporama".equals(messageEvent.getPath())) {
            final String message = new String(messageEvent.getData());
            WearDiaporamaImageWorker.Companion.scheduleWork(message);
        }
    }
}
