package com.dorsaza.openaccount.Entity;

public class ParamInfo {
}
