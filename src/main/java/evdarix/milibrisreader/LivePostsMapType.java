package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;

import java.util.Map;

/** The Gson type of the cached home-page live posts: post id to its summary. */
public final class LivePostsMapType extends TypeToken<Map<String, PostDataSimplified>> {
}
