package com.cytalin.face.idcardcaptorsdk.captor.datatype;

public class FrameData {
}
