/*
 * Declares three constants, FAKE, MTLS and CUSTOM_MANAGERS, with no fields or behaviour.
 */
package evdarix.milibrisreader;

public enum TlsMode
{
    FAKE,

    MTLS,

    CUSTOM_MANAGERS
}
