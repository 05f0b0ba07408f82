package evdarix.milibrisreader;

/** Step run after a task, giving the task the chain continues with. */
public interface TaskStep {
    ResultTask continueWith(Object previousResult);
}
