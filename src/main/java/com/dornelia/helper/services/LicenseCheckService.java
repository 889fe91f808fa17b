/*
 * Runs a license check in the background and, after each allow or deny result, schedules the next
 * one. onStartCommand subscribes the shared subscriber to an observable whose subscribe action
 * builds a LicenseChecker and calls checkAccess. The result comes back on the checker callback,
 * not through the observable. The callback stores the allowed flag through StorageHelper, pushes
 * the status into the subscriber and posts the runnable that starts the next round. When the
 * subscriber completes or errors, it sends ACTION_TRIAL_STATUS_UPDATED as a local broadcast.
 * onDestroy removes the pending runnable and drops the subscriber.
 */
package com.dornelia.helper.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.dornelia.helper.App;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.licensing.LicensingPolicy;
import com.dornelia.helper.utils.DeviceUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LicenseCheckService extends Service {

    public static final String ACTION_TRIAL_STATUS_UPDATED = "com.dornelia.helper.services.ACTION_TRIAL_STATUS_UPDATED";

    /**
     * postDelayed takes milliseconds: 15 × 60 × 1000 = 900,000.
     */
    private static final int CHECK_LICENSE_TIME = (int) (15 * 60 * 1000); // 15 minutes

    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startChecks();
        // A Handler built without a Looper binds to the calling thread, which for onStartCommand
        // is the main thread. As a result, the delayed runnable posted in doNext runs there.
        mHandler = new Handler();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing the pending runnable ends the repeating chain of checks.
            mHandler.removeCallbacks(mCheckLicenseRunnable);
        }
        if (mLicenseStatusSubscriber != null) {
            mLicenseStatusSubscriber.unsubscribe();
        }
        // With the subscriber nulled, a callback that still arrives skips the onNext and
        // onCompleted calls in doNext.
        mLicenseStatusSubscriber = null;
        mLicenseObservable = null;
        mHandler = null;
    }

    private void startChecks() {
        // Reset so that handleCheckResult reports only once this round has ended.
        mIsLicenseRequestFinished = false;
        mLicenseObservable = getLicenseServiceObservable();
        // checkLicense runs on a fresh thread, and any exception it throws reaches the subscriber
        // as onError on the main thread, after doOnError logs it.
        mLicenseObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLicenseStatusSubscriber);
    }

    private Handler mHandler;
    private boolean mIsLicenseRequestFinished;

    private Observable<Integer> mLicenseObservable;

    private static final byte[] SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};

    private Observable<Integer> getLicenseServiceObservable() {
        // The subscribe action never emits to its own subscriber; values reach
        // mLicenseStatusSubscriber directly from doNext.
        Observable<Integer> statusObservable = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Timber.d("Licence status subscribe() " + subscriber);
                checkLicense();
            }
        });

        return statusObservable.doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable, "Failed to get license info");
            }
        });
    }

    private void checkLicense() {
        Context context = App.getInstance().getApplicationContext();
        String deviceId = DeviceUtils.getDeviceId();
        Policy policy = new LicensingPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId));
        LicenseChecker mChecker = new LicenseChecker(context, policy,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnnuDVfYY3U1JnoFK5NyGjYuHlBXWkh9id1/K10beezxkRywD2Kg0qkxG4GNAMQJM5fMB0umaNk5paZY5FLLyh4+mv09OQzQUNsef1UGW4nIBA39AsRpMleTkE8ljnn4vwC8sJrdpSMfO7+nFTb63h1f8lfMqX9nNGQVAbrc52nqAiAvNZhGY2cLtQT2G3VfHVQIDDWFaKYP1uqg/eD0oFXDGrCAeDl9tOKtqAa4BW01OFUUzuUqSUPjL9oAk6xNKPVofYuD7PZxUL8ZwE/HUk7Xif5dQxgjec1EyyGGbhn82jY2zQN66kiZJaHkEvAnECENMnbsB3n5y1y1jVZUYiQIDAQAB");
        // checkAccess returns at once; the answer arrives later on mLicenseCheckerCallback.
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * allow and dontAllow both store the result, report it and schedule the next check;
     * applicationError only logs, so no further check is scheduled after it.
     */
    private LicenseCheckerCallback mLicenseCheckerCallback = new LicenseCheckerCallback() {

        @Override
        public void allow(int reason) {
            doNext(reason, true);
        }

        @Override
        public void dontAllow(int reason) {
            doNext(reason, false);
        }

        @Override
        public void applicationError(int errorCode) {
            Timber.d("MyLicenseCheckerCallback applicationError() " + errorCode);
        }

        private void doNext(int status, boolean allowed) {
            // The flag is stored before onCompleted triggers the broadcast, so receivers of the
            // broadcast find the new value.
            StorageHelper.setAcceess(allowed);
            // onCompleted reports the stored answer to the screens.
            if (mLicenseStatusSubscriber != null) {
                mLicenseStatusSubscriber.onNext(status);
                mLicenseStatusSubscriber.onCompleted();
            }
            // Runs on the handler's thread once CHECK_LICENSE_TIME has passed.
            mHandler.postDelayed(mCheckLicenseRunnable, CHECK_LICENSE_TIME);
            Timber.d("MyLicenseCheckerCallback doNext() " + Integer.toHexString(status));
        }
    };

    /**
     * Shared by every round; onNext only logs, and both terminal events lead to the broadcast.
     */
    private Subscriber<Integer> mLicenseStatusSubscriber = new Subscriber<Integer>() {
        @Override
        public void onCompleted() {
            Timber.i("LicenceSubscriber onCompleted()");
            mIsLicenseRequestFinished = true;
            handleCheckResult();
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "LicenceSubscriber onError()");
            mIsLicenseRequestFinished = true;
            handleCheckResult();
        }

        @Override
        public void onNext(Integer integer) {
            Timber.d("LicenceSubscriber onNext() " + integer);

        }
    };

    private void handleCheckResult() {
        // Both callers set the flag just before calling, so each onCompleted or onError sends one
        // broadcast.
        if (mIsLicenseRequestFinished) {
            // LocalBroadcastManager delivers only to receivers registered within this app's
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_TRIAL_STATUS_UPDATED));
        }
    }

    private Runnable mCheckLicenseRunnable = new Runnable() {
        @Override
        public void run() {
            startChecks();
        }
    };

}
