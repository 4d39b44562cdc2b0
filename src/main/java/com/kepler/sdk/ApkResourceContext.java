package com.kepler.sdk;

public class ApkResourceContext {
}
