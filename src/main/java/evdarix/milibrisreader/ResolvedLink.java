package evdarix.milibrisreader;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/** A dynamic link the app was opened with, ready to be followed. */
public final class ResolvedLink extends PendingDynamicLinkData {
    public final LinkPayload link;

    public ResolvedLink(LinkPayload link) {
        super(link.data);
        this.link = link;
    }
}
