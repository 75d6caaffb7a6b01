package com.fennoto.basebrokers.utils;

import android.os.AsyncTask;

/**
 * The brokers' background request: work in doInBackground, its answer handed to onPostExecute on
 * the main thread.
 */
public abstract class BrokerAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
