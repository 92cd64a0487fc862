package com.android.a.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Plus licence service's binder side: a(IBinder) gives the service behind a
 * binder, the local one or a proxy that sends the calls to the remote one.
 */
public abstract class b extends android.os.Binder implements a {

	static final String DESCRIPTOR = "com.android.a.a.a";

	protected b() {
		attachInterface(this, DESCRIPTOR);
	}

	public static a a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof a) {
			return (a) local;
		}
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	private static final class Proxy implements a {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void a(e listener) throws RemoteException {
			call(IBinder.FIRST_CALL_TRANSACTION, listener);
		}

		@Override
		public void b(e listener) throws RemoteException {
			call(IBinder.FIRST_CALL_TRANSACTION + 1, listener);
		}

		private void call(int code, e listener) throws RemoteException {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeStrongBinder(listener);
				remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		}
	}
}
