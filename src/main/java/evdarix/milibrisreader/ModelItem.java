package evdarix.milibrisreader;

/**
 * One item of a model list, paired with its position by ModelIndexPair.
 */
public interface ModelItem {
}
