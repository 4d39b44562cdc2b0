package com.kepler.sdk;

public class SdkConfig {
}
