/*
 * Pairs an arbitrary model object with a mutable checked flag so selection state can travel with
 * the item; the no-arg constructor leaves model null and the flag false.
 */
package com.chinaums.cscanb.common;

public class CommonExtendModel<T> {
    private T model;
    private boolean isChecked;

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public CommonExtendModel(T model, boolean isChecked) {
        this.model = model;
        this.isChecked = isChecked;
    }

    public CommonExtendModel() {
    }
}
