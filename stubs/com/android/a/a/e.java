package com.android.a.a;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Plus licence service's listener: the service answers through a(response code,
 * signed data, signature), locally or from the remote service.
 */
public abstract class e extends android.os.Binder {

	static final String DESCRIPTOR = "com.android.a.a.e";

	public abstract void a(int response, String signedData, String signature);

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == FIRST_CALL_TRANSACTION) {
			data.enforceInterface(DESCRIPTOR);
			a(data.readInt(), data.readString(), data.readString());
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
