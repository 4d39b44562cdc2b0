package com.kernal.bankcard;

public class AuthService {
}
