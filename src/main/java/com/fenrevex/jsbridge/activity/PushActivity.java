package com.fenrevex.jsbridge.activity;

public class PushActivity {
}
