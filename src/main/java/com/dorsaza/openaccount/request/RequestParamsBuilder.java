package com.dorsaza.openaccount.request;

public class RequestParamsBuilder {
}
