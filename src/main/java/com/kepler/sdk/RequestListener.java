package com.kepler.sdk;

public interface RequestListener {
}
