package com.kernal.passportreader.sdk;

public class CameraActivity {
}
