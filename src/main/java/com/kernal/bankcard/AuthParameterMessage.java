package com.kernal.bankcard;

public class AuthParameterMessage {
}
