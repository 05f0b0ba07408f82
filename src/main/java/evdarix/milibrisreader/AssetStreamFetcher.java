/*
 * Opens, types and closes an asset named by a path, in one of two forms chosen by kind: 0 gives an
 * AssetFileDescriptor through openFd, and any other value gives an InputStream through open.
 */
package evdarix.milibrisreader;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends AssetPathFetcher {
    /**
     * All three overrides read kind, so loadResource, getResourceClass and closeResource agree on
     * the object type for a given instance.
     */
    public final int kind;

    public AssetStreamFetcher(AssetManager assetManager, String str, int kind) {
        super(str, assetManager);
        this.kind = kind;
    }

    @Override
    public final Object loadResource(AssetManager assetManager, String str) throws IOException {
        switch (this.kind){
            case 0:
                return assetManager.openFd(str);
            default:
                return assetManager.open(str);
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind){
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void closeResource(Object obj) throws IOException {
        switch (this.kind){
            case 0:
                ((AssetFileDescriptor) obj).close();
                break;
            default:
                ((InputStream) obj).close();
                break;
        }
    }
}
