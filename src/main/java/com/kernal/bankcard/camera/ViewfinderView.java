package com.kernal.bankcard.camera;

public class ViewfinderView {
}
