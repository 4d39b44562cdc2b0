package com.kernal.bankcard;

public class RecogParameterMessage {
}
