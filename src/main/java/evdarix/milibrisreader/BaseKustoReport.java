/*
 * WindowInsetsAdapter subclass adding nothing; both constructors just defer to the parent.
 */
package evdarix.milibrisreader;

public class BaseKustoReport extends WindowInsetsAdapter
{

    public BaseKustoReport()
    {
    }

    public BaseKustoReport( final WindowInsetsCompat windowInsets )
    {
        super( windowInsets );
    }
}
