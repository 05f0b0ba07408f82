package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** The weights of the on-device event model, by layer name. */
public class ModelWeights {
    /** File key to layer name, for the keys the model file spells otherwise. */
    public static final HashMap<String, String> keyAliases = new HashMap<>();

    public final Map<String, FloatTensor> weights;

    public ModelWeights(Map<String, FloatTensor> weights) {
        this.weights = weights;
    }

    public FloatTensor get(String layer) {
        return weights.get(layer);
    }
}
