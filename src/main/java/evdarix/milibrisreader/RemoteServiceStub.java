/*
 * Binder base class whose kind, fixed at construction, decides how each incoming transaction is
 * decoded. Every kind first applies the usual split: codes 1 to 0xFFFFFF must carry the interface
 * descriptor, higher codes are offered to Binder's own handling. Kinds 1, 2, 5 and 8 hand the call
 * to overridable hooks; kinds 0, 3, 6 and 7 cast this to a concrete subclass and decode the parcel
 * inline, driving a map marker and camera, a task result with analytics events, bundle listeners
 * and a review-flow result. Kinds with no case go straight to Binder.onTransact.
 */
package evdarix.milibrisreader;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;

import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;

public abstract class RemoteServiceStub extends Binder implements IInterface {
    /**
     * Final, so the dispatch branch chosen in onTransact never changes for a given instance.
     */
    public final int kind;

    /**
     * Attaches no interface, so queryLocalInterface on this binder will not hand back this object.
     */
    public RemoteServiceStub(int type) {
        this.kind = type;
    }

    public RemoteServiceStub(String descriptor, int type) {
        this.kind = type;
        // Every branch makes the same attachInterface call, so the kind affects only later
        // dispatch, not registration.
        switch (type) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
            default:
                this.attachInterface(this, descriptor);
                break;
            case 5:
                this.attachInterface(this, descriptor);
                break;
            case 2:
                this.attachInterface(this, descriptor);
                break;
            case 8:
                this.attachInterface(this, descriptor);
                break;
        }
    }

    /**
     * Reports every code as unhandled; kinds 2 and 8 route here, so subclasses of those kinds
     * override it to accept calls.
     */
    public boolean handleFallbackTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Kind 1 hook; its return value becomes the onTransact result directly.
     */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

    /**
     * Both switch labels return this, so each kind acts as its own binder.
     */
    @Override
    public IBinder asBinder() {
        switch (this.kind) {
            case 0:
            default:
                return this;
        }
    }

    /**
     * Kind 5 hook; it gets no reply parcel, so it cannot write results back.
     */
    public abstract boolean handleSimpleTransaction(int code, Parcel data);

    /**
     * In each branch, a code above 0xFFFFFF that Binder declines falls through to the kind's
     * handler without a descriptor check, while an application code with the wrong descriptor
     * makes enforceInterface throw SecurityException before any data is read.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.kind) {
            case 1:
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return this.handleTransaction(code, data, reply);
            case 2:
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return this.handleFallbackTransaction(code, data, reply);
            case 3: {
                MapDelegateProxy mapDelegateProxy;
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }

                // Kind 3 assumes this is a MapStub; the hotel shown comes from its mapper.
                MapStub mapStub = (MapStub) this;
                switch (code) {
                    case 1:
                        IBinder mapBinder = data.readStrongBinder();
                        if (mapBinder == null) {
                            mapDelegateProxy = null;
                        } else {
                            // A binder from this process yields its local MapDelegateProxy
                            // directly; a remote one is wrapped in a new proxy, and a null binder
                            // leaves the proxy null.
                            IInterface localInterface = mapBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                            mapDelegateProxy = localInterface instanceof MapDelegateProxy ? (MapDelegateProxy) localInterface : new MapDelegateProxy(mapBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 2);
                        }

                        // Reading the field makes sure the parcel helper class is initialized.
                        int parcelToken = ParcelWriter.token;
                        // Bytes left after the binder mean the caller sent more than this code
                        // reads, so the call is rejected with the leftover count in the message.
                        int unreadSize = data.dataAvail();
                        if (unreadSize > 0) {
                            throw new BadParcelableException(MiscUtils.concatWithInt(unreadSize, "Parcel data not fully consumed, unread size: "));
                        }

                        BillingFlowParamsBuilder map = new BillingFlowParamsBuilder(mapDelegateProxy);
                        Hotel hotel = mapStub.mapper.hotel;
                        // Three settings calls follow, each on a freshly fetched handle sending
                        // one int without reading a reply: code 1 with 1, then codes 8 and 4 with
                        // 0. A RemoteException in any of them is reported and returns false, so no
                        // marker or camera call is made.
                        UiSettingsHandle firstSettings = map.getUiSettings();
                        BinderProxy mapDelegate = (MapDelegateProxy) map.delegate;
                        try {
                            BinderProxy settingsDelegate = (UiSettingsDelegate) firstSettings.delegate;
                            Parcel request = settingsDelegate.obtainParcel();
                            request.writeInt(1);
                            settingsDelegate.transactNoReply(1, request);
                        } catch (RemoteException e) {
                            RemoteErrors.report(e);
                            return false;
                        }
                        UiSettingsHandle secondSettings = map.getUiSettings();
                        try {
                            BinderProxy settingsDelegate = (UiSettingsDelegate) secondSettings.delegate;
                            Parcel request = settingsDelegate.obtainParcel();
                            request.writeInt(0);
                            settingsDelegate.transactNoReply(8, request);
                        } catch (RemoteException e) {
                            RemoteErrors.report(e);
                            return false;
                        }
                        UiSettingsHandle thirdSettings = map.getUiSettings();
                        try {
                            BinderProxy settingsDelegate = (UiSettingsDelegate) thirdSettings.delegate;
                            Parcel request = settingsDelegate.obtainParcel();
                            request.writeInt(0);
                            settingsDelegate.transactNoReply(4, request);
                        } catch (RemoteException e) {
                            RemoteErrors.report(e);
                            return false;
                        }
                        String title;
                        // TextUtils.isEmpty covers both null and "", so either gives the title
                        // "Hotel".
                        if (TextUtils.isEmpty(hotel.getName())) {
                            title = "Hotel";
                        } else {
                            title = hotel.getName();
                        }

                        // Only the position and, later, the title depend on the hotel; every other
                        // marker option is fixed here.
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.anchorU = 0.5F;
                        markerOptions.anchorV = 1.0F;
                        markerOptions.visible = true;
                        markerOptions.flat = false;
                        markerOptions.rotation = 0.0F;
                        markerOptions.infoWindowAnchorU = 0.5F;
                        markerOptions.infoWindowAnchorV = 0.0F;
                        markerOptions.alpha = 1.0F;
                        markerOptions.collisionBehavior = 0;
                        // A hotel without coordinates logs an error and returns false before any
                        // marker is sent, while the settings changes above stay applied.
                        LatLng position = hotel.getAddress().getPosition();
                        if (position == null) {
                            LogHelper.reportError("latlng cannot be null - a position is required.");
                            return false;
                        } else {
                            markerOptions.position = position;
                            MarkerAdapter marker = null;
                            try {
                                Parcel request = mapDelegate.obtainParcel();
                                ParcelWriter.writeParcelable(request, markerOptions);
                                // Code 11 sends the marker options and its reply carries a marker
                                // delegate binder, resolved locally or wrapped the same way as the
                                // map proxy.
                                Parcel response = mapDelegate.transact(11, request);
                                IBinder markerBinder = response.readStrongBinder();
                                MarkerDelegateProxy markerDelegateProxy;
                                if (markerBinder == null) {
                                    markerDelegateProxy = null;
                                } else {
                                    IInterface localInterface = markerBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                                    if (localInterface instanceof MarkerDelegateProxy) {
                                        markerDelegateProxy = (MarkerDelegateProxy) localInterface;
                                    } else {
                                        markerDelegateProxy = new MarkerDelegateProxy(markerBinder,
                                                "com.google.android.gms.maps.model.internal.IMarkerDelegate", 2);
                                    }
                                }
                                // The reply parcel is recycled right after the binder is read;
                                // nothing else is taken from it.
                                response.recycle();
                                if (markerDelegateProxy != null) {
                                    // markerType is not set in this method, so the value
                                    // MarkerOptions starts with decides between the advanced and
                                    // the plain adapter.
                                    if (markerOptions.markerType == 1) {
                                        marker = new AdvancedMarkerAdapter(markerDelegateProxy);
                                    } else {
                                        marker = new MarkerAdapter(markerDelegateProxy);
                                    }
                                }
                            } catch (RemoteException e) {
                                RemoteErrors.report(e);
                                return false;
                            }
                            try {
                                // Code 5 on the marker delegate sends the title chosen above.
                                BinderProxy markerDelegate = marker.delegate;
                                Parcel request = markerDelegate.obtainParcel();
                                request.writeString(title);
                                markerDelegate.transactNoReply(5, request);
                            } catch (RemoteException e) {
                                RemoteErrors.report(e);
                                return false;
                            }
                            // The position is read a second time for the camera and must still be
                            // non-null.
                            LatLng target = hotel.getAddress().getPosition();
                            NullChecks.requireNonNull(target, "latLng must not be null");
                            CameraCallbackToken cameraUpdate;
                            try {
                                // The camera factory binder is taken from ThemeColors.themeCache,
                                // which must be filled before this runs or requireNonNull stops
                                // with its message.
                                BinderProxy cameraFactory = ThemeColors.themeCache;
                                NullChecks.requireNonNull(cameraFactory, "CameraUpdateFactory is not initialized");
                                Parcel request = cameraFactory.obtainParcel();
                                ParcelWriter.writeParcelable(request, target);
                                // Code 9 receives the target and the float 15.0; the returned
                                // binder is converted through ParcelableCallback.asInterface and
                                // must not be null.
                                request.writeFloat(15.0F);
                                Parcel response = cameraFactory.transact(9, request);
                                cameraUpdate = ParcelableCallback.asInterface(response.readStrongBinder());
                                response.recycle();
                                NullChecks.checkNotNull(cameraUpdate);
                            } catch (RemoteException e) {
                                RemoteErrors.report(e);
                                return false;
                            }
                            try {
                                // Code 4 on the map delegate receives the camera update binder as
                                // a strong interface.
                                Parcel request = mapDelegate.obtainParcel();
                                ParcelWriter.writeStrongInterface(request, cameraUpdate);
                                mapDelegate.transactNoReply(4, request);
                            } catch (RemoteException e) {
                                RemoteErrors.report(e);
                                return false;
                            }
                            // Only this path writes to reply; every earlier false return leaves it
                            // empty.
                            reply.writeNoException();
                            return true;
                        }

                    default:
                        return false;
                }
            }
            case 0: {
                boolean handledBySuper;
                // The same descriptor split as the other kinds, written with an explicit flag.
                if (code > 16777215) {
                    handledBySuper = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                    handledBySuper = false;
                }
                if (handledBySuper) {
                    return true;
                }

                // Kind 0 assumes this is a StatusCallbackStub holding a task source and an
                // optional AnalyticsConnector.
                StatusCallbackStub callback = (StatusCallbackStub) this;
                switch (code) {
                    case 1: {
                        // Code 1 reads a Status and a ResultData that may be null; the data is
                        // wrapped only when present.
                        Status status = (Status) ParcelUtil.createTypedObject(data, Status.CREATOR);
                        ResultData resultData = (ResultData) ParcelUtil.createTypedObject(data, ResultData.CREATOR);
                        AnalyticsConnector eventLogger = callback.eventLogger;
                        // The task is completed before any logging, so a failure while logging
                        // cannot leave it pending.
                        TaskResults.setResult(status, resultData != null ? new ResultDataWrapper(resultData) : null, callback.taskSource);
                        if (resultData != null) {
                            Bundle extras = resultData.extras;
                            // Missing extras count as an empty bundle, so no scionData means no
                            // events; a scionData with keys a and b logs two events named a and b,
                            // each with its own nested bundle and an empty origin.
                            Bundle scionData = (extras == null ? new Bundle() : extras).getBundle("scionData");
                            if (scionData != null && scionData.keySet() != null && eventLogger != null) {
                                for (String key : scionData.keySet()) {
                                    eventLogger.logEvent("", key, scionData.getBundle(key));
                                }
                            }
                        }
                        return true;
                    }
                    case 2: {
                        Status status = (Status) ParcelUtil.createTypedObject(data, Status.CREATOR);
                        ResponseDetails details = (ResponseDetails) ParcelUtil.createTypedObject(data, ResponseDetails.CREATOR);
                        Invariants.unreachable();
                        return false;
                    }
                    default:
                        return false;
                }
            }
            case 5:
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return this.handleSimpleTransaction(code, data);
            case 7: {
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }

                // Kind 7 assumes this is a ReviewStub and accepts only code 2, whose parcel holds
                // a Bundle behind an int presence flag; a zero flag yields null.
                ReviewStub review = (ReviewStub) this;
                if (code != 2) {
                    return false;
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                int parcelToken = ReviewParcelReader.token;
                Bundle bundle = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                int unreadSize = data.dataAvail();
                if (unreadSize > 0) {
                    throw new BadParcelableException(MiscUtils.concatWithInt(unreadSize, "Parcel data not fully consumed, unread size: "));
                }

                // The result handle is removed from the shared connection's callback list under
                // the connection lock, then a ConnectionTask is posted to the connection's
                // handler; a null connection skips both.
                BinderDeathTarget connection = review.connectionHolder.connection;
                if (connection != null) {
                    CallbackHandle resultHandle = review.resultHandle;
                    synchronized (connection.lock) {
                        connection.callbacks.remove(resultHandle);
                    }
                    ConnectionTask task = new ConnectionTask(connection, 0);
                    connection.getHandler().post(task);
                }
                review.logger.info("onGetLaunchReviewFlowInfo");
                // The confirmation PendingIntent and the no-op flag come from the bundle;
                // getBoolean gives false when the flag is absent.
                PendingIntent intent = (PendingIntent) bundle.get("confirmation_intent");
                boolean isNoOp = bundle.getBoolean("is_review_no_op");
                LaunchReviewInfo reviewInfo = new LaunchReviewInfo(intent, isNoOp);
                review.resultHandle.trySetResult(reviewInfo);
                return true;
            }
            case 6: {
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }

                // Kind 6 assumes this is a BundleListener: codes 2 and 3 each decode one Bundle
                // that may be null, reject leftover bytes, and pass it to onBundleResult or
                // onBundleUpdate respectively, writing nothing to reply.
                BundleListener listener = (BundleListener) this;
                switch (code) {
                    case 2: {
                        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                        int parcelToken = ParcelReader.token;
                        Bundle bundle = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                        int unreadSize = data.dataAvail();
                        if (unreadSize > 0) {
                            throw new BadParcelableException(MiscUtils.concatWithInt(unreadSize, "Parcel data not fully consumed, unread size: "));
                        }

                        listener.onBundleResult(bundle);
                        return true;
                    }
                    case 3: {
                        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                        int parcelToken = ParcelReader.token;
                        Bundle bundle = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                        int unreadSize = data.dataAvail();
                        if (unreadSize > 0) {
                            throw new BadParcelableException(MiscUtils.concatWithInt(unreadSize, "Parcel data not fully consumed, unread size: "));
                        }

                        listener.onBundleUpdate(bundle);
                        return true;
                    }
                    default:
                        return false;
                }
            }
            // Behaves exactly like kind 2, ending in handleFallbackTransaction.
            case 8:
                if (code <= 16777215) {
                    data.enforceInterface(this.getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return this.handleFallbackTransaction(code, data, reply);
            // Kinds without a case, such as 4, get only Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
