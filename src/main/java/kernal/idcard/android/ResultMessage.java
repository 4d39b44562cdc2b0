package kernal.idcard.android;

import java.io.Serializable;

/**
 * The result of an identity card recognition: the names of the fields read and their values, in
 * the same order.
 */
public class ResultMessage implements Serializable {
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
