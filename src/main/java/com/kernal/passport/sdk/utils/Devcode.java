package com.kernal.passport.sdk.utils;

public class Devcode {
}
