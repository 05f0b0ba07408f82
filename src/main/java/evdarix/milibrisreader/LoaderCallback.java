/*
 * Runs one of many unrelated no-argument tasks, picked by kind and applied to target, which each
 * branch casts to the type it needs. Kinds 0 to 14 each have a case, 15 shares kind 2's case, and
 * any other kind reads a stored uuid string. Results include a view model, a database helper, an
 * image loader, a certificate list and a device-information record, while kinds run only for their
 * side effects return Unit. A target of the wrong type for its kind fails at the cast with
 * ClassCastException.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import androidx.work.impl.WorkDatabase_Impl;

import com.evdarix.onereader.feature.article.ArticleFragment;

import fr.fentefen.lefigarov3.R;

import io.fenmelio.appconsent.injektor.Injektor;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class LoaderCallback extends LambdaBase implements VoidCallback2 {
    /**
     * Chooses the branch taken by invoke.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and works on; its required type depends on kind.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        // Only case 9 sets this, and it stays null when the file extension check does not pass.
        File file = null;
        switch (kind) {
            default:
                // Any kind outside 0 to 15 reads the string stored under uuid, with null as the
                // fallback argument.
                return ((PreferencesHolder) target).preferences.getString("uuid", null);
            case 0: {
                // The injector is a static field set by its content provider; a null one goes to
                // Equality.throwUninitialized, and the throw null after it ends the branch if that
                // call returns.
                Injektor injektor = InjektorInitializerContentProvider.injektor;
                if (injektor == null) {
                    Equality.throwUninitialized("injektor");
                    throw null;
                }
                // The view model comes from the activity's own ViewModelStore and the injected
                // factory, with empty creation extras.
                ViewModelFactory factory = (ViewModelFactory) injektor.instance(ClassRef.of(ViewModelFactory.class), null);
                androidx.lifecycle.ViewModelStore owner = ((AppconsentWebActivity) target).getViewModelStore();
                RoutingOwner vmProvider = new RoutingOwner(owner, factory, androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE);
                kotlin.reflect.KClass modelClass = ClassRef.of(AppconsentWebViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                androidx.lifecycle.ViewModel viewModel;
                if (qualifiedName != null) {
                    // The key is the lifecycle default-key prefix followed by the qualified class
                    // name, so each call for this class uses the same key in that store.
                    viewModel = vmProvider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                } else {
                    // Local and anonymous classes have no qualified name and cannot be keyed this
                    // way.
                    Errors.fail("Local and anonymous classes can not be ViewModels");
                    viewModel = null;
                }
                return viewModel;
            }
            case 1: {
                return (ArticleFragment) target;
            }
            case 2:
            case 15:
                // Kinds 2 and 15 run the wrapped callback and expect a ViewModelStoreOwner back.
                return (androidx.lifecycle.ViewModelStoreOwner) ((LoaderCallback) target).invoke();
            // Builds a device-information record in stages: first a base record from locale, build
            // and UI-mode data, then one copy per probe. Each probe catches any Throwable into a
            // ResultFailure, and a failure becomes null in that field, so one failing probe never
            // stops the others.
            case 3: {
                BillingFlowParamsBuilder service = (BillingFlowParamsBuilder) target;
                Locale locale = Locale.getDefault();
                Context context = (Context) service.context;
                String appIdentifier = context.getPackageName();
                // Language and country are joined by an underscore, e.g. fr and FR give fr_FR.
                String langCode = locale.getLanguage() + "_" + locale.getCountry();
                String deviceID = DeviceNames.deviceName(context);
                String deviceManufacturer = Build.BRAND;
                String deviceUserAgent = Build.MODEL;
                // When deviceName matches the one name tested here, the release gets a fixed
                // prefix, e.g. release 9 becomes 7 (9).
                String osVersion = DeviceNames.deviceName(context).equals("Fire TV")
                    ? "7 (" + Build.VERSION.RELEASE + ')'
                    : Build.VERSION.RELEASE;
                String osName = DeviceNames.osName(context);
                String osUserAgent = DeviceNames.osName(context) + " (Build " + Build.VERSION.INCREMENTAL + ')';
                Object uiModeManagerService = context.getSystemService("uimode");
                String deviceUserAgent2;
                // UI mode type 4 marks the device as TV; otherwise the ope_sdk_is_tablet boolean
                // resource picks Tablet or Mobile.
                if (((UiModeManager) uiModeManagerService).getCurrentModeType() == 4) {
                    deviceUserAgent2 = "TV";
                } else {
                    deviceUserAgent2 = context.getResources().getBoolean(R.bool.ope_sdk_is_tablet) ? "Tablet" : "Mobile";
                }

                // The base record carries the app identifier, language, device and OS fields and a
                // version string, and each later copy adds one probe's value.
                DeviceInfo2 deviceInfo = new DeviceInfo2(appIdentifier, (String) null, (String) null, langCode,
                     null, deviceID, osVersion, osName, osUserAgent, deviceUserAgent2, null, null, null, null, null,
                        null, null,true, null, null, null, "1.3.2");

                Object kernel;
                Process unameProc = null;
                try {
                    // Runs uname -a in a child process and keeps only the first line of its
                    // output.
                    unameProc = Runtime.getRuntime().exec("uname -a");
                    InputStream scn;
                    // Exit status 0 reads standard output; any other status reads the error stream
                    // instead.
                    if (unameProc.waitFor() == 0) {
                        scn = unameProc.getInputStream();
                    } else {
                        scn = unameProc.getErrorStream();
                    }
                    InputStreamReader inputStreamReader = new InputStreamReader(scn);
                    BufferedReader unameReader = new BufferedReader(inputStreamReader, 1024);
                    try {
                        kernel = unameReader.readLine();
                    } finally {
                        unameReader.close();
                    }
                } catch (Throwable e) {
                    kernel = new ResultFailure(e);
                } finally {
                    // The finally block destroys the process whether reading succeeded or failed;
                    // the null check covers exec itself throwing.
                    if (unameProc != null) {
                        unameProc.destroy();
                    }
                }
                DeviceInfo2 infoDeviceKernel = DeviceInfo2.copy(deviceInfo,
                        (String) (kernel instanceof ResultFailure ? null : kernel), (String) null, null, null, null,
                        null, null, null, null, null, false, null, null, null, 134217725);

                Object timeZone;
                try {
                    TimeZone cal = TimeZone.getDefault();
                    // The display name depends on whether daylight time is in effect now, and the
                    // zone ID follows it in parentheses.
                    timeZone = cal.getDisplayName(cal.inDaylightTime(new Date()), 0) + " (" + cal.getID() + ")";
                } catch (Throwable e) {
                    timeZone = new ResultFailure(e);
                }
                DeviceInfo2 infoTimeZone = DeviceInfo2.copy(infoDeviceKernel, null,
                        (String) (timeZone instanceof ResultFailure ? null : timeZone), null, null, null, null, null,
                        null, null, null, false, null, null, null, 134217723);

                Object carrier;
                try {
                    // A missing or wrong telephony service, or an exception from the call, ends up
                    // as a ResultFailure and a null carrier.
                    carrier = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
                } catch (Throwable e) {
                    carrier = new ResultFailure(e);
                }
                DeviceInfo2 infoCarrier = DeviceInfo2.copy(infoTimeZone, null, null,
                        (String) (carrier instanceof ResultFailure ? null : carrier), null, null,
                        null, null, null, null, null, false, null, null, null, 134217711);

                Object battery;
                try {
                    // Registering a null receiver for the sticky battery intent returns the last
                    // broadcast without keeping a receiver registered.
                    Intent batteryStatus = context.registerReceiver(null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    int batteryLevel = batteryStatus != null ? batteryStatus.getIntExtra("level", -1) : -1;
                    int batteryScale = batteryStatus != null ? batteryStatus.getIntExtra("scale", -1) : -1;
                    // The level is divided by the scale in float, e.g. 45 out of 100 gives 0.45.
                    battery = Float.valueOf((float) batteryLevel / batteryScale);
                } catch (Throwable e) {
                    battery = new ResultFailure(e);
                }
                DeviceInfo2 infoBattery = DeviceInfo2.copy(infoCarrier, null, null,
                        null, (Float) (battery instanceof ResultFailure ? null : battery), null, null, null,
                        null, null, null, false, null, null, null,
                        134213631);
                // No file gives the two extra device details added here; no loader of kind 3 gets such a service.
                DeviceInfo2 infoExtra = infoBattery;

                Object cpuCount;
                try {
                    // Counts the entries of the CPU sysfs directory accepted by PathFilter(4);
                    // listFiles gives null when the directory cannot be listed, which leaves the
                    // count null.
                    File[] cpuFiles = new File("/sys/devices/system/cpu/").listFiles(new PathFilter(4));
                    cpuCount = cpuFiles != null ? cpuFiles.length : null;
                } catch (Throwable e) {
                    cpuCount = new ResultFailure(e);
                }
                DeviceInfo2 coreCount = DeviceInfo2.copy(infoExtra, null, null, null, null, null,
                        null, null, (Integer) (cpuCount instanceof ResultFailure ? null : cpuCount), null, null,
                        false, null, null, null, 134152191);

                Object packageInfoWrapper;
                try {
                    packageInfoWrapper = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);
                } catch (Throwable e) {
                    packageInfoWrapper = new ResultFailure(e);
                }
                // A failed lookup leaves packageInfo null, and the record then passes on without
                // version data.
                PackageInfo packageInfo = (PackageInfo) (packageInfoWrapper instanceof ResultFailure ? null : packageInfoWrapper);
                DeviceInfo2 appInfo = coreCount;
                if (packageInfo != null) {
                    // versionName and the int versionCode, widened to long, are copied in
                    // together.
                    long code = packageInfo.versionCode;
                    String version = packageInfo.versionName;
                    appInfo = DeviceInfo2.copy(coreCount, null, null, null, null, null, null, null,
                            null, null, null, false, null, version, code, 83886079);
                }

                Object storage;
                try {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    StatFs stat = new StatFs(path);
                    // The block count is cast to long before multiplying, so the product of count
                    // and size cannot overflow int on large volumes.
                    long localTotalBytes = NumberRounding.round((long) stat.getBlockCount() * stat.getBlockSize());
                    long localFreeBytes = NumberRounding.round((long) stat.getAvailableBlocks() * stat.getBlockSize());
                    // The pair holds total bytes first and free bytes second, matching the order
                    // passed to the last copy.
                    storage = new Pair2(Long.valueOf(localTotalBytes), Long.valueOf(localFreeBytes));
                } catch (Throwable e) {
                    storage = new ResultFailure(e);
                }
                Pair2 storageInfo = (Pair2) (storage instanceof ResultFailure ? null : storage);
                // Without storage data, the record built so far is returned unchanged.
                return storageInfo != null
                        ? DeviceInfo2.copy(appInfo, null, null, null, null, null,
                            null, null, null, (Long) storageInfo.first, (Long) storageInfo.second, false, null,
                                null, null, 133824511) : appInfo;
            }
            case 4: {
                Object lock = ActiveFiles.lock;
                File eggFile = (File) target;
                // The removal holds ActiveFiles.lock, so it is serialised with any other code that
                // synchronises on that object.
                synchronized (lock) {
                    ActiveFiles.paths.remove(eggFile.getAbsolutePath());
                }
                return Unit.INSTANCE;
            }
            case 5: {
                LazyDatabaseHandle handle = (LazyDatabaseHandle) target;
                String name = handle.name;
                SQLiteOpenHelper openHelper;
                // With a name and readOnly set, the database file sits in the no-backup files
                // directory; requireNonNull throws if that directory is null.
                if (name != null && handle.readOnly) {
                    File parent = handle.context.getNoBackupFilesDir();
                    File eggFile = new File(Objects.requireNonNull(parent), name);

                    Context context = handle.context;
                    String path = eggFile.getAbsolutePath();
                    CrossLinkCallback callback = new CrossLinkCallback(13);
                    VoteResponseCallback config = handle.settings;
                    boolean temporary = handle.temporary;
                    openHelper = new DatabaseSession(context, path, callback, config, temporary);
                } else {
                    // Otherwise the name is passed as given, null included.
                    Context context = handle.context;
                    String handleName = handle.name;
                    CrossLinkCallback callback = new CrossLinkCallback(13);
                    VoteResponseCallback configuration2 = handle.settings;
                    boolean temporary = handle.temporary;
                    openHelper = new DatabaseSession(context, handleName,
                            callback, configuration2, temporary);
                }
                // Write-ahead logging follows handle.closed and is set before the helper is
                // returned.
                openHelper.setWriteAheadLoggingEnabled(handle.closed);
                return openHelper;
            }
            case 6: {
                List certificates;
                try {
                    // lets the checked exception of the wrapped callback be caught here
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Only SSLPeerUnverifiedException is mapped to an empty list; any other
                    // exception from the wrapped callback propagates.
                    certificates = (List) ((VoidCallback2) target).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    certificates = java.util.Collections.emptyList();
                }
                return certificates;
            }
            case 7: {
                ImageLoaderBuilder builder = new ImageLoaderBuilder();
                File cacheDir = ((ContextHolder) target).context.getCacheDir();
                File dir = new File(cacheDir, "image_cache");
                // The directory is created first because StatFs needs an existing path; if StatFs
                // still fails, the catch falls back to the default size.
                dir.mkdirs();
                long DEFAULT_DISK_SIZE = 10 * 1024 * 1024;
                long calculatedSize;
                try {
                    StatFs stat = new StatFs(dir.getAbsolutePath());
                    // Passes 2% of the volume's bytes, with 10 MiB and 250 MiB as the other
                    // arguments; for a 32 GiB volume, 2% is about 655 MiB.
                    calculatedSize = Mp4Utils.clampLong((long) (0.02 * stat.getBlockCountLong() * stat.getBlockSizeLong()),
                            DEFAULT_DISK_SIZE, 25 * DEFAULT_DISK_SIZE);
                } catch(Exception e) {
                    calculatedSize = DEFAULT_DISK_SIZE;
                }
                ImageDiskCache disk = new ImageDiskCache(dir, calculatedSize);
                builder.diskCache = disk;
                return new ImageLoaderHandle(builder);
            }
            case 8:
                ((CleanupTask) target).run();
                return Unit.INSTANCE;
            case 9: {
                // The wrapped task supplies the preferences file; only a name whose part after the
                // last dot is preferences_pb is accepted, e.g. settings.preferences_pb.
                File prefsFile = (File) ((BackgroundTask3) target).invoke();
                String name = prefsFile.getName();
                if (BlankCheckUtils.substringAfterLast('.', name, "").equals("preferences_pb")) {
                    file = prefsFile.getAbsoluteFile();
                } else {
                    // On a mismatch, the failure message names the offending file.
                    StateErrors.fail("File extension for file: ", prefsFile,
                            " does not match required extension for Preferences file: preferences_pb");
                }
                return file;
            }
            case 10: {
                Iterable iterable = (Iterable) ((TlsHandshake) target).certificatesSupplier.get();
                // The initial capacity comes from collectionSizeOrDefault, with 10 as its fallback
                // argument.
                ArrayList list = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(iterable, 10));
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    // Each certificate is cast to X509Certificate, so any other certificate type
                    // throws ClassCastException.
                    list.add((X509Certificate) certificate);
                }
                return list;
            }
            case 11: {
                StatementFactory factory = (StatementFactory) target;
                String query = factory.createQuery();
                // The factory builds the query, which is compiled against the work database whose
                // type is fixed by the cast.
                return ((WorkDatabase_Impl) factory.database).compileStatement(query);
            }
            case 12:
                // Returns an array the length of the target array, with every slot null.
                return new Payload[((SourceFlow[]) target).length];
            case 13: {
                AppConsentInitializer initializer = AppConsentInitializer.INSTANCE;
                AppconsentSdk sdk = (AppconsentSdk) target;
                Unit result;
                // Under the initializer's lock, both callbacks registered under one fixed tag are
                // removed and the init state is set to CLEARED before success is reported.
                synchronized (initializer) {
                    AppconsentFoundation foundation = (AppconsentFoundation) sdk;
                    foundation.removeNotDisplayedCallback("SFBX");
                    foundation.removeErrorCallback("SFBX");
                    AppConsentInitializer.initState = ConsentProvider.CLEARED;
                    result = Unit.INSTANCE;
                }

                AppconsentSdk consentSdk = (AppconsentSdk) target;
                NetworkMonitor module = (NetworkMonitor) AppConsentInitializer.sdkModuleLazy.getValue();
                // Success is reported outside the lock with a new ConsentManagerImpl built from
                // the SDK and the lazily obtained network module.
                initializer.onInitSucceeded(new ConsentManagerImpl(consentSdk, module));
                return result;
            }
            case 14: {
                return (ViewBinder) target;
            }
        }
    }

    /**
     * General constructor: target must match kind, since invoke casts target according to kind.
     */
    public LoaderCallback(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 13 for an SDK target.
     */
    public LoaderCallback(AppconsentSdk sdk) {
        super(0);
        this.kind = 13;
        AppConsentInitializer instance = AppConsentInitializer.INSTANCE;
        this.target = sdk;
    }
}
