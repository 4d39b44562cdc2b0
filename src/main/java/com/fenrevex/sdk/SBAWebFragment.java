package com.fenrevex.sdk;

public class SBAWebFragment {
}
