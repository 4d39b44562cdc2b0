package com.kernal.bankcard.lisence;

public class WintoneLSCXMLInformation {
}
