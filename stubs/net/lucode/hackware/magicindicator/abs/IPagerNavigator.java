package net.lucode.hackware.magicindicator.abs;

/** Stand-in for MagicIndicator (not served by Maven Central): what an indicator draws. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
