package com.dorsaza.openaccount.Entity;

public class UserInfo {
}
