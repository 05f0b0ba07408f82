package evdarix.milibrisreader;

/** The runnable executor that posts its tasks to a background {@link DefaultRunnableExecutor}. */
public final class DefaultReflectionAccessor implements RunnableExecutor {
    public final Object executor = new DefaultRunnableExecutor();
}
