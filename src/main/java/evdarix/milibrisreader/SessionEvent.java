package evdarix.milibrisreader;

/** What the audience SDK's session store tells its listeners about. */
public enum SessionEvent {
    VISITOR_ID_UPDATED
}
