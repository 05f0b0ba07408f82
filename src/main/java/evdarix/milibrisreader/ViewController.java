package evdarix.milibrisreader;

/** Controller of a view that can be resumed, even when it would otherwise hold back. */
public abstract class ViewController {
    public boolean forceResume;

    public abstract void resume();
}
