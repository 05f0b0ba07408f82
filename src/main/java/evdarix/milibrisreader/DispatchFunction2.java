/*
 * Runs one of four behaviours, picked by an integer kind that is fixed at construction. Three
 * untyped slots take their meaning from that kind. Kind 0 turns the ReaderSession argument into a
 * configured DocumentLoader. Kinds 1 and 2, and any other value, ignore the argument and act on
 * the activity in the first slot. They may persist state, then dismiss dialogs, pause the activity
 * and return a newly created text, image or video article.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class DispatchFunction2 implements ValueFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchFunction2(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object apply(Object obj) {
        // Each branch casts the slots to the types its kind expects, so a slot holding another
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ReaderSession readerSession = (ReaderSession) obj;
                DocumentLoader documentLoader = new DocumentLoader((Context) this.first);
                documentLoader.title = readerSession.title;
                // The session url is turned into a string, so a null url throws here.
                documentLoader.url = readerSession.url.toString();
                documentLoader.forcedAuthId = ((SdkConfig) this.second).forcedAuthId;
                documentLoader.apiKey = ((ReaderSettings) this.third).apiKey;
                return documentLoader;
            case 1:
                ReaderActivity readerActivity = (ReaderActivity) this.first;
                // State is persisted only when the session flag is set, and always before dialogs
                // are dismissed and the activity is paused.
                if (((ReaderSession) this.second).persistEnabled) {
                    readerActivity.persistState();
                }
                TextArticle textArticle = (TextArticle) this.third;
                readerActivity.dismissDialogs();
                readerActivity.onPause();
                return textArticle.create();
            case 2:
                ReaderActivity readerActivity2 = (ReaderActivity) this.first;
                if (((ReaderSession) this.second).persistEnabled) {
                    readerActivity2.persistState();
                }
                ImageArticle imageArticle = (ImageArticle) this.third;
                readerActivity2.dismissDialogs();
                readerActivity2.onPause();
                return imageArticle.create();
            // Any kind other than 0, 1 or 2 lands here, so kind 7, for example, also builds a
            // VideoArticle.
            default:
                ReaderActivity readerActivity3 = (ReaderActivity) this.first;
                if (((ReaderSession) this.second).persistEnabled) {
                    readerActivity3.persistState();
                }
                VideoArticle videoArticle = (VideoArticle) this.third;
                readerActivity3.dismissDialogs();
                readerActivity3.onPause();
                return videoArticle.create();
        }
    }
}
