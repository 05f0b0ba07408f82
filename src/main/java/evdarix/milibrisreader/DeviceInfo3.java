/*
 * Message class holding device and app details plus a list of log entries and a list of integer
 * values. Each setter stores its value and sets a presence bit in bitField0. dynamicMethod answers
 * requests for a new instance, a builder, the shared default instance, a lazily created parser, or
 * schema objects.
 */
package evdarix.milibrisreader;

import android.os.Build;

public final class DeviceInfo3 extends FailureCause {
    private static volatile MessageParser parser;
    private static final DeviceInfo3 DEFAULT_INSTANCE = new DeviceInfo3();
    /**
     * Presence bits: 1 timestamp, 2 model, 4 manufacturer, 8 OS version, 16 platform, 32 app
     * version, 64 app build, 128 package name, 256 SDK version, 512 start time, 1024 end time,
     * 2048 network type, 4096 mode.
     */
    private int bitField0;
    private long timestamp;
    private int platform;
    private long appBuild;
    private long startTime;
    private long endTime;
    private int networkType;
    private int mode;
    private ProtoList entries = ProtoArrayList.EMPTY;
    private String model = "";
    private String manufacturer = "";
    private String osVersion = "";
    private String appVersion = "";
    private String packageName = "";
    private String sdkVersion = "";
    private ReadableMarker values = ProtoIntList.EMPTY;

    static {
        // Runs at class load, so the base can find this class's default instance.
        FailureCause.registerDefaultInstance(DeviceInfo3.class, DEFAULT_INSTANCE);
    }

    public static ViewBinderWrapper newBuilder() {
        return (ViewBinderWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public final void clearEntries() {
        this.entries = ProtoArrayList.EMPTY;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 1;
        this.timestamp = j;
    }

    // The argument is ignored; the device model is always taken from Build.MODEL.
    public final void setModel(String str) {
        String model = Build.MODEL;
        model.getClass();
        this.bitField0 |= 2;
        this.model = model;
    }

    public final void setManufacturer(String str) {
        // getClass() is the null check: a null argument throws NullPointerException before the
        // field or its bit changes, and the other string setters behave the same way.
        str.getClass();
        this.bitField0 |= 4;
        this.manufacturer = str;
    }

    public final void setOsVersion(String str) {
        str.getClass();
        this.bitField0 |= 8;
        this.osVersion = str;
    }

    public final void setAppVersion(String str) {
        str.getClass();
        this.bitField0 |= 32;
        this.appVersion = str;
    }

    public final void setAppBuild(long j) {
        this.bitField0 |= 64;
        this.appBuild = j;
    }

    public final void setPackageName(String str) {
        str.getClass();
        this.bitField0 |= 128;
        this.packageName = str;
    }

    public final void setSdkVersion(String str) {
        str.getClass();
        this.bitField0 |= 256;
        this.sdkVersion = str;
    }

    public final void setStartTime(long j) {
        this.bitField0 |= 512;
        this.startTime = j;
    }

    public final void setEndTime(long j) {
        this.bitField0 |= 1024;
        this.endTime = j;
    }

    public final void addAllValues(ReadableMarker newValues) {
        ReadableMarker readableMarker = this.values;
        // Copy on write: a shared immutable list, such as the empty default, is replaced by a
        // mutable copy of double capacity before adding. For example, three values grow to room
        // for six.
        if (!((ProtoListBase) readableMarker).isMutable) {
            int size = readableMarker.size();
            readableMarker = ((ProtoIntList) readableMarker).withCapacity(size + size);
            this.values = readableMarker;
        }
        MessageLiteSupport.addAll(newValues, readableMarker);
    }

    public final void setPlatform(int i) {
        // Stores the argument minus one, so 1 is kept as 0; setNetworkType below subtracts two the
        // same way.
        this.platform = i - 1;
        this.bitField0 |= 16;
    }

    public final void setNetworkType(int i) {
        this.networkType = i - 2;
        this.bitField0 |= 2048;
    }

    public final void setMode(int i) {
        this.mode = 1;
        this.bitField0 |= 4096;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause failureCause) {
        // Ordinal 1 has no case and, like any unknown code, falls to default.
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", LogEntry.class, "", "", "", "", "", RequestValidator.ZERO_TO_SIX, "", "", "",
                        "", "", "", "", "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new DeviceInfo3();
            case 4:
                return new ViewBinderWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field lets later calls skip the lock. The
                // second read inside the lock keeps two threads from creating separate parsers.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (DeviceInfo3.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            default:
                throw null;
        }
    }

    public final void addEntry(LogEntry entry) {
        ProtoList protoList = this.entries;
        // Same copy-on-write growth as addAllValues, applied to the entry list before appending.
        if (!((ProtoListBase) protoList).isMutable) {
            int size = protoList.size();
            protoList = protoList.mutableCopyWithCapacity(size + size);
            this.entries = protoList;
        }
        protoList.add(entry);
    }
}
