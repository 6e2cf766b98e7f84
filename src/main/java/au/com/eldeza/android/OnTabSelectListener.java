/*
 * Notifies a listener which tab position became selected or deselected.
 */
package au.com.eldeza.android;

public interface OnTabSelectListener {

    void onItemSelected(int position);

    void onItemDeselected(int position);

}
