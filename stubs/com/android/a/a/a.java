package com.android.a.a;

import android.os.RemoteException;

/**
 * Stand-in for the Plus licence service's interface (in the separate Plus app): a listener
 * registers for the licence answer and unregisters.
 */
public interface a extends android.os.IInterface {

	void a(e listener) throws RemoteException;

	void b(e listener) throws RemoteException;
}
