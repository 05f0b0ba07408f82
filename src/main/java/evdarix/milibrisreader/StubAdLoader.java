/*
 * Implements each AdManagerStub operation it overrides as a no-op or a fixed answer, so no ad is
 * loaded or shown. Only setAdListener keeps state. loadAd is the one call with side effects: it
 * logs that Google Play services is missing or out of date and posts a follow-up task to the main
 * thread. Queries report not loading, not loaded and not ready, and the getters return null, zero
 * or an empty Bundle.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class StubAdLoader extends AdManagerStub
{

    /**
     * Set by setAdListener; no method in this class reads it back.
     */
    public AdEventListener listener;

    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    @Override
    public final void loadAdWithCallback( AdRequestInfo request, AdLoadCallback callback )
    {

    }

    @Override
    public final void pause()
    {

    }

    @Override
    public final void setAdSize( AdSizeInfo adSize )
    {

    }

    /**
     * No load ever starts here, so elapsed time stays 0.
     */
    @Override
    public final long getElapsedTime()
    {
        return 0;
    }

    @Override
    public final void setWrappedView( WrappedObject view )
    {

    }

    @Override
    public final void setImmersiveMode( boolean enabled )
    {

    }

    @Override
    public final void setAppEventHandler( AppEventHandler handler )
    {

    }

    @Override
    public final void setAdOptions( AdOptionsInfo options )
    {

    }

    @Override
    public final void setTimeout( long value )
    {

    }

    @Override
    public final void setPurchaseHandler( PurchaseHandler handler )
    {

    }

    @Override
    public final void setManualImpressions( boolean enabled )
    {

    }

    @Override
    public final void resume()
    {

    }

    @Override
    public final void setClickHandler( AdClickHandler handler )
    {

    }

    @Override
    public final void setCorrelationIdProvider( CorrelationIdProxy provider )
    {

    }

    @Override
    public final boolean isLoading()
    {
        return false;
    }

    @Override
    public final void destroy()
    {

    }

    @Override
    public final void stopLoading()
    {

    }

    @Override
    public final void setClickListener( ClickEventListener clickListener )
    {

    }

    @Override
    public final void setRewardHandler( RewardHandler handler )
    {

    }

    @Override
    public final boolean isReady()
    {
        return false;
    }

    @Override
    public final void setResponseSource( ResponseSource source )
    {

    }

    /**
     * The only setter that records its argument.
     */
    @Override
    public final void setAdListener( AdEventListener listener )
    {
        this.listener = listener;
    }

    @Override
    public final void setContentCallback( ContentCallback callback )
    {

    }

    @Override
    public final void setVerificationOptions( VerificationOptions options )
    {

    }

    @Override
    public final void setUserId( String userId )
    {

    }

    /**
     * Always returns false, after logging and scheduling the task below.
     */
    @Override
    public final boolean loadAd( AdRequestInfo request )
    {
        AdLog.logError( "This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date." );
        // Posted rather than run inline, so the task runs later on the main thread, not inside
        // this call; it receives this stub and the index 24.
        AdThreads.mainHandler.post( new IndexedRunnable( this, 24 ) );
        return false;
    }

    @Override
    public final ResponseMetadata getResponseMetadata()
    {
        return null;
    }

    @Override
    public final WrappedObject getWrappedView()
    {
        return null;
    }

    @Override
    public final boolean isLoaded()
    {
        return false;
    }

    @Override
    public final void recordImpression()
    {

    }

    @Override
    public final void showAd()
    {

    }

    /**
     * A new empty Bundle on each call, so changes a caller makes to it are not kept.
     */
    @Override
    public final Bundle getExtras()
    {
        return new Bundle();
    }

    @Override
    public final void cancel()
    {

    }

    @Override
    public final void refresh()
    {

    }

    @Override
    public final AdSizeInfo getAdSize()
    {
        return null;
    }

    @Override
    public final void clearListeners()
    {

    }

    @Override
    public final void release()
    {

    }

    /**
     * No ad unit id is stored, so this always returns null.
     */
    @Override
    public final String getAdUnitId()
    {
        return null;
    }

    @Override
    public final String getMediationAdapterName()
    {
        return null;
    }

    @Override
    public final VideoControllerInfo getVideoController()
    {
        return null;
    }

    @Override
    public final String getResponseId()
    {
        return null;
    }

    @Override
    public final ResponseSource getResponseSource()
    {
        return null;
    }

    @Override
    public final AdEventListener getAdListener()
    {
        return null;
    }
}
