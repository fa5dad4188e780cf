package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in, part of the MagicIndicator one. */
public interface IPagerTitleView {
    void onEnter(float enterPercent);
}
