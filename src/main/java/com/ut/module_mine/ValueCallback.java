/*
 * Single-method callback that hands a value of type T to its receiver.
 */
package com.ut.module_mine;

/**
 * 值回调接口
 */
public interface ValueCallback<T> {
    void accept(T t);
}
