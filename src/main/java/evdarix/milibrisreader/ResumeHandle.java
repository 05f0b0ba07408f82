package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** The continuation a suspending call resumes when it is done. */
public interface ResumeHandle extends Continuation<Object> {
}
