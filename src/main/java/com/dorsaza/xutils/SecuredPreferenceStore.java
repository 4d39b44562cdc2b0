package com.dorsaza.xutils;

public class SecuredPreferenceStore {
}
