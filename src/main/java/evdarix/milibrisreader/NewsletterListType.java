package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;

import java.util.List;

/**
 * Gson TypeToken that captures List<Newsletter> so the element type survives erasure.
 */
class NewsletterListType extends TypeToken<List<Newsletter>> {
    public NewsletterListType() {}
}
