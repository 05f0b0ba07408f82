package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

import java.util.HashMap;

/**
 * Buttons of an article body's items. Kind 0 opens an embed's code in the web screen; kind 1 is
 * the welcome pack's call to action: login when signed out, else its link (the newsletters and
 * the digital edition open in the app, anything else goes to the system). Kind 2 is the quiz
 * button and kind 3 a call-to-action link: http links (not PDFs) open in the app's screens.
 */
public final class ItemActionListener implements View.OnClickListener {
    public final ViewGroup parent;
    public final BodyItem item;
    public final int kind;

    public ItemActionListener(ViewGroup parent, BodyItem item, int kind) {
        this.parent = parent;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = parent.getContext();
        if (kind == 0) {
            Navigator.startWebView(context, null, null, item.getSourceCode());
            return;
        }
        if (kind >= 2) {
            String link = kind == 2 ? item.getUrl() : item.getLink().getUrl();
            if (kind == 2 || link.startsWith("http") && !link.endsWith(".pdf") && item.getType() == BodyItemType.CTALINK) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("url", link);
                data.put("type", "externalLink");
                int screen = kind == 3 && !TextUtils.isEmpty(item.getLink().getDomain()) ? 17 : 3;
                if (context.getApplicationContext() instanceof LeFenbelixApplication) {
                    ((LeFenbelixApplication) context.getApplicationContext()).openActivity(context, screen, data);
                }
                return;
            }
            try {
                context.getApplicationContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                AppHelper.logError(e);
            }
            return;
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("location", "Mes Avantages");
        Analytics2.trackEvent(context, 24005, extras);
        if (AppConstants.currentUser == null) {
            Navigator.startLoginCreateSubscription(context, null, 6);
            return;
        }
        String url = item.getLink().getUrl();
        try {
            if (url.equals("android-app://fr.fentefen.lefigarov3/http/news.example/newsletter")) {
                ActivityHelper.openNewsletterActivity(context);
            } else if (url.equals("newsapp://lejournal")) {
                ActivityHelper.openKioskActivity(context);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }
}
