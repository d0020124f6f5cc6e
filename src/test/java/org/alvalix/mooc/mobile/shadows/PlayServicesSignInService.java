package org.alvalix.mooc.mobile.shadows;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzs;
import com.google.android.gms.auth.api.signin.internal.zzu;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

/**
 * The host's part (not part of the app): the Play services app's sign-in service, which a
 * GoogleApiClient with the sign-in API binds to when it connects (enableAutoManage connects it at
 * the activity's start). The broker hands the client the service; the service signs the device's
 * Google account out of the app (the account stays on the device, ShadowGoogleAuthUtil) and
 * answers a silent sign-in with "sign in required".
 */
public final class PlayServicesSignInService extends Binder implements zzu {
    /** The broker the client's bindService reaches; it hands out the sign-in service. */
    public static final IBinder BROKER = new IGmsServiceBroker.Stub() {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            callbacks.onPostInitComplete(CommonStatusCodes.SUCCESS, new PlayServicesSignInService(), null);
        }
    };

    private PlayServicesSignInService() {
        attachInterface(this, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Silent sign-in: the person signs in through the account chooser. */
    @Override
    public void zzc(zzs callbacks, GoogleSignInOptions options) throws RemoteException {
        callbacks.zzc(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    /** Sign-out. */
    @Override
    public void zzd(zzs callbacks, GoogleSignInOptions options) throws RemoteException {
        callbacks.zze(Status.RESULT_SUCCESS);
    }

    /** Revoking the app's access. */
    @Override
    public void zze(zzs callbacks, GoogleSignInOptions options) throws RemoteException {
        callbacks.zzf(Status.RESULT_SUCCESS);
    }
}
