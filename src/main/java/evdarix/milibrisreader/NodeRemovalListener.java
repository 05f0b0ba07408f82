package evdarix.milibrisreader;

/** Told when a node is taken out of the list it walks, so it can step around it. */
public abstract class NodeRemovalListener {
    public abstract void handle(LinkedNode node);
}
