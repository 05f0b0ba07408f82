/*
 * Assigns the user to experiment groups once remote configuration is ready. The constructor
 * registers this object as a config listener, and onConfigReady and onConfigError each end by
 * removing it. Groups are chosen from bits of a SHA-256 digest, with hashCode parity as the
 * fallback when there is no digest. The chosen template group is saved under templateTestGroup and
 * reused later, and allocation-testing progress is tracked by a persisted flag.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class TemplateTestAllocator implements PreloadListener
{
    /**
     * In-memory copy of the persisted allocationTestingEventSent flag; once it is true,
     * onConfigReady stops calling assignGroups.
     */
    public boolean allocationEventSent;
    public String allocationGroup;
    public boolean allocationTestingEnabled;
    public String allocatedGroup;
    public final Context context;
    public final ConfigManager config;
    /**
     * Null when SHA-256 is unavailable; each hashing step then sees an empty digest and uses
     * hashCode parity.
     */
    public final MessageDigest digest;
    public final Random random;
    public boolean shouldEnablePreloadTest;
    public boolean shouldEnableTemplateTest;
    public String templateGroup;
    public String preloadGroup;
    
    public TemplateTestAllocator(final Context context, final ConfigManager config) {
        this.allocatedGroup = null;
        this.allocationTestingEnabled = false;
        this.allocationEventSent = false;
        this.context = context;
        (this.config = config).listeners.add(this);
        this.random = new Random(System.currentTimeMillis());
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        }
        catch (NoSuchAlgorithmException ex) {
            AppLog.log("", ex.getLocalizedMessage());
        }
        this.digest = sha256;
    }
    
    /**
     * Draws templateGroup and preloadGroup with independent coin flips, then takes allocationGroup
     * from the parity of the last SHA-256 byte of ANDROID_ID, e.g. 0xA3 (163) is odd and picks the
     * second label. A null ID returns early and leaves allocationGroup unchanged.
     */
    public final void assignGroups() {
        this.templateGroup = ((ThreadLocalRandom.current().nextDouble() < 0.5) ? "" : "");
        this.preloadGroup = ((this.random.nextDouble() < 0.5) ? "" : "");
        final String string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        if (string == null) {
            return;
        }
        final byte[] arr = new byte[0];
        byte[] digest = arr;
        if (this.digest != null) {
            if (TextUtils.isEmpty((CharSequence)string)) {
                digest = arr;
            }
            else {
                digest = this.digest.digest(string.getBytes(StandardCharsets.UTF_8));
            }
        }
        int n;
        if (digest.length != 0) {
            n = Byte.toUnsignedInt(digest[-1 + digest.length]);
        }
        else {
            n = -1;
        }
        final int n2 = string.hashCode();
        String allocationGroup;
        if (((n != -1) ? n : Math.abs(n2)) % 2 == 0) {
            allocationGroup = "";
        }
        else {
            allocationGroup = "";
        }
        this.allocationGroup = allocationGroup;
    }
    
    public final boolean isAnyTestEnabled() {
        return this.shouldEnableTemplateTest || this.shouldEnablePreloadTest;
    }
    
    /**
     * The flag is set in memory even without a context but is persisted only when there is one.
     */
    public final void markAllocationEventSent() {
        this.allocationEventSent = true;
        final Context c = this.context;
        if (c == null) {
            return;
        }
        c.getApplicationContext().getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0).edit().putBoolean("allocationTestingEventSent", true).apply();
    }
    
    /**
     * Logs a non-empty error and unregisters; no group is allocated on this path.
     */
    @Override
    public final void onConfigError(final String str) {
        if (!TextUtils.isEmpty((CharSequence)str)) {
            AppLog.log("", "There was an error getting the configuration ".concat(str));
        }
        this.config.removeListener(this);
    }
    
    @Override
    public final void onConfigReady() {
        // With both tests off, any stored templateTestGroup is removed.
        this.shouldEnableTemplateTest = this.config.getBoolean(null, "shouldEnableTemplateTest", false);
        this.shouldEnablePreloadTest = this.config.getBoolean(null, "shouldEnablePreloadTest", false);
        final String string = PrefsUtils.getString(this.context, "templateTestGroup", "");
        if (!this.shouldEnableTemplateTest && !this.shouldEnablePreloadTest && !TextUtils.isEmpty((CharSequence)string)) {
            final Context c = this.context;
            if (c != null) {
                c.getApplicationContext().getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0).edit().remove("templateTestGroup").apply();
            }
        }
        // With allocation testing off, the persisted sent flag is cleared; with it on, the flag is
        // loaded so groups are assigned only until the event is marked sent.
        this.allocationTestingEnabled = this.config.getBoolean(null, "shouldEnableAllocationTesting", false);
        if (!this.allocationTestingEnabled) {
            final Context c2 = this.context;
            if (c2 != null) {
                c2.getApplicationContext().getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0).edit().remove("allocationTestingEventSent").apply();
            }
        }
        else {
            final Context c3 = this.context;
            boolean allocationEventSent = false;
            if (c3 != null) {
                allocationEventSent = c3.getApplicationContext().getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0).getBoolean("allocationTestingEventSent", false);
            }
            this.allocationEventSent = allocationEventSent;
        }
        // With both tests off, no template group is allocated, but assignGroups may still run for
        // allocation testing.
        if (!this.shouldEnableTemplateTest && !this.shouldEnablePreloadTest) {
            AppLog.log("", "Allocation is disabled. Skipping allocation.");
            if (this.allocationTestingEnabled && !this.allocationEventSent) {
                this.assignGroups();
            }
            this.config.removeListener(this);
            return;
        }
        final String string2 = PrefsUtils.getString(this.context, "templateTestGroup", "");
        // A stored group is reused as is and counts as the allocation event when allocation
        // testing is on.
        if (!TextUtils.isEmpty((CharSequence)string2)) {
            this.allocatedGroup = string2;
            if (this.allocationTestingEnabled) {
                this.markAllocationEventSent();
            }
        }
        else {
            // A fresh random UUID is hashed, so each new allocation is an independent draw.
            final UUID randomUUID = UUID.randomUUID();
            final String string3 = randomUUID.toString();
            final byte[] arr = new byte[0];
            byte[] digest = arr;
            if (this.digest != null) {
                if (TextUtils.isEmpty((CharSequence)string3)) {
                    digest = arr;
                }
                else {
                    digest = this.digest.digest(string3.getBytes(StandardCharsets.UTF_8));
                }
            }
            String s2;
            if (this.shouldEnablePreloadTest && this.shouldEnableTemplateTest) {
                // Without a digest there is no way to split the user between the two tests, so the
                // method unregisters and returns with nothing stored.
                if (digest.length == 0) {
                    this.config.removeListener(this);
                    return;
                }
                // The first hash byte picks the test and the group within it.
                final int unsignedInt = Byte.toUnsignedInt(digest[0]);
                String s;
                // Bit 0 chooses the test and bit 1 the label, e.g. a first byte of 0x06 has bit 0
                // clear, giving the template test, and bit 1 set, giving the second label.
                if ((unsignedInt & 0x1) == 0x0) {
                    s = "templateTestGroup";
                }
                else {
                    s = "preloadTestGroup";
                }
                s2 = ((!s.equals("preloadTestGroup")) ? (s.equals("templateTestGroup") ? ((unsignedInt & 0x2) == 0x0) ? "" : "" : string2) : (((unsignedInt & 0x2) == 0x0) ? "" : ""));
            }
            else {
                // With one test enabled, the parity of the last digest byte picks the label, or
                // the UUID's hashCode parity when there is no digest.
                final int n = (digest.length == 0) ? -1 : (digest[digest.length - 1] & 0xFF);
                final int n2 = randomUUID.hashCode();
                String allocationGroup;
                if ((n != -1) ? (n % 2 == 0) : (Math.abs(n2) % 2 == 0)) {
                    allocationGroup = "";
                }
                else {
                    allocationGroup = "";
                }
                s2 = allocationGroup;
            }
            // Saved before allocatedGroup is set, so a later onConfigReady takes the reuse branch.
            PrefsUtils.putString(this.context, "templateTestGroup", s2);
            if (this.allocationTestingEnabled && !this.allocationEventSent) {
                this.assignGroups();
            }
            AppLog.log("", "Allocated user group is ".concat(String.valueOf(s2)));
            this.allocatedGroup = s2;
        }
        this.config.removeListener(this);
    }
}
