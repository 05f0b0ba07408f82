package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder shared by several owners; {@code variant} tells which role it plays. It keeps the owning
 * screen (its fragment when the owner is one), a content view, and the owner's settings.
 */
public class FragmentHolder implements AdParamsProvider {
    public final int variant;
    public final Object owner;
    public final Fragment fragment;
    public final Object content;
    public final Object contentView;
    public final boolean flag;
    public Object settings;
    public Object analyticsRef;
    /** Arm key to the choice id last logged for it. */
    public final Map<String, String> assignments = new HashMap<>();

    public FragmentHolder(int variant, Object owner, Object content) {
        this(variant, owner, content, false);
    }

    public FragmentHolder(int variant, Object owner, Object content, boolean flag) {
        this.variant = variant;
        this.owner = owner;
        this.fragment = owner instanceof Fragment ? (Fragment) owner : null;
        this.content = content;
        this.contentView = content;
        this.flag = flag;
        this.settings = owner;
    }

    /** Banners requested with this holder add no custom targeting of their own. */
    @Override
    public Map<String, String> getCustomTargeting() {
        return null;
    }
}
