package kernal.idcard.android;

import java.io.Serializable;

/** An OCR result handed back in the "ocresult" extra: field names and recognised values, index by index. */
public class ResultMessage implements Serializable {
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
