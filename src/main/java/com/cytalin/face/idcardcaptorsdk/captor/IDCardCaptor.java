package com.cytalin.face.idcardcaptorsdk.captor;

public class IDCardCaptor {
}
