package evdarix.milibrisreader;

import com.fentario.OBSDK.FetchRecommendations.RecommendationsHasher;

import java.util.concurrent.ExecutorService;

/**
 * Click service of the recommendations bridge: reports clicks on recommendations, as the
 * recommendations SDK's own click service does.
 */
public class ClickService extends com.fentario.OBSDK.Click.ClickService {
    public ClickService(RecommendationsHasher recommendationsHasher, ExecutorService executor) {
        super(recommendationsHasher, executor);
    }
}
