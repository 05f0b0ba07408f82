package evdarix.milibrisreader;

import android.content.Context;

public final class ContextBasedWrapper extends BaseWrapper {

    public ContextBasedWrapper(Context mContext, AssetsRepository mAssetsRepository) {
        super(mContext, mAssetsRepository);
    }

    public static final int DEFAULT_VALUE = 0;
}
