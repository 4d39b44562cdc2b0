package com.fenrevex.keyboard.network;

public interface KBHttpEventCallBack {
}
