/*
 * Static helpers that read and write article and category rows through the ContentResolver. Each
 * one builds a projection, a selection with ? placeholders and string arguments, then queries the
 * article or category content URI. Every cursor-based method closes its cursor in a finally block
 * and passes any exception to Utils.handleException. It then returns a fallback instead: false,
 * null, -1, 0, the current time, or an empty or partly filled collection. Rows become models by
 * passing DatabaseHelper.getHashtable(c) to Article.newInstance or Category.newInstance.
 * createArticleEntityFromLinkedArticle ties the pieces together: it looks an article up by remote
 * id and category, inserts a placeholder row into the writable database when none exists, and asks
 * ArticleDownloadService to fetch the content.
 */
package fr.fentefen.lefigarov3.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.data.model.LinkedArticle;
import fr.fentefen.lefigarov3.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state; every member is static and takes a Context only to reach the ContentResolver or
 * the DatabaseHelper singleton.
 */
public class DatabaseArticleHelper {


	/**
	 * Checks if the article with the given remote id is stored in the favourites category
	 */
	public static boolean isArticleFavourite(Context context, String remoteID) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mProjection[] = {
					"_id"
			};
			// Only existence matters: moveToFirst is true when at least one row matches, so
			// duplicate favourite rows still give true.
			String mSelection = "remote_id = ? AND category_id = ?";
			// The favourites category id 1765 is passed as a string argument, because selection
			// arguments are always a String array.
			String[] mSelectionArgs = {
					remoteID,
					String.valueOf(1765L)
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);
			// A null or closed cursor gives false instead of an exception, and the finally block
			// still closes a non-null cursor.
			return (c != null && !c.isClosed() && c.moveToFirst());
		} catch (Exception e) {
			Utils.handleException(e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * Returns null both when no row has the id and when the query throws, so callers cannot tell
	 * the two apart. The projection is passed through unchanged, so the caller decides which
	 * columns the cursor holds for Article.newInstance.
	 */
	public static Article getArticleById(Context context, long id, String[] projection) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mSelection = "_id = ? ";
			String[] mSelectionArgs = {
					String.valueOf(id)
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, projection, mSelection, mSelectionArgs, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				// Only the first matching row is converted; any further rows are ignored.
				return Article.newInstance(DatabaseHelper.getHashtable(c));
			} else return null;
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * The match needs both remote id and category id, so a row with the same remote id under
	 * another category is not found.
	 */
	public static Article getArticleByRemoteId(Context context, String remoteID, long categoryId, String[] projection) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mSelection = "remote_id = ? AND category_id = ? ";
			String[] mSelectionArgs;
			mSelectionArgs = new String[]{
					remoteID,
					String.valueOf(categoryId),
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, projection, mSelection, mSelectionArgs, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				return Article.newInstance(DatabaseHelper.getHashtable(c));
			} else return null;
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * Returns the local _id of the first row matching remote id and category. It returns -1 when
	 * nothing matches and also when the query fails.
	 */
	public static long getArticleIdByRemoteId(Context context, String remoteId, long categoryID) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mProjection[] = {
					"_id"
			};
			String mSelection = "remote_id = ? AND category_id = ?";
			String[] mSelectionArgs = {
					remoteId,
					String.valueOf(categoryID)
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);
			// The column index is looked up by name, even though the projection holds only _id.
			return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getLong(c.getColumnIndex("_id")) : -1L;
		} catch (Exception e) {
			Utils.handleException(e);
			return -1L;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Same lookup as getArticleIdByRemoteId but on the url column. The = comparison needs the url
	 * to equal the stored text exactly.
	 */
	public static long getArticleIdByUrl(Context context, String url, long categoryID) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mProjection[] = {
					"_id"
			};
			String mSelection = "url = ? AND category_id = ?";
			String[] mSelectionArgs = {
					url,
					String.valueOf(categoryID)
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);
			return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getLong(c.getColumnIndex("_id")) : -1L;
		} catch (Exception e) {
			Utils.handleException(e);
			return -1L;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * The projection is a Count(*) expression, so the cursor has a single row whose column 0 holds
	 * the number of articles in the category. An empty category gives 0, and so does a failed
	 * query.
	 */
	public static int getNumberOfArticles(Context context, long categoryId) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String mProjection[] = {
					"Count(*)"
			};
			String mSelection = "category_id = ? ";
			String[] mSelectionArgs = {
					String.valueOf(categoryId)
			};
			c = cr.query(DatabaseContract.ArticleEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);
			return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getInt(0) : 0;
		} catch (Exception e) {
			Utils.handleException(e);
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Inserts a placeholder article straight into the writable SQLite database, bypassing the
	 * ContentResolver. Returns the new row id, or -1 when the insert fails or throws. params are
	 * positional: remote id, title, url, default image, then the category id as a decimal string.
	 * For example, a call with two params sets remote id and title and leaves url, image and
	 * category at their defaults.
	 */
	public static long createDummyBeforeDownload(Context context, String... params) {
		long result = -1L;
		try {
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			Article obj = new Article(0L);
			// Category -1 and an empty title are kept when params are too short. Domain and
			// subtitle stay empty because no param sets them. The update timestamp is set to now.
			obj.setCategoryId(-1L);
			obj.setUpdateTimestamp(System.currentTimeMillis());
			obj.setTitle("");
			obj.setDomain("");
			obj.setSubTitle("");
			if (params.length > 0) {
				obj.setRemoteId(params[0]);
				if (params.length > 1) {
					obj.setTitle(params[1]);
				}
				if (params.length > 2) {
					obj.setUrl(params[2]);
				}
				if (params.length > 3) {
					obj.setDefaultImage(params[3]);
				}
				// A null fifth param keeps category -1. A non-numeric one makes parseLong throw,
				// which is caught and leaves result at -1 with no row inserted.
				if (params.length > 4 && params[4] != null) {
					obj.setCategoryId(Long.parseLong(params[4]));
				}
			}
			result = db.insert("article", null, obj.getContentValues());
		} catch (Exception e) {
			Utils.handleException(e);
		}
		return result;
	}

	/**
	 * Loads only _id and remote_id of the category's articles through the category-specific URI,
	 * into an array sized by the cursor count. Returns null, not an empty array, when the cursor
	 * is null or empty.
	 */
	public static Article[] getPartArticlesForCategory(Context context, long categoryId, int viewType) {
		Cursor c = null;
		Article[] objs = null;
		try {
			String sortOrder = "is_news DESC, position, update_timestamp DESC, date_created DESC";
			// viewType picks the sort. 7 puts the newest date_created first. 8 sorts by position
			// descending, then date_created ascending. Any other value puts is_news rows first,
			// then orders by position, then by most recent update and creation.
			if (viewType == 7) {
				sortOrder = "date_created DESC";
			} else if (viewType == 8) {
				sortOrder = "position DESC, date_created";
			}
			c = context.getContentResolver().query(DatabaseContract.ArticleEntry.buildArticleCategory(categoryId), new String[]{
					"_id",
					"remote_id"
			}, null, null, sortOrder);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				objs = new Article[c.getCount()];
				int index = 0;
				// The loop runs once per row from the first, so index never passes c.getCount() -
				// 1.
				while (!c.isAfterLast()) {
					Article a = Article.newInstance(DatabaseHelper.getHashtable(c));
					objs[index] = a;
					c.moveToNext();
					index++;
				}
			}
			return objs;
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// on failure the articles read so far are returned
		return objs;
	}

	////////////////////////Categories///////////
	/**
	 * Get map of all categories with color values
	 */
	public static HashMap<Long, Integer> getCategoryColors(Context context) {
		HashMap<Long, Integer> mapPaletteColors = new HashMap<Long, Integer>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"_id",
					"color"
			}, null, null, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					long id = c.getLong(c.getColumnIndex("_id"));
					// Color.parseColor throws on a string it cannot parse. The catch then ends the
					// loop, so the map keeps only the categories read before the bad row.
					int i = Color.parseColor(c.getString(c.getColumnIndex("color")));
					mapPaletteColors.put(id, i);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return mapPaletteColors;
	}

	/**
	 * Get date_updated value of concrete category (in milliseconds). If
	 * category not exist - returns current system time in milliseconds
	 */
	public static long getCategoryUpdated(Context context, long categoryId) {
		Cursor c = null;
		// Starting from now also makes now the result when the query throws, not only when the
		// category is missing.
		long result = System.currentTimeMillis();
		try {
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{"date_updated"}, "_id = ?", new String[]{String.valueOf(categoryId)}, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				result = c.getLong(c.getColumnIndex("date_updated"));
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Check if category exists and has a parent
	 */
	public static boolean isCategoryExisting(Context context, long categoryID) {
		Cursor c = null;
		try {
			// parent > 0 is bound as a string argument, so a row whose parent is 0 or below counts
			// as not existing.
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"_id"
			}, "_id = ? AND parent > ?", new String[]{
					String.valueOf(categoryID),
					String.valueOf(0L)
			}, null);
			return (c != null && !c.isClosed() && c.moveToFirst());
		} catch (Exception e) {
			Utils.handleException(e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Get name of concrete category
	 */
	public static String getCategoryName(Context context, long categoryID) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"name"
			}, "_id = ?", new String[]{String.valueOf(categoryID)}, null);
			// An unknown id and a failed query both give null.
			return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getString(c.getColumnIndex("name")) : null;
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * Get category color by publisher/ranking of element
	 */
	public static String getCategoryColor(Context context, String idPublisher, String idRanking) {
		Cursor c = null;
		try {
			// A null or empty publisher or ranking returns null without querying, since
			// TextUtils.isEmpty treats null as empty. Only the first matching row's color is
			// returned.
			if (!TextUtils.isEmpty(idPublisher) && !TextUtils.isEmpty(idRanking)) {
				c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
						"color"
				}, "publisher = ? AND ranking = ?", new String[]{
						idPublisher,
						idRanking
				}, null);
				return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getString(c.getColumnIndex("color")) : null;
			} else return null;
		} catch (Exception e) {
			Utils.handleException(e);
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Get local category id by publisher id and ranking id
	 */
	public static long getCategoryId(Context context, String idPublisher, String idRanking) {
		Cursor c = null;
		try {
			// Same guard and query as getCategoryColor, but returning _id. The sentinel is -1 for
			// missing input, no match or failure.
			if (!TextUtils.isEmpty(idPublisher) && !TextUtils.isEmpty(idRanking)) {
				c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
						"_id"
				}, "publisher = ? AND ranking = ?", new String[]{
						idPublisher,
						idRanking
				}, null);
				return (c != null && !c.isClosed() && c.moveToFirst()) ? c.getLong(c.getColumnIndex("_id")) : -1L;
			} else return -1L;
		} catch (Exception e) {
			Utils.handleException(e);
			return -1L;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Get list of visible categories, ordered by position
	 */
	public static List<Category> getCategories(Context context) {
		Cursor c = null;
		List<Category> objs = new ArrayList<Category>();
		try {
			// Excludes rows whose parent is -1 and rows not marked visible. The rows come back
			// ordered by position, with name, _id, icon and parent available to
			// Category.newInstance.
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"name",
					"_id",
					"icon",
					"parent"
			}, "parent != ? AND visible = ?", new String[]{
					String.valueOf(-1L),
					String.valueOf(1)
			}, "position");
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					Category obj = Category.newInstance(DatabaseHelper.getHashtable(c));
					objs.add(obj);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}

	/**
	 * Get push subscription info of categories
	 */
	public static List<Category> getCategoriesPushInfo(Context context) {
		Cursor c = null;
		List<Category> objs = new ArrayList<Category>();
		try {
			// Loads only push_subscribe and _id for categories with a positive parent and an _id
			// below 1000001. For example, id 1000001 itself is excluded.
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"push_subscribe",
					"_id"
			}, "parent > ? AND _id < ?", new String[]{
					String.valueOf(0L),
					String.valueOf(1000001L)
			}, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					Category obj = Category.newInstance(DatabaseHelper.getHashtable(c));
					objs.add(obj);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}
	
	/**
	 * Get list of visible top-level categories for download
	 */
	public static List<Category> getCategoriesForDownload(Context context) {
		Cursor c = null;
		List<Category> objs = new ArrayList<Category>();
		try {
			// Unlike getCategories, which accepts any parent except -1, this accepts only parent 0
			// and does not load the parent column.
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"name",
					"_id",
					"icon"
			}, "parent = ? AND visible = ?", new String[]{
					String.valueOf(0L),
					String.valueOf(1)
			}, "position");
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					Category obj = Category.newInstance(DatabaseHelper.getHashtable(c));
					objs.add(obj);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}


	/**
	 * Get list of categories which are marked as Ma Une
	 */
	public static List<String> getMaUneCategories(Context context) {
		Cursor c = null;
		List<String> objs = new ArrayList<String>();
		try {
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"_id"
			}, "chosen = ?", new String[]{
					String.valueOf(1)
			}, "user_position, _id");
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					// The cast expects getHashtable to hold _id as a String. A ClassCastException
					// would be caught and leave only the ids read so far. The list follows
					// user_position order, with _id breaking ties.
					objs.add((String) DatabaseHelper.getHashtable(c).get("_id"));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}

	/**
	 * Check if we have any MaUne categories
	 */
	public static boolean isThereAnyMauUneCategory(Context context) {
		Cursor c = null;
		try {
			// Same query as getMaUneCategories but it only tests for a first row, so the sort
			// order does not affect the answer.
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"_id"
			}, "chosen = ?", new String[]{
					String.valueOf(1)
			}, "user_position, _id");
			return (c != null && !c.isClosed() && c.moveToFirst());
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}
	
	
	
	/**
	 * Get names and ids of the categories with the given ids
	 */
	public static List<Category> getCategoriesNames(Context context, int[] IDs) {
		List<Category> objs = new ArrayList<Category>();
		Cursor c = null;
		// Builds an OR chain of _id = n terms; for example, {3, 7} gives "_id = 3 OR _id = 7". The
		// ints are appended as text, so no selection arguments are passed. A null array throws
		// here, outside the try.
		StringBuilder where = new StringBuilder();
		for (int id : IDs) {
			if (where.length() != 0) {
				where.append(" OR ");
			}
			where.append("_id").append(" = ").append(id);
		}
		// An empty array leaves the selection empty, so the empty list is returned without
		// querying.
		if (where.length() == 0) {
			return objs;
		}
		try {
			c = context.getContentResolver().query(DatabaseContract.CategoryEntry.CONTENT_URI, new String[]{
					"name",
					"_id"
			}, where.toString(), null, "_id");

			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					Category category = Category.newInstance(DatabaseHelper.getHashtable(c));
					objs.add(category);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}

	////////////////////////////////////////////////////////////////AUTO//////////////////////////////////////////////////////////////
	
	/**
	 * Get list of auto articles
	 */
	public static List<Article> getArticlesForAuto(Context context, int categoryId) {
		List<Article> objs = new ArrayList<Article>();
		Cursor c = null;
		try {
			String mSelection;
			String[] mSelectionArgs;
			// Every branch keeps only is_news 0 rows of the given category and excludes the QCM
			// and INF types. For categories other than 1770, premium users also get restricted
			// rows while others get only restricted 0, and one fixed source value is excluded.
			// Category 1770 always requires restricted 0 and does not filter on source.
			if (categoryId != 1770L) {
				if (LeFenbelixApplication.isPremium()) {
					mSelection = "is_news = ? AND category_id = ? AND source != ? AND type != ? AND type != ?";
					mSelectionArgs = new String[]{
							String.valueOf(0),
							String.valueOf(categoryId),
							"video.lefigaro.fr",
							Article.TYPE.QCM.toString(),
							Article.TYPE.INF.toString(),
					};
				} else {
					mSelection = "is_news = ? AND category_id = ? AND restricted = ? AND source != ? AND type != ? AND type != ?";
					mSelectionArgs = new String[]{
							String.valueOf(0),
							String.valueOf(categoryId),
							String.valueOf(0),
							"video.lefigaro.fr",
							Article.TYPE.QCM.toString(),
							Article.TYPE.INF.toString(),
					};
				}
			} else {
				mSelection = "is_news = ? AND category_id = ? AND restricted = ? AND type != ? AND type != ?";
				mSelectionArgs = new String[]{
						String.valueOf(0),
						String.valueOf(categoryId),
						String.valueOf(0),
						Article.TYPE.QCM.toString(),
						Article.TYPE.INF.toString(),
				};
			}

			// The sort order argument also carries LIMIT 8, so on an SQLite-backed query the
			// result is at most eight rows ordered by position.
			String mSortOrder = "position LIMIT 8";
			
			c = context.getContentResolver().query(DatabaseContract.ArticleEntry.CONTENT_URI, new String[]{
					"title",
					"profile",
					"_id",
					"default_image",
					"category_id"
			}, mSelection, mSelectionArgs, mSortOrder);
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					Article obj = Article.newInstance(DatabaseHelper.getHashtable(c));
					objs.add(obj);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return objs;
	}
	
	/**
	 * Get part information about article by id
	 */
	public static Article getArticleForAuto(Context context, int id) {
		// Loads a wider column set than getArticlesForAuto, including text, medias, subtitle and
		// remote_id, for one article by local _id. Returns null when the article is absent or the
		// query fails.
		Cursor c = null;
		try {
			String[] mProjection = {
					"title",
					"default_image",
					"profile",
					"local_id",
					"medias",
					"_id",
					"subtitle",
					"text",
					"remote_id"
			};
			String mSelection = "_id = ?";
			String[] mSelectionArgs = {
				String.valueOf(id),
			};
			c = context.getContentResolver().query(DatabaseContract.ArticleEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);
			if (c != null && !c.isClosed() && c.moveToFirst()) return Article.newInstance(DatabaseHelper.getHashtable(c));
			else return null;
		} catch (Exception e) {
			Utils.handleException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}


    /**
     * Check if categories list is downloaded
     */
    public static boolean isCategoriesDownloaded(Context context) {
        // Any category with a positive parent counts as proof that the list was downloaded. An
        // empty table, or one holding only rows with parent 0 or below, gives false.
        Cursor c = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String mProjection[] = {
                    "_id"
            };
            String mSelection = "parent > ?";
            String[] mSelectionArgs = {
                    String.valueOf(0L)
            };
            c = cr.query(DatabaseContract.CategoryEntry.CONTENT_URI, mProjection, mSelection, mSelectionArgs, null);

            return (c != null && !c.isClosed() && c.moveToFirst());
        } catch (Exception e) {
            Utils.handleException(e);
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


	
	/**
	 * Create Article entity for current Linked object if not exist and return
	 * ID
	 */
	public static long createArticleEntityFromLinkedArticle(Context context, LinkedArticle linked) {
		// Returns the local article id, or -1 when the placeholder insert fails. Only _id and
		// date_created are loaded, which is enough to decide whether the content still has to be
		// downloaded.
		long id;
		String[] projection = new String[] {
				"_id",
				"date_created",
		};
		Article a = getArticleByRemoteId(context, linked.getRemoteId(), linked.getCategoryId(), projection);
		if (a == null) {
			// A missing row is created from the linked remote id, title, url, image and category.
			// The download starts only when the insert returned an id, so a failed insert triggers
			// no download.
			id = createDummyBeforeDownload(context, linked.getRemoteId(), linked.getTitle(), linked.getUrl(), linked.getImage(), String.valueOf(linked.getCategoryId()));
			if (id != -1L) {
				ArticleDownloadService.downloadArticle(context, linked.getRemoteId(), linked.getCategoryId());
			}
		} else {
			id = a.getId();
			// An existing row with date_created 0 is treated as not yet downloaded, so the
			// download is requested again while the existing id is still returned.
			if (a.getDateCreated() == 0L) ArticleDownloadService.downloadArticle(context, linked.getRemoteId(), linked.getCategoryId());
		}
		return id;
	}
}
