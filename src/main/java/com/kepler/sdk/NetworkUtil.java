package com.kepler.sdk;

public class NetworkUtil {
}
