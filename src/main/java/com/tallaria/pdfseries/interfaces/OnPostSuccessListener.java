/*
 * A generic success callback that carries one result of type T.
 */
package com.tallaria.pdfseries.interfaces;

/**
 * 请求成功
 */
public interface OnPostSuccessListener<T> {
    void OnSuccess(T t);
}
