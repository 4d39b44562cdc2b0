package com.dorsaza.openaccount.verify;

public class ResponseValidator {
}
