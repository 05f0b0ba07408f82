/*
 * Keeps an Android Context next to the AssetsRepository passed up to AbstractDecodedDocument.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class ContextBasedWrapper extends AbstractDecodedDocument {
    public final Context context;

    public ContextBasedWrapper(Context mContext, AssetsRepository mAssetsRepository) {
        super(mAssetsRepository);
        this.context = mContext;
    }

    public static final int DEFAULT_VALUE = 0;
}
