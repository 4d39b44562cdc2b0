package com.dorsaza.openaccount.constants;

public class ParamKeys {
}
