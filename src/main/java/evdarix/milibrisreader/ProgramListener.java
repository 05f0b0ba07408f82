package evdarix.milibrisreader;

/**
 * Told of each SQLite program a query cursor is made for, to bind the query's arguments to it.
 */
public interface ProgramListener {
    void onProgram(SQLiteProgramWrapper program);
}
