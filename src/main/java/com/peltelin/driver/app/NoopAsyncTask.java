package com.peltelin.driver.app;

import android.os.AsyncTask;

/**
 * An AsyncTask whose background step does nothing and returns null, with no progress or result
 * handling.
 */
final class NoopAsyncTask extends AsyncTask<Void, Void, Void> {
    @Override // android.os.AsyncTask
    protected Void doInBackground(Void... voidArr) {
        return null;
    }
}
