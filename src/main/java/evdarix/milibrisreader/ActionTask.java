/*
 * Bundles up to three untyped arguments and a kind into a no-argument callback, and invoke() runs
 * one of four jobs by kind. Kind 0 sets a web view's user agent, evaluates a script with its outer
 * script tags stripped, and schedules a follow-up five seconds later. Kind 1 stores WorkManager
 * progress for a running work spec inside a database transaction. Kind 2 unpacks an HTML box
 * archive beside itself when it isn't unpacked yet, then posts the folder to the UI thread. Any
 * other kind requests box data for each page in a list while the selected product stays unchanged.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import com.evdarix.onereader.data.product.HTMLBox;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.utils.ThreadExtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import tv.melsadex.sdk.engine.JsTracker;
import tv.melsadex.sdk.utils.webview.CleanWebView;

public final class ActionTask implements VoidCallback2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ActionTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Shortcut for the page-loading branch: kind 3 falls to the default case, the product string
     * goes into second and the page list into third.
     */
    public ActionTask(PdfPageViewHolder first, List third, String second) {
        this.kind = 3;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                JsTracker host = (JsTracker) this.first;
                String agent = (String) this.second;
                String script = (String) this.third;
                WebView webView = host.b;
                // Both web view reads are null-checked; the delayed post below runs whether or not
                // a view is present.
                if (webView != null) {
                    WebSettings settings = webView.getSettings();
                    if (settings != null) {
                        settings.setUserAgentString(agent);
                    }
                }
                CleanWebView webView2 = host.b;
                if (webView2 != null) {
                    // Strip the surrounding <script> tags before evaluating
                    String replaceAll = Pattern.compile("^\\s*<\\s*/?(?i)(script)[^>]*>\\s*|\\s*<\\s*/?(?i)(script)[^>]*>\\s*$").matcher(script).replaceAll("");
                    // The anchored alternatives remove only one leading and one trailing script
                    // tag, ignoring case and surrounding whitespace, and keep the inner code.
                    webView2.evaluateJavascript(replaceAll, new ScriptCallback(0));
                }
                // Posts host.d to the host's handler to run after 5000 ms.
                host.c.postDelayed(host.d, 5000L);
                return unit;
            }
            case 1: {
                ProgressUpdater updater = (ProgressUpdater) this.first;
                UUID uuid = (UUID) this.second;
                WorkData progressdata = (WorkData) this.third;
                String id = uuid.toString();
                androidx.work.Logger logger = AppLogger.get();
                String tag = ProgressUpdater.TAG;
                logger.debug(tag, "Updating progress for " + uuid + " (" + progressdata + ")");
                WorkDatabase workdatabase = updater.workDatabase;
                // The lookup, the state check and the insert share one transaction, so the RUNNING
                // test and the write see the same row.
                workdatabase.beginTransaction();
                try {
                    androidx.work.impl.model.WorkSpec workspec = workdatabase.workSpecDao().getWorkSpec(id);
                    // A missing spec rejects the progress call with an exception, which the catch
                    // below logs and rethrows.
                    if (workspec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    } else if (workspec.state == androidx.work.WorkInfo.State.RUNNING) {
                        workdatabase.workProgressDao().insert(new androidx.work.impl.model.WorkProgress(id, progressdata.data));
                    } else {
                        AppLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                    }
                    // Marked successful for both the insert and the ignored non-running case.
                    workdatabase.setTransactionSuccessful();
                } catch (Throwable th2) {
                    try {
                        AppLogger.get().error(tag, "Error updating Worker progress", th2);
                        throw th2;
                    } finally {
                        workdatabase.endTransaction();
                    }
                }
                // The normal path ends the transaction here, and the catch path ends it in its own
                // finally, so each path ends it once.
                workdatabase.endTransaction();
                // Returns null, unlike the other branches, which return Unit.
                return null;
            }
            case 2: {
                HtmlBoxLoader extractor = (HtmlBoxLoader) this.first;
                HTMLBox box = (HTMLBox) this.second;
                CallbackDispatcher callback = (CallbackDispatcher) this.third;
                File file = new File(box.getHtmlZipFilePath());
                // The target folder is the archive path with ".zip" removed, so "box.zip" unpacks
                // into "box".
                File file2 = new File(box.getHtmlZipFilePath().replace(".zip", ""));
                // An existing folder is reused without extracting again; a failed unzip deletes
                // the partial folder, so a later call extracts again.
                if (!file2.exists()) {
                    try {
                        ZipExtractor.unzip(file, file2);
                    } catch (Exception unused) {
                        FileAndParcelUtils.deleteRecursively(file2);
                    }
                }
                // Hands the folder and the callback to the UI thread through dispatcher kind 21.
                ThreadExtKt.runOnUiThread(new ActionDispatcher(21, file2, callback));
                return unit;
            }
            default: {
                PdfPageViewHolder source = (PdfPageViewHolder) this.first;
                List list = (List) this.third;
                String product = (String) this.second;
                ActionConsumer consumer = new ActionConsumer(source, 0);
                ArrayList arrayList = new ArrayList();
                Counter counter = new Counter();
                // The counter, the shared result list, the page list and a consumer bound to the
                // view holder are combined once, and every page request reuses them.
                ForegroundTask task = new ForegroundTask(counter, arrayList, list, consumer, 4);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Page page = (Page) it.next();
                    // Stop once another product has been selected
                    if (!java.util.Objects.equals(source.requestId, product)) {
                        break;
                    }
                    // The renderer is taken from the holder's supplier again for each page.
                    PdfPageRenderer renderer = (PdfPageRenderer) source.pageRenderer.invoke();
                    renderer.repository.getBoxes(page.getNumber(), new BoxCallback(task, source, arrayList), new ActionConsumer(task, 1));
                }
                return unit;
            }
        }
    }
}
