/*
 * Provides one lazily created database helper per process for the file "fenbelix.db", kept in the
 * inherited sInstance.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;

public class ArticleDatabaseHelper extends ArticleAbstractDatabaseHelper {
	private static final String DATABASE_RELEASE_NAME = "fenbelix.db";


	private ArticleDatabaseHelper(Context context) {
		super(context, getDatabase());
	}


	protected static String getDatabase() {
		return DATABASE_RELEASE_NAME;
	}


	/**
	 * Synchronized so concurrent first calls create only one helper; after that, the context
	 * argument is ignored.
	 */
	public static synchronized ArticleAbstractDatabaseHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ArticleDatabaseHelper(context);
		}
		return sInstance;
	}
}
