package com.dorsaza.openaccount.constants;

public class AppConfig2 {
}
