/*
 * Node of a singly linked list pairing a Runnable with an Executor, linked through the mutable
 * next field; EMPTY is one shared node whose runnable and executor are both null.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ExecutionNode {

  public final Runnable runnable;
  public final Executor executor;
  public ExecutionNode next;

  public ExecutionNode(Runnable runnable, Executor executor) {
    this.runnable = runnable;
    this.executor = executor;
  }

  public ExecutionNode() {
    this.runnable = null;
    this.executor = null;
  }

  public static final ExecutionNode EMPTY = new ExecutionNode();
}
