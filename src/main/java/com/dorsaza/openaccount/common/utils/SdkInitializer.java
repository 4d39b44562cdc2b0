package com.dorsaza.openaccount.common.utils;

public class SdkInitializer {
}
