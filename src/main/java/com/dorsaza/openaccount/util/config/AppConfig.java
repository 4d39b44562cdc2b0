package com.dorsaza.openaccount.util.config;

public class AppConfig {
}
