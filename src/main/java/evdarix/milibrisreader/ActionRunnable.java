/*
 * Packs up to four untyped arguments and an int position into a Runnable, and run() picks one of
 * three actions by kind. Kind 0 forwards the objects to a view-holder host's delegate bind, with
 * the position shifted by one. Kind 1 reads an EditText, searches a local SQLite "cities" table by
 * postal code or name prefix, and hands the hits to ElectionCityHelper.showSearchResults. Any
 * other kind reports a finished native load to the task owner's listener. The casts in run() only
 * succeed when the constructor got the types that its kind expects.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import fr.fentefen.lefigarov3.data.model.City;

import java.util.ArrayList;
import java.util.Objects;

public final class ActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int position;
    /**
     * Selects the branch in run(): 0 binds, 1 searches cities, and any other value delivers a load
     * result.
     */
    public final int kind;

    public ActionRunnable(Object first, Object second, int position, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Shortcut for the load branch: kind is fixed to 2, which run() handles in its default case.
     */
    public ActionRunnable(NativeLoadTask first, Pair second, LoadRequest third, NativeOption fourth, int position) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewHolderHost host = (ViewHolderHost) this.first;
                ViewTypeInfo viewTypeInfo = (ViewTypeInfo) this.second;
                ViewBinder viewBinder = (ViewBinder) this.third;
                ViewCreator viewCreator = (ViewCreator) this.fourth;
                // The delegate gets position + 1, so a stored position of 4 binds at 5.
                host.delegate.bind(viewTypeInfo, this.position + 1, viewBinder, viewCreator);
                return;
            case 1: {
                EditText editText = (EditText) this.first;
                View view = (View) this.second;
                String guid = (String) this.third;
                androidx.fragment.app.FragmentActivity supportFragmentManager = (androidx.fragment.app.FragmentActivity) this.fourth;
                // The text is trimmed before its length is tested, so input such as "  ab " counts
                // as two characters and clears the results.
                String keyword = BlankCheckUtils.trim(editText.getText().toString()).toString();
                int i = this.position;
                // Fewer than three characters shows an empty list with an empty keyword instead of
                // querying.
                if (TextUtils.isEmpty(keyword) || keyword.length() < 3) {
                    ElectionCityHelper.showSearchResults(view, new ArrayList(), "", i, guid, supportFragmentManager);
                } else if (TextUtils.isDigitsOnly(keyword)) {
                    if (keyword.length() == 5) {
                        CityDatabase databaseHolder = CityDatabase.PROVIDER;
                        Context context = view.getContext();
                        Objects.requireNonNull(context);
                        // Row cap is 7 when position is 2 and 2 otherwise; it is passed to query
                        // as the LIMIT string.
                        int limit = i == 2 ? 7 : 2;
                        ArrayList cities = new ArrayList();
                        SQLiteOpenHelper helper = databaseHolder.getHelper(context);
                        SQLiteDatabase database = helper.getReadableDatabase();
                        Cursor cursor = null;
                        try {
                            // Matches the digits anywhere in the postal column; the keyword is
                            // bound as a parameter, not spliced into the SQL.
                            cursor = database.query("cities", null, "postal LIKE ? ", new String[]{"%" + keyword + "%"}, null, null, null, String.valueOf(limit));
                            // moveToFirst is false on an empty result, which leaves the list
                            // empty; otherwise each row becomes a City through the companion
                            // factory.
                            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    cities.add(City.Companion.newInstance(cursor));
                                    cursor.moveToNext();
                                }
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the cursor on every path, including
                            // after an exception.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        ElectionCityHelper.showSearchResults(view, cities, keyword, i, guid, supportFragmentManager);
                    } else {
                        ElectionCityHelper.showSearchResults(view, new ArrayList(), "", i, guid, supportFragmentManager);
                    }
                } else {
                    // Non-numeric input of three or more characters is matched as a name prefix:
                    // "Par" binds "Par%".
                    CityDatabase databaseHolder2 = CityDatabase.PROVIDER;
                    Context context2 = view.getContext();
                    Objects.requireNonNull(context2);
                    int limit2 = i == 2 ? 7 : 2;
                    ArrayList cities2 = new ArrayList();
                    SQLiteDatabase database2 = databaseHolder2.getHelper(context2).getReadableDatabase();
                    Cursor cursor2 = null;
                    try {
                        cursor2 = database2.query("cities", null, "name LIKE ? ", new String[]{keyword.concat("%")}, null, null, null, String.valueOf(limit2));
                        if (cursor2 != null && !cursor2.isClosed() && cursor2.moveToFirst()) {
                            while (!cursor2.isAfterLast()) {
                                cities2.add(City.Companion.newInstance(cursor2));
                                cursor2.moveToNext();
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                    ElectionCityHelper.showSearchResults(view, cities2, keyword, i, guid, supportFragmentManager);
                }
                return;
            }
            default:
                NativeLoadTask task = (NativeLoadTask) this.first;
                Pair pair = (Pair) this.second;
                LoadRequest request = (LoadRequest) this.third;
                NativeOption option = (NativeOption) this.fourth;
                ((LoadListener) task.owner.listener).onLoaded((Integer) pair.first, (LoadResult) pair.second, request, option, this.position);
                return;
        }
    }
}
