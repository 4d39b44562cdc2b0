package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in: the line under the selected tab. */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
