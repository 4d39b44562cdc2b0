package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in: a tab title of the CommonNavigator. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
