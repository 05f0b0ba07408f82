package evdarix.milibrisreader;

/**
 * Client of the consent platform: asks for the user's consent state, then runs the task that
 * shows the consent form if needed, or the failure callback.
 */
public interface ConsentClient {

    void requestConsent(ConsentRequestTask onReady, ConsentFailureCallback onFailure);
}
