package com.fenrevex.jsbridge.core;

public abstract class RequestHandler {
}
