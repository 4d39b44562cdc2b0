package com.kernal.bankcard.utils;

public class AppManager {
}
