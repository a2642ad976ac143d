/*
 * Generic two-outcome callback: onSuccess receives a T result, onFailure a Throwable.
 */
package com.sylavel.CICO.interfaces;

public interface RestCallBack<T> {

    void onSuccess(T dynamic);

    void onFailure(Throwable throwable);
}
