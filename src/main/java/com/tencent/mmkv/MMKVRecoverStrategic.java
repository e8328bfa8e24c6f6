/*
 * Two ways of handling a data error: discard the data or try to recover it.
 */
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover,
}
