package com.kepler.sdk;

public class RequestExecutor {
}
