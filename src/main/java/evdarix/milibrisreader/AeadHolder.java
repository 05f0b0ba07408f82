/*
 * Holds one HybridEncrypter in a final field that is set once at construction.
 */
package evdarix.milibrisreader;

public final class AeadHolder{
    public final HybridEncrypter aead;
    public AeadHolder(HybridEncrypter aead){
        this.aead = aead;
    }
}
