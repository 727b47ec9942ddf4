package com.bramevia.name.photo.art.creation.photos.editor;

import d.c_2;
import d.d_2;

import e.f_2;

/**
 * Registers one launcher with host when it is built and passes each result to whichever callback
 * is current.
 */
public class ActivityResultHelper {

    private ResultCallback callback;
    private final d_2 launcher;

    private ActivityResultHelper(c_2 host,
                                 e.a_2 contract,
                                 ResultCallback callback) {

        this.callback = callback;

        launcher = host.registerForActivityResult(
                contract,
                result -> {
                    dispatchResult(result);
                });
    }

    private void dispatchResult(Object result) {
        // With no callback set, results are dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static ActivityResultHelper create(c_2 host) {

        return createWithContract(
                host,
                new f_2()
        );
    }

    public static ActivityResultHelper createWithContract(
            c_2 host,
            e.a_2 contract) {

        return createWithCallback(host, contract, null);
    }

    public static ActivityResultHelper createWithCallback(
            c_2 host,
            e.a_2 contract,
            ResultCallback callback) {

        return new ActivityResultHelper(host, contract, callback);
    }

    public void launch(Object input, ResultCallback callback) {

        // A non-null callback replaces the stored one for this result and later ones. Null keeps
        // the previous callback.
        if (callback != null) {
            this.callback = callback;
        }

        launcher.a(input);
    }
}
