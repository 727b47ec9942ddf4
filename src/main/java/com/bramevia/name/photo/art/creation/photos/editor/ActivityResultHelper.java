/*
 * Wraps one ActivityResultLauncher registered on a host and sends every result to a callback that
 * can be swapped. The factory chain fills in defaults: create uses StartActivityForResult,
 * createWithContract supplies no callback, and both end in createWithCallback. launch can replace
 * the stored callback before it starts the request, so each result goes to whichever callback was
 * set last.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public class ActivityResultHelper {

    private ResultCallback callback;
    private final ActivityResultLauncher<Object> launcher;

    private ActivityResultHelper(ActivityResultCaller host,
                                 ActivityResultContract contract,
                                 ResultCallback callback) {

        this.callback = callback;

        // Registration happens in the constructor, so the helper has to be built while the host
        // still accepts registerForActivityResult calls, before the host is started.
        launcher = host.registerForActivityResult(
                contract,
                result -> {
                    dispatchResult(result);
                });
    }

    /**
     * With no callback set, the result is dropped without notice.
     */
    private void dispatchResult(Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static ActivityResultHelper create(ActivityResultCaller host) {

        return createWithContract(
                host,
                new StartActivityForResult()
        );
    }

    public static ActivityResultHelper createWithContract(
            ActivityResultCaller host,
            ActivityResultContract contract) {

        return createWithCallback(host, contract, null);
    }

    public static ActivityResultHelper createWithCallback(
            ActivityResultCaller host,
            ActivityResultContract contract,
            ResultCallback callback) {

        return new ActivityResultHelper(host, contract, callback);
    }

    public void launch(Object input, ResultCallback callback) {

        // A null argument keeps the previous callback rather than clearing it.
        if (callback != null) {
            this.callback = callback;
        }

        launcher.launch(input);
    }
}
