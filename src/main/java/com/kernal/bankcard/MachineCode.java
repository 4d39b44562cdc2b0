package com.kernal.bankcard;

public class MachineCode {
}
