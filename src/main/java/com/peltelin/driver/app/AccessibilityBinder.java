/*
 * Acts as an inert IBinder whose only non-default answer is the interface descriptor
 * "accessibility". Every query, transaction, ping and liveness check reports failure or nothing.
 * The dump and death-link calls do nothing.
 */
package com.peltelin.driver.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.FileDescriptor;

class AccessibilityBinder implements IBinder {
    final DriverApplication application;

    AccessibilityBinder(DriverApplication driverApplication) {
        this.application = driverApplication;
    }

    @Override
    public IInterface queryLocalInterface(String s) {
        // Null tells callers there is no in-process interface, so they fall back to transact,
        // which also does nothing.
        return null;
    }

    @Override
    public void dump(FileDescriptor fileDescriptor, String[] strArr) throws RemoteException {
    }

    @Override
    public void dumpAsync(FileDescriptor fileDescriptor, String[] strArr) throws RemoteException {
    }

    @Override
    public boolean transact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // False reports the transaction as not handled; the reply parcel is never written.
        return false;
    }

    @Override
    public void linkToDeath(DeathRecipient deathRecipient, int i) throws RemoteException {
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient deathRecipient, int i) {
        return false;
    }

    @Override
    public boolean isBinderAlive() {
        return false;
    }

    @Override
    public boolean pingBinder() {
        return false;
    }

    /** The framework's hidden shell entry, which the full runtime's IBinder declares: no shell here. */
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) {
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return "accessibility";
    }
}
