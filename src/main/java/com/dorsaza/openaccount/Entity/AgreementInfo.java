package com.dorsaza.openaccount.Entity;

public class AgreementInfo {
}
