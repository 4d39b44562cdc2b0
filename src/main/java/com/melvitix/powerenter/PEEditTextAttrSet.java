package com.melvitix.powerenter;

/**
 * The settings of a PEEditText and its keyboard, handed to PEEditText.initialize.
 */
public class PEEditTextAttrSet {
    public String name;
    public int textColor;
    public short softkbdType;
    public short softkbdMode;
    public boolean kbdRandom;
    public boolean kbdVibrator;
    public int encryptType;
    public int maxLength;
    public int minLength;
    public String accept;
    public boolean inScrollView;
    public boolean clearWhenOpenKbd;
    public boolean whenMaxCloseKbd;
    public boolean immersiveStyle;
}
