package com.dorsaza.openaccount.UI;

public class XToast {
}
