package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.communication.WelcomePackRestClient;

/** The app's REST services. */
public final class ApiServices {
    public static final WelcomePackApi welcomePackApi = new WelcomePackApi(WelcomePackRestClient.getWelcomePack());

    private ApiServices() {
    }
}
