package evdarix.milibrisreader;

/** The part of a work request's settings that carries the values passed to the worker. */
public abstract class WorkSpecEntry {
    /** Values passed to the worker; null for none. */
    public WorkData input;
}
