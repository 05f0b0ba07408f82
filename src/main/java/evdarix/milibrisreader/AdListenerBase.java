package evdarix.milibrisreader;

/** Receives the events of a rewarded ad, from the request to its removal. */
public abstract class AdListenerBase {
    public abstract void onFailure(int errorCode, String message);

    public abstract void onRequest(AdPayload value);

    public abstract void onRequestInfo(RequestInfo result, String str);

    public abstract void onMetadata(AdMetadata adMetadata);

    public abstract void onRelease();

    public abstract void onEvent(String name, String data);

    public abstract void onStopped();

    public abstract void onDetach();

    public abstract void onMetadataChanged(AdMetadata adMetadata);

    public abstract void onErrorCode(int code);

    public abstract void onMessage(String message);

    public abstract void onBalance(RewardBalance value);

    public abstract void onStarted();

    public abstract void onAttach();

    public abstract void onStatus(int status);

    public abstract void onPaused();

    public abstract void onRemoved();

    public abstract void onUpdated();

    public abstract void onResumed();

    public abstract void onCompleted();

    public abstract void onImpression();

    public abstract void onClicked();
}
