/*
 * Forwards each Runnable to the given ExecutorService, using the mode set at construction to
 * decide whether to wrap it first.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ThreadPriorityExecutor implements Executor
{

    public final Executor delegate;
    public final int mode;

    public ThreadPriorityExecutor( ExecutorService service, int threadProirity )
    {
        this.mode = threadProirity;
        this.delegate = service;
    }

    @Override
    public final void execute( Runnable r )
    {
        // Mode 0 wraps each task before handing it to the delegate
        switch ( this.mode )
        {
            case 0:
                // The wrapper is built from the constant 1 and the original task.
                DeferredTask3 dt = new DeferredTask3( 1, r );
                this.delegate.execute( dt );
                break;
            // Any mode other than 0 passes the task on unchanged.
            default:
                this.delegate.execute( r );
        }
    }
}
