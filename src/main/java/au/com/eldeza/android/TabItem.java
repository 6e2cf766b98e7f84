package au.com.eldeza.android;

public interface TabItem {

    /**
     * Return tab title
     *
     * @return String of tab title
     */
    String getTabTitle();

    /**
     * Return the tab selected icon resource
     *
     * @return resource id of drawable
     */
    int getTabSelectedIcon();

    /**
     * Return the tab unselected icon resource
     *
     * @return resource id of drawable
     */
    int getTabUnselectedIcon();
}
