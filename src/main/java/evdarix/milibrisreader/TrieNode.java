package evdarix.milibrisreader;

import android.util.SparseArray;

/** A trie node whose children are keyed by the code at their depth. */
public final class TrieNode {
  public final SparseArray<TrieNode> children;
  public TextSpanInfo value;

  public TrieNode(int childCount) {
    children = new SparseArray<>(childCount);
  }

  /**
   * Adds the span below this node, creating the missing nodes on the way.
   *
   * @param span The span whose code at each depth selects the child.
   * @param depth The position of the code that selects the child of this node.
   * @param spanCount The last position; the node reached there holds the span.
   */
  public final void insert(TextSpanInfo span, int depth, int spanCount) {
    int key = span.codeAt(depth);
    SparseArray<TrieNode> children = this.children;
    TrieNode node = children.get(key);
    if (node == null) {
      node = new TrieNode(1);
      children.put(span.codeAt(depth), node);
    }
    if (spanCount > depth) {
      node.insert(span, depth + 1, spanCount);
    } else {
      node.value = span;
    }
  }
}
