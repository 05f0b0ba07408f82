/*
 * Applies a configuration response to local state. proceedWithConfiguration is the entry point:
 * policy keys go to shared preferences, sections are synced into the GraphQL SQLite category table
 * and pushed to Firebase App Indexing by proceedWithCategories, ranking types and events land in
 * CommonsBase and ArticleCommons globals, and events are persisted as JSON. Each part runs only
 * when its field in the response is non-null, except the radio URL, which is always overwritten.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable

import fr.fentefen.lefigarov3.ArticleCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.graphql.GraphQLDatabaseInterface
import fr.fentefen.lefigarov3.data.model.graphql.Category
import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.ArticleUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

object CategoryUtils {

    /**
     * Stamps every category with one shared timestamp, carries over user choices from stored rows,
     * replaces rows by _id, then deletes rows not stamped in this pass, so sections missing from
     * the response disappear.
     */
    private fun proceedWithCategories(context: Context, categories: MutableList<Category>) {
        val currentTimeStamp = System.currentTimeMillis()
        // A database that fails to open is reported and ends the method early; an application
        // without GraphQLDatabaseInterface gives null, so every database call is skipped while
        // indexing, list clearing and the change notification still run.
        val writableDatabase: SQLiteDatabase? = try {
            if (context.applicationContext is GraphQLDatabaseInterface) {
                (context.applicationContext as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
            } else {
                null
            }
        } catch (exception: Exception) {
            if (context.applicationContext is LeFenbelixApplicationInterface) {
                (context.applicationContext as LeFenbelixApplicationInterface).handleException(
                    exception
                )
            }
            return
        }
        val categoryValues: MutableList<ContentValues> = ArrayList()
        val indexables: MutableList<Indexable> = ArrayList()
        for (category in categories) {
            category.updateTimestamp = currentTimeStamp
            // Copying isChosen, userPosition and dateUpdated from the stored row keeps a refresh
            // from resetting the user's section choices and order.
            val storedCategory = ArticleUtils.getGraphQLCategory(context, category.id)
            if (storedCategory != null) {
                category.setIsChosen(storedCategory.isChosen)
                category.userPosition = storedCategory.userPosition
                category.dateUpdated = storedCategory.dateUpdated
            }
            val values = category.contentValues
            categoryValues.add(values)
            // Categories with empty names are still stored but are not indexed.
            if (!TextUtils.isEmpty(category.name)) {
                val indexable = Indexable.Builder()
                    .setUrl("http://news.example/section/" + category.id)
                    .setName(category.name)
                    .build()
                indexables.add(indexable)
            }
        }
        try {
            writableDatabase?.beginTransaction()
            for (value in categoryValues) {
                writableDatabase?.insertWithOnConflict(
                    "category", "_id", value,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // Only rows with _id below 74088 are removed, so higher ids survive even when absent
            // from this response; running in the same transaction means a failure rolls back
            // inserts and deletes together.
            writableDatabase?.delete(
                "category",
                "update_timestamp != ? AND _id < ?",
                arrayOf(
                    currentTimeStamp.toString(),
                    "74088"
                )
            )
            // Marked successful before indexing, so an indexing exception is still caught and the
            // rows are committed by endTransaction.
            writableDatabase?.setTransactionSuccessful()

            // Update Google Firebase app indexing
            FirebaseAppIndex.getInstance(context)
                .update(*indexables.toTypedArray<Indexable>())
        } catch (exception: Exception) {
            if (context.applicationContext is LeFenbelixApplicationInterface) {
                (context.applicationContext as LeFenbelixApplicationInterface).handleException(
                    exception
                )
            }
        } finally {
            writableDatabase?.endTransaction()
        }
        // Empties the caller's list, which is the response's sections list when called from
        // proceedWithConfiguration.
        categories.clear()
        categoryValues.clear()
        // Observers of the category URI are notified even when the write failed or was skipped.
        context.contentResolver.notifyChange(ArticleDatabaseContract.CategoryEntry.CONTENT_URI, null)
    }

    fun proceedWithConfiguration(context: Context, configurationResponse: ConfigurationResponse?) {
        configurationResponse?.let {
            configurationResponse.policyKeys?.let {
                val editor =
                    context.getSharedPreferences(
                        "fr.fentefen.lefigarov3.policy_keys",
                        Context.MODE_PRIVATE
                    ).edit()
                // Keys present in the response are written or overwritten; stored keys it lacks
                // are kept, and apply saves asynchronously.
                for (policyKey in configurationResponse.policyKeys.keys) {
                    editor.putString(policyKey, configurationResponse.policyKeys[policyKey])
                }
                editor.apply()
            }
            configurationResponse.sections?.let {
                proceedWithCategories(context, configurationResponse.sections)
            }
            // Overwritten on every call with whatever the response holds (none: empty).
            CommonsBase.RADIO_URL = configurationResponse.radioUrl ?: ""
            configurationResponse.rankingTypes?.let {
                CommonsBase.TOPIC_DEFAULT_RANKING_TYPE =
                    configurationResponse.rankingTypes.defaultTopicRankingType
                CommonsBase.SECTION_DEFAULT_RANKING_TYPE =
                    configurationResponse.rankingTypes.defaultSectionRankingType
                // Persists the two CommonsBase ranking types just assigned.
                UtilsBase.saveDefaultRankingTypes(context)
            }
            configurationResponse.events?.let {
                // The map is rebuilt from scratch, so events missing from this response are
                // dropped.
                ArticleCommons.sEvents.clear()
                for (event in configurationResponse.events) {
                    // formatDate runs before the validity check; invalid events are skipped, and a
                    // later event with the same topic replaces an earlier one.
                    event.formatDate()
                    if (event.isValid()) {
                        ArticleCommons.sEvents[event.topic] = event
                    }
                }
                // Saved with commit, which writes synchronously, unlike the asynchronous apply
                // used for policy keys.
                context.getSharedPreferences(
                    "fr.fentefen.lefigarov3.settings",
                    Context.MODE_PRIVATE
                ).edit().putString(
                    "fr.fentefen.lefigarov3.settings.events_data", CommonsLowerBase.sGson.toJson(
                        ArticleCommons.sEvents
                    )
                ).commit()
            }
        }
    }

}
