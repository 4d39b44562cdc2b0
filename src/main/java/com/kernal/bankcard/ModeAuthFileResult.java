package com.kernal.bankcard;

public class ModeAuthFileResult {
}
