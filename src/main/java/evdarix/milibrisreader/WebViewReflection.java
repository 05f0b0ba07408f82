/*
 * Connects the app to WebView internals and to its summary model. One method loads a glue class
 * through WebView's own class loader and calls its factory method by reflection. The other
 * converts an article into a summary record, resolving the thumbnail, HTML and JSON locations
 * against a base URI path through resolveArticlePath. That method joins the two parts, makes the
 * result absolute, then normalizes it in a char buffer by collapsing separators and resolving dot
 * segments.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.webkit.WebView;

import com.evdarix.reader.data.model.Article;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public abstract class WebViewReflection {

    /**
     * The class is loaded without initializing it, from the class loader that loaded WebView
     * itself, and its static no-argument method is invoked. Any reflective failure propagates to
     * the caller as a checked exception.
     */
    public static InvocationHandler getWebViewProviderFactoryHandler() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView.getWebViewClassLoader());
        Method method = clazz.getDeclaredMethod("createWebViewProviderFactory");
        return (InvocationHandler) method.invoke(null, new Object[0]);
    }

    /**
     * The uuid becomes the record id, and its getClass call throws on null.
     */
    public static com.evdarix.reader.summary.Article createArticleRecord(Article article, Uri uri, UUID uuid) {
        uuid.getClass();
        String id2 = uuid.toString();
        id2.getClass();
        // The thumbnail, HTML and JSON paths are resolved against the base uri's path; the last
        // two are turned into file scheme Uris.
        String thumb2 = WebViewReflection.resolveArticlePath(uri.getPath(), article.getThumbnail());
        String layout = article.getSummaryLayout();
        Uri url = Uri.parse("file://" + WebViewReflection.resolveArticlePath(uri.getPath(), article.getHref()));
        url.getClass();
        Uri articleJsonFileUrl = Uri.parse("file://" + WebViewReflection.resolveArticlePath(uri.getPath(), article.getHrefJson()));
        articleJsonFileUrl.getClass();
        String first = article.getAbbrev();
        String name = article.getTitle();
        String str = article.getSubtitle();
        List<String> rub = article.getRubrics();
        // Only the first rubric is kept, and a missing list gives null.
        String last = rub != null ? CollectionUtils.first(rub) : null;
        Integer reading = article.getReadingTime();
        // The page number feeds both pageIndex and pageNumber, with -1 when it is absent.
        Integer num = article.getPage();
        int pageIndex = num != null ? num.intValue() : -1;
        Integer page = article.getPage();
        int pageNumber = page != null ? page.intValue() : -1;
        Boolean bool = article.isAdvertisement();
        // A missing advertisement flag is treated as false.
        return new com.evdarix.reader.summary.Article(id2, thumb2, url, articleJsonFileUrl, first, name, last, reading, pageIndex, pageNumber, layout, str, bool != null ? bool.booleanValue() : false);
    }

    /**
     * Joins both parts and normalizes the result: separators are unified, duplicate
     * separators and "." segments are dropped and ".." segments are resolved.
     * Returns null when the path is invalid or climbs above its prefix.
     */
    public static String resolveArticlePath(String str, String str2) {
        // A null or empty relative part yields null without the base being used.
        if (str2 != null) {
            if (str2.length() <= 0) {
                str2 = null;
            }
            if (str2 != null) {
                // File joins both parts, and making the result absolute resolves a relative one
                // against the working directory. A null base makes the child stand alone.
                String str3 = new File(str, str2).getAbsolutePath();
                char ch = PathSeparators.SEPARATOR;
                if (str3 != null) {
                    int length = str3.length();
                    for (int i = 0; i < length; i++) {
                        // Any NUL character rejects the path through
                        // LogHelper.throwIllegalArgument.
                        if (str3.charAt(i) == '\0') {
                            LogHelper.throwIllegalArgument("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                            return null;
                        }
                    }
                    // end holds the live length of the working buffer from here on.
                    int end = str3.length();
                    if (end == 0) {
                        return str3;
                    }
                    // Length of the prefix (drive, UNC host, "~user" or root), -1 when invalid
                    int len = str3.length();
                    int prefix;
                    if (len == 0) {
                        prefix = 0;
                    } else {
                        // A leading colon is invalid. A lone character gives 0, or 1 for a
                        // separator, or 2 for '~'. '~user' runs to just past its first separator,
                        // or one past the end without one. A drive letter gives 2, or 3 when a
                        // separator follows. '//host/' runs past the separator after the host.
                        // Otherwise the prefix is 1 after a leading separator and 0 for a relative
                        // path.
                        char firstChar = str3.charAt(0);
                        prefix = -1;
                        if (firstChar != ':') {
                            if (len != 1) {
                                if (firstChar == '~') {
                                    // 47 and 92 are the char codes of '/' and '\'; whichever is
                                    // found first ends the user name.
                                    int slash = str3.indexOf(47, 1);
                                    int backslash = str3.indexOf(92, 1);
                                    if (slash != -1 || backslash != -1) {
                                        if (slash == -1) {
                                            slash = backslash;
                                        }
                                        len = Math.min(slash, backslash == -1 ? slash : backslash);
                                    }
                                    prefix = len + 1;
                                } else {
                                    char secondChar = str3.charAt(1);
                                    if (secondChar == ':') {
                                        char upper = Character.toUpperCase(firstChar);
                                        if (upper >= 'A' && upper <= 'Z') {
                                            if (len != 2 && PathSeparators.isSeparator(str3.charAt(2))) {
                                                prefix = 3;
                                            } else {
                                                prefix = 2;
                                            }
                                        } else if (upper == '/') {
                                            prefix = 1;
                                        }
                                    } else if (!PathSeparators.isSeparator(firstChar) || !PathSeparators.isSeparator(secondChar)) {
                                        prefix = PathSeparators.isSeparator(firstChar) ? 1 : 0;
                                    } else {
                                        int slash = str3.indexOf(47, 2);
                                        int backslash = str3.indexOf(92, 2);
                                        // A separator right after the two leading ones, or no
                                        // further separator at all, leaves the prefix at -1.
                                        if ((slash != -1 || backslash != -1) && slash != 2 && backslash != 2) {
                                            if (slash == -1) {
                                                slash = backslash;
                                            }
                                            len = Math.min(slash, backslash == -1 ? slash : backslash);
                                            prefix = len + 1;
                                        }
                                    }
                                }
                            } else if (firstChar != '~') {
                                prefix = PathSeparators.isSeparator(firstChar) ? 1 : 0;
                            } else {
                                prefix = 2;
                            }
                        }
                    }
                    // An invalid prefix falls through to return null.
                    if (prefix >= 0) {
                        // Two spare slots leave room for the separator appended below.
                        int size = end + 2;
                        char[] array = new char[size];
                        str3.getChars(0, str3.length(), array, 0);
                        char c = PathSeparators.ALT_SEPARATOR;
                        // Every ALT_SEPARATOR becomes SEPARATOR, so the later loops only test one
                        // character.
                        for (int k = 0; k < size; k++) {
                            if (array[k] == c) {
                                array[k] = ch;
                            }
                        }
                        boolean lastIsDirectory;
                        // A separator is appended when missing, so every segment, the last one
                        // included, ends in one and the loops below need no end-of-buffer case.
                        // lastIsDirectory records whether the input already ended that way, which
                        // decides whether the trailing separator is kept.
                        if (array[end - 1] != ch) {
                            array[end] = ch;
                            end++;
                            lastIsDirectory = false;
                        } else {
                            lastIsDirectory = true;
                        }
                        int start = prefix + 1;
                        // Collapses runs of separators after the prefix by shifting the tail left
                        // one place and rechecking the same index.
                        for (int k = start; k < end; k++) {
                            if (array[k] == ch) {
                                int previous = k - 1;
                                if (array[previous] == ch) {
                                    System.arraycopy(array, k, array, previous, end - k);
                                    end--;
                                    k--;
                                }
                            }
                        }
                        // Removes each '.' segment together with its separator, shifting the tail
                        // left by two. A removed final '.' makes the result end as a directory.
                        for (int k = start; k < end; k++) {
                            if (array[k] == ch) {
                                int previous = k - 1;
                                if (array[previous] == '.' && (k == start || array[k - 2] == ch)) {
                                    if (k == end - 1) {
                                        lastIsDirectory = true;
                                    }
                                    System.arraycopy(array, k + 1, array, previous, end - k);
                                    end -= 2;
                                    k--;
                                }
                            }
                        }
                        // Each '..' segment deletes itself and the segment before it, and one
                        // directly after the prefix would climb above it, so null is returned.
                        // Example: '/a/b/../c' is buffered as '/a/b/../c/'. The scan back from 'b'
                        // finds the separator at index 2, copying 'c/' there leaves '/a/c/', and
                        // the final trim returns '/a/c'.
                        int dotsStart = prefix + 2;
                        for (int k = dotsStart; k < end; k++) {
                            if (array[k] == ch && array[k - 1] == '.' && array[k - 2] == '.' && (k == dotsStart || array[k - 3] == ch)) {
                                if (k == dotsStart) {
                                    return null;
                                }
                                if (k == end - 1) {
                                    lastIsDirectory = true;
                                }
                                int m = k - 4;
                                while (true) {
                                    // With no separator before the preceding segment, everything
                                    // from the prefix through this '../' is cut and the scan
                                    // restarts.
                                    if (m < prefix) {
                                        int next = k + 1;
                                        System.arraycopy(array, next, array, prefix, end - k);
                                        end -= next - prefix;
                                        k = start;
                                        break;
                                    }
                                    if (array[m] == ch) {
                                        int next = m + 1;
                                        System.arraycopy(array, k + 1, array, next, end - k);
                                        end -= k - m;
                                        k = next;
                                        break;
                                    }
                                    m--;
                                }
                            }
                        }
                        // An empty buffer gives an empty string, and a buffer no longer than the
                        // prefix is returned whole.
                        if (end <= 0) {
                            return "";
                        }
                        if (end <= prefix) {
                            return new String(array, 0, end);
                        }
                        // Only inputs that ended as a directory keep the trailing separator;
                        // otherwise the one appended above is cut off.
                        if (lastIsDirectory) {
                            return new String(array, 0, end);
                        }
                        return new String(array, 0, end - 1);
                    }
                }
            }
        }
        return null;
    }

}
