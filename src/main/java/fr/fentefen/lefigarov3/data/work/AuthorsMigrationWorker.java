/*
 * Migrates saved authors once from the author_save preferences to author_save_new, guarded by the
 * authors_migration flag in settings. The keys of the old file are used as author ids and sent as
 * a JSON array to a GraphQL journalist lookup. Each returned author is stored as id to name, and a
 * category download is started for the authors cache prefix plus that id. The flag is set and the
 * old file cleared only after a successful response with a body; a failed response leaves both
 * untouched, so a later run tries again.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AuthorsMigrationResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.FenbelixGraphQlService;

public final class AuthorsMigrationWorker extends Worker {

    public AuthorsMigrationWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        // Once the flag is true, the worker returns success without reading or writing anything
        // else.
        if (!sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.authors_migration", false)) {
            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.author_save", Context.MODE_PRIVATE);
            Map<String, ?> allPreferences = sharedPreferences2.getAll();
            if (!allPreferences.isEmpty()) {
                Set<String> authorIds = allPreferences.keySet();
                FenbelixGraphQlService apiService = ApiService.graphQlService;
                // The key set is serialised as a JSON array of ids, which becomes the value of the
                // ids field in the query.
                String ids = ConfigHolder.DEFAULT_CONFIG.toJson(authorIds);

                // Example: saved keys 12 and 34 give ids ["12","34"], so the query is an opening
                // brace, a newline, then "ids": ["12","34"] and a closing brace.
                String query = String.format("{\n\"ids\": %s}", Arrays.copyOf(new Object[]{ids}, 1));
                Call<AuthorsMigrationResponse> call = apiService.getJournalistsInfos(query);
                ApiResponse<AuthorsMigrationResponse> response = call.execute();
                // Any non-successful HTTP status skips the whole migration and leaves the flag
                // false.
                if (response.rawResponse.isSuccessful()) {
                    AuthorsMigrationResponse authorsResponse = response.body;
                    if (authorsResponse != null) {
                        List<Author> authors = authorsResponse.getAuthors();
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).edit();
                        // Only authors returned by the server are written to the new file; an id
                        // that is absent from the response gets no entry there, even though the
                        // old file is cleared below.
                        for (Author item : authors) {
                            String id = item.getId();
                            String name = item.getName();
                            editor.putString(id, name);
                            Context context = getApplicationContext();
                            // Each author's download uses the section id formed by
                            // AppConstants.authorsCachePrefix followed by the author id.
                            String journalCollectSectionId = AppConstants.authorsCachePrefix + id;
                            BaseDownloadService.startCategoryDownload(journalCollectSectionId, context, true, true);
                        }
                        editor.apply();
                        // The flag is written before the old file is cleared, so a later run does
                        // not redo the lookup.
                        getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.authors_migration", true).apply();
                        sharedPreferences2.edit().clear().apply();
                    }
                }
            } else {
                // With no saved authors there is nothing to migrate, so the flag is set straight
                // away.
                getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.authors_migration", true).apply();
                allPreferences.clear();
            }
        }
        Result success = Result.success();
        return success;
    }
}
