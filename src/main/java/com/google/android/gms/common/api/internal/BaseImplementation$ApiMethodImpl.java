package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

/**
 * A PendingResult bound to a specific Api and GoogleApiClient.
 * @param <R> the type of Result returned by this PendingResult.
 */
public abstract class BaseImplementation$ApiMethodImpl<R extends Result, A> extends BasePendingResult<R>
        implements BaseImplementation$ResultHolder<R> {

    /**
     * The client key of the Api this PendingResult is associated with.
     */
    public final Api.ClientKey OooOO0;

    /**
     * The Api that this PendingResult is associated with.
     */
    public final Api OooOO0O;

    /**
     * Creates a new BaseImplementation.ApiMethodImpl with the given Api and GoogleApiClient.
     * @param _api The Api this PendingResult is associated with.
     * @param _apiClient the GoogleApiClient to use; must not be null.
     */
    public BaseImplementation$ApiMethodImpl(Api _api, GoogleApiClient _apiClient) {
        // The client null check sits inside the super call because Java allows no statement before
        // it; the Api is checked only after the superclass has been built.
        super(Objects.requireNonNull(_apiClient, "GoogleApiClient must not be null"));
        if (_api == null) {
            throw new NullPointerException("Api must not be null");
        }
        // The key is read from the same Api stored below, so both fields always match.
        this.OooOO0 = _api.OooO0O0;
        this.OooOO0O = _api;
    }

    /**
     * Does the actual client-specific work of this PendingResult.
     * @param _client the client to do work with.
     */
    public abstract void OooO0oO(Api.Client _client) throws RemoteException;

    /**
     * Completes this PendingResult with a failure status.
     * @param _status the reason of failure; must not be a success status.
     */
    public final void OooO0oo(Status _status) {
        // The check passes only when OooO0Oo is above zero, so a status with a code of 0 or below
        // counts as success and is refused here.
        Preconditions.OooO00o(!(_status.OooO0Oo <= 0), "Failed result must not be success");
        OooO0Oo(_status);
    }
}
