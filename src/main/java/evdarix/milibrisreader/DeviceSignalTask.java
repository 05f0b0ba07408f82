/*
 * Fills one device signal per task into a shared SignalsBuilder, with the branch picked by the
 * type field in collect(). Each branch calls the reflected static `method` held by BaseTask2 with
 * a null receiver, sometimes passing the environment's context, converts the result and writes it
 * into the builder's message. Before every write the code checks isBuilt, and if it is set it
 * calls copyOnWriteInternal and clears the flag, so a message that is already built is never
 * changed in place. Timestamp, uptime, device ID and boot time are fetched once per process and
 * kept in static volatile fields, filled with double-checked locking. Several branches first write
 * a placeholder (-1, an empty string or 3), which stays in the message if the call later throws.
 */
package evdarix.milibrisreader;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class DeviceSignalTask extends BaseTask2 {

    /**
     * Each cached signal has its own lock, so the first fetch of one signal does not block the
     * first fetch of another.
     */
    public static final Object timestampLock = new Object();
    public static final Object uptimeLock = new Object();
    public static final Object deviceIdLock = new Object();
    public static final Object bootTimeLock = new Object();
    /**
     * Null means not fetched yet. Volatile lets the unlocked null check outside the lock see a
     * value written inside it.
     */
    public static volatile Long cachedTimestamp;
    public static volatile Long cachedUptime;
    public static volatile String cachedDeviceId;
    public static volatile Long cachedBootTime;
    /**
     * Selects the branch in collect(): values 0 to 11 each name one signal, and any other value
     * falls to the default check-state branch.
     */
    public final int type;

    /**
     * Passes the caller's resource name, field type and index straight to the base task; the last
     * argument to super is 1 in both constructors.
     */
    public DeviceSignalTask(SignalEnvironment environment, String resourceName, String fieldType, SignalsBuilder builder, int fieldId, int index, int type) {
        super(environment, resourceName, fieldType, builder, fieldId, index, 1);
        this.type = type;
    }

    /**
     * Uses empty resource and field-type strings and derives the index from the type, for example
     * type 4 gives 89, type 1 gives 22 and an unlisted type such as 0 gives 44.
     */
    public DeviceSignalTask(SignalEnvironment environment, SignalsBuilder builder, int fieldId, int type) {
        super(environment, "", "", builder, fieldId, fieldIdFor(type), 1);
        this.type = type;
    }

    // index handed to the base task for each signal type
    private static int fieldIdFor(int type) {
        // Type 1 is handled outside the switch and returns 22. Types 3, 7 and 10 and every type
        // not listed share 44.
        if (type != 1) {
            switch (type) {
                case 2:
                    return 1;
                case 3:
                case 7:
                case 10:
                    return 44;
                case 4:
                    return 89;
                case 5:
                    return 49;
                case 6:
                    return 5;
                case 8:
                    return 12;
                case 9:
                    return 3;
                case 11:
                    return 51;
                case 12:
                    return 48;
                default:
                    return 44;
            }
        }
        return 22;
    }

    /**
     * The reflected call receives the context and must return an int array of at least three
     * entries: total, free and a third value. The ints are widened to long. The call itself runs
     * outside the builder lock, and only the final writes are made under it.
     */
    private final void applyStorageStats() throws IllegalAccessException, InvocationTargetException {
        SignalsBuilder builder = (SignalsBuilder) this.signals;
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        // Both byte fields are set to -1 before the call, so if the invocation throws, the message
        // keeps -1 for total and free.
        SignalsMessage.setBytesTotal((SignalsMessage) builder.instance, -1L);
        builder = (SignalsBuilder) this.signals;
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        SignalsMessage.setBytesFree((SignalsMessage) builder.instance, -1L);
        // Any exception from the invocation propagates out of collect() after the -1 markers have
        // been written.
        int[] stats = (int[]) method.invoke(null, ((SignalEnvironment) this.environment).context);
        synchronized ((SignalsBuilder) this.signals) {
            builder = (SignalsBuilder) this.signals;
            int bytesTotal = stats[0];
            if (builder.isBuilt) {
                builder.copyOnWriteInternal();
                builder.isBuilt = false;
            }
            SignalsMessage.setBytesTotal((SignalsMessage) builder.instance, (long) bytesTotal);
            builder = (SignalsBuilder) this.signals;
            int bytesFree = stats[1];
            if (builder.isBuilt) {
                builder.copyOnWriteInternal();
                builder.isBuilt = false;
            }
            SignalsMessage.setBytesFree((SignalsMessage) builder.instance, (long) bytesFree);
            int mbDeletedAudio = stats[2];
            // Integer.MIN_VALUE marks a missing third value, and the deleted-bytes field is then
            // left as it was. For example, {100, 40, MIN_VALUE} writes total 100 and free 40 and
            // does not touch deleted bytes.
            if (mbDeletedAudio != Integer.MIN_VALUE) {
                builder = (SignalsBuilder) this.signals;
                long deletedBytes = (long) mbDeletedAudio;
                if (builder.isBuilt) {
                    builder.copyOnWriteInternal();
                    builder.isBuilt = false;
                }
                SignalsMessage.setDeletedBytes((SignalsMessage) builder.instance, deletedBytes);
            }
        }
    }

    /**
     * Fetches uptime through a reflected call with no arguments once per process, then copies the
     * cached value into the message under the builder lock.
     */
    private final void applyUptime() throws IllegalAccessException, InvocationTargetException {
        if (cachedUptime == null) {
            Object lock = uptimeLock;
            synchronized (lock) {
                // The second check inside the lock means only the first thread to get here runs
                // the call. If that call throws, the cache stays null and the next collect() tries
                // again.
                if (cachedUptime == null) {
                    cachedUptime = (Long) method.invoke(null, null);
                }
            }
        }

        SignalsBuilder builder = (SignalsBuilder) this.signals;
        synchronized (builder) {
            SignalsBuilder builder2 = (SignalsBuilder) this.signals;
            long bootTime = cachedUptime;
            if (builder2.isBuilt) {
                builder2.copyOnWriteInternal();
                builder2.isBuilt = false;
            }
            SignalsMessage.setUptime((SignalsMessage) builder2.instance, bootTime);
        }
    }

    /**
     * Writes an empty device ID first, then fetches the ID once per process and replaces the empty
     * value with the cached one.
     */
    private final void applyDeviceId() throws IllegalAccessException, InvocationTargetException {
        SignalsBuilder builder = (SignalsBuilder) this.signals;
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        // If the later fetch throws, this empty string is what the message keeps.
        SignalsMessage.setDeviceId((SignalsMessage) builder.instance, "");
        if (cachedDeviceId == null) {
            Object lock = deviceIdLock;
            synchronized (lock) {
                if (cachedDeviceId == null) {
                    cachedDeviceId = (String) method.invoke(null, null);
                }
            }
        }

        SignalsBuilder builder3 = (SignalsBuilder) this.signals;
        synchronized (builder3) {
            SignalsBuilder builder2 = (SignalsBuilder) this.signals;
            String deviceId = cachedDeviceId;
            if (builder2.isBuilt) {
                builder2.copyOnWriteInternal();
                builder2.isBuilt = false;
            }
            SignalsMessage.setDeviceId((SignalsMessage) builder2.instance, deviceId);
        }
    }

    /**
     * Passes the context and a boolean read from FlagStore to the reflected call and parses the
     * string it returns into a map keyed by the Integers 0 and 1. Start and end default to -1 when
     * parsing yields null.
     */
    private final void applyLocationTuple() throws IllegalAccessException, InvocationTargetException {
        long startTime = -1L;
        long endTime = -1L;
        ConfigFlag key = ConfigFlags.signalFlag;
        // The flag value is read on every call, so a change in FlagStore takes effect the next
        // time this signal is collected.
        Boolean defaultValue = (Boolean) FlagStore.instance.reader.read(key);
        Method method = this.method;
        Object[] args = new Object[2];
        SignalEnvironment environment = (SignalEnvironment) this.environment;
        args[0] = environment.context;
        args[1] = defaultValue;
        Object result = method.invoke(null, args);
        // Keys 0 and 1 are looked up as autoboxed Integers and unboxed to the start and end times.
        HashMap timeMap = SignalParser.parseMap((String) result);
        if (timeMap != null) {
            startTime = (Long) timeMap.get(0);
            endTime = (Long) timeMap.get(1);
        }
        // Both times are written under one lock, so another thread locking the same builder sees
        // them together.
        synchronized ((SignalsBuilder) this.signals) {
            SignalsBuilder builder = (SignalsBuilder) this.signals;
            if (builder.isBuilt) {
                builder.copyOnWriteInternal();
                builder.isBuilt = false;
            }
            SignalsMessage.setLocationStartTime((SignalsMessage) builder.instance, startTime);
            builder = (SignalsBuilder) this.signals;
            if (builder.isBuilt) {
                builder.copyOnWriteInternal();
                builder.isBuilt = false;
            }
            SignalsMessage.setLocationEndTime((SignalsMessage) builder.instance, endTime);
        }

    }

    /**
     * Unlike the other branches, this one runs the reflected call while holding the builder lock,
     * and it writes both cell times inside that same block.
     */
    private final void applyCellLocation() throws IllegalAccessException, InvocationTargetException {
        synchronized ((SignalsBuilder) this.signals) {
            Object result = method.invoke(null, null);
            // If parsing yields null, the bounds keep whatever TimeRangeData sets them to on
            // construction.
            TimeRangeData range = new TimeRangeData();
            HashMap map = SignalParser.parseMap((String) result);
            if (map != null) {
                range.lowerBound = (Long) map.get(0);
                range.upperBound = (Long) map.get(1);
            }
            SignalsBuilder builder4 = (SignalsBuilder) this.signals;
            long startTime = range.lowerBound;
            if (builder4.isBuilt) {
                builder4.copyOnWriteInternal();
                builder4.isBuilt = false;
            }
            SignalsMessage.setCellStartTime((SignalsMessage) builder4.instance, startTime);
            builder4 = (SignalsBuilder) this.signals;
            long endTime = range.upperBound;
            if (builder4.isBuilt) {
                builder4.copyOnWriteInternal();
                builder4.isBuilt = false;
            }
            SignalsMessage.setCellEndTime((SignalsMessage) builder4.instance, endTime);
        }
    }

    /**
     * Same once-per-process pattern as uptime, with its own lock and cache field, writing the boot
     * time into the message.
     */
    private final void applyBootTime() throws IllegalAccessException, InvocationTargetException {
        if (cachedBootTime == null) {
            Object lock = bootTimeLock;
            synchronized (lock) {
                if (cachedBootTime == null) {
                    cachedBootTime = (Long) method.invoke(null, null);
                }
            }
        }

        SignalsBuilder builder = (SignalsBuilder) this.signals;
        synchronized (builder) {
            SignalsBuilder builder2 = (SignalsBuilder) this.signals;
            long bootTime = cachedBootTime;
            if (builder2.isBuilt) {
                builder2.copyOnWriteInternal();
                builder2.isBuilt = false;
            }
            SignalsMessage.setBootTime((SignalsMessage) builder2.instance, bootTime);
        }
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        String result;
        SignalsBuilder builder;
        switch (this.type) {
            case 0:
                // Timestamp follows the same double-checked cache as uptime, with the write done
                // inline.
                if (cachedTimestamp == null) {
                    Object lock = timestampLock;
                    synchronized (lock) {
                        if (cachedTimestamp == null) {
                            cachedTimestamp = (Long) method.invoke(null, null);
                        }
                    }
                }

                SignalsBuilder builder2 = (SignalsBuilder) this.signals;
                synchronized (builder2) {
                    SignalsBuilder current = (SignalsBuilder) this.signals;
                    long timestamp = cachedTimestamp;
                    if (current.isBuilt) {
                        current.copyOnWriteInternal();
                        current.isBuilt = false;
                    }
                    SignalsMessage.setTimestamp((SignalsMessage) current.instance, timestamp);
                }
                break;
            case 1:
                this.applyUptime();
                break;
            case 2:
                this.applyDeviceId();
                break;
            case 3:
                this.applyBootTime();
                break;
            case 4:
                // The text value is fetched on every call and is not cached.
                result = (String) method.invoke(null, null);
                builder2 = (SignalsBuilder) this.signals;
                synchronized (builder2) {
                    SignalsBuilder current = (SignalsBuilder) this.signals;
                    if (current.isBuilt) {
                        current.copyOnWriteInternal();
                        current.isBuilt = false;
                    }
                    SignalsMessage.setTextValue((SignalsMessage) current.instance, result);
                }
                break;
            case 5:
                // This builder reference is read once and reused for both writes below, without
                // being read again from this.signals.
                builder = (SignalsBuilder) this.signals;
                if (builder.isBuilt) {
                    builder.copyOnWriteInternal();
                    builder.isBuilt = false;
                }
                // 3 stays when the setting does not exist
                SignalsMessage.setSettingState((SignalsMessage) builder.instance, 3);

                try {
                    // A true result is written as 2 and false as 1, replacing the placeholder 3.
                    boolean valueOf = (Boolean) method.invoke(null, ((SignalEnvironment) this.environment).context);
                    int result2 = true == valueOf ? 2 : 1;
                    if (builder.isBuilt) {
                        builder.copyOnWriteInternal();
                        builder.isBuilt = false;
                    }
                    SignalsMessage.setSettingState((SignalsMessage) builder.instance, result2);
                } catch (InvocationTargetException e) {
                    // Only a missing setting is swallowed and leaves 3 in place. Any other failure
                    // inside the target is rethrown to the caller.
                    if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                        throw e;
                    }
                }
                break;
            case 6:
                this.applyStorageStats();
                break;
            case 7:
                // No placeholder is written here, so if the call throws, the toggle field is left
                // unchanged.
                boolean result3 = (Boolean) method.invoke(null, ((SignalEnvironment) this.environment).context);
                builder = (SignalsBuilder) this.signals;
                int result4 = true == result3 ? 2 : 1;
                if (builder.isBuilt) {
                    builder.copyOnWriteInternal();
                    builder.isBuilt = false;
                }
                SignalsMessage.setToggleState((SignalsMessage) builder.instance, result4);
                break;
            case 8:
                builder = (SignalsBuilder) this.signals;
                if (builder.isBuilt) {
                    builder.copyOnWriteInternal();
                    builder.isBuilt = false;
                }
                // -1 stays in the counter if the reflected call throws.
                SignalsMessage.setCounterValue((SignalsMessage) builder.instance, -1L);
                long result5 = (Long) method.invoke(null, ((SignalEnvironment) this.environment).context);
                if (builder.isBuilt) {
                    builder.copyOnWriteInternal();
                    builder.isBuilt = false;
                }
                SignalsMessage.setCounterValue((SignalsMessage) builder.instance, result5);
                break;
            case 9:
                this.applyLocationTuple();
                break;
            case 10:
                // Any InvocationTargetException is mapped to 3 and is not rethrown. An
                // IllegalAccessException still propagates.
                builder = (SignalsBuilder) this.signals;
                try {
                    boolean wasQuotaHit = (Boolean) method.invoke(null, ((SignalEnvironment) this.environment).context);
                    int result6 = true == wasQuotaHit ? 2 : 1;
                    if (builder.isBuilt) {
                        builder.copyOnWriteInternal();
                        builder.isBuilt = false;
                    }
                    SignalsMessage.setQuotaState((SignalsMessage) builder.instance, result6);
                } catch (InvocationTargetException e) {
                    // Reached only when the call itself threw, so the field gets 3 instead of 2 or
                    // 1.
                    if (builder.isBuilt) {
                        builder.copyOnWriteInternal();
                        builder.isBuilt = false;
                    }
                    SignalsMessage.setQuotaState((SignalsMessage) builder.instance, 3);
                }
                break;
            case 11:
                this.applyCellLocation();
                break;
            default:
                ((SignalsBuilder) this.signals).setCheckState(3);
                boolean wasQuotaHit = (Boolean) method.invoke(null, ((SignalEnvironment) this.environment).context);
                synchronized ((SignalsBuilder) this.signals) {
                    SignalsBuilder builder3;
                    try {
                        builder3 = (SignalsBuilder) this.signals;
                    } catch (Throwable e) {
                        throw new IllegalMonitorStateException();
                    }
                    if (wasQuotaHit) {
                        builder3.setCheckState(2);
                    } else {
                        builder3.setCheckState(1);
                    }
                }
        }

    }
}
