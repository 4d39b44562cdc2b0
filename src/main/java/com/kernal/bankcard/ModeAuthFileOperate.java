package com.kernal.bankcard;

public class ModeAuthFileOperate {
}
