package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content fetcher opens a contact's display photo read-only, as the contacts provider serves it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceFetcherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A contacts provider serving one photo file in the mode it is asked for. */
    public static class ContactsProvider extends ContentProvider {
        static File photo;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactDisplayPhotoOpensForReading() throws Exception {
        ContactsProvider.photo = folder.newFile("photo.jpg");
        Files.writeString(ContactsProvider.photo.toPath(), "photo");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Uri uri = Uri.parse("content://com.android.contacts/contacts/1/display_photo");

        MediaDataSourceCompatImpl result = (MediaDataSourceCompatImpl)
                new ResourceFetcher(RuntimeEnvironment.getApplication(), 1).load(null, uri, null, null, null);
        assertEquals("photo", new String(result.source.source.inputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("image/jpeg", result.mimeType);
    }
}
