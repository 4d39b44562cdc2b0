package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class CardCaptureBestFrameForJava {
}
