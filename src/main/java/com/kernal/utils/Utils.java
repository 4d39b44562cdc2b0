package com.kernal.utils;

public class Utils {
}
