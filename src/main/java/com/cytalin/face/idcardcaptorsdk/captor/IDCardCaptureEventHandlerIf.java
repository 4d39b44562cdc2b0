package com.cytalin.face.idcardcaptorsdk.captor;

public interface IDCardCaptureEventHandlerIf {
}
