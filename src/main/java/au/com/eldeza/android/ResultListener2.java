/*
 * Receives results tagged by an int id, as a string or a string list.
 */
package au.com.eldeza.android;

import java.util.ArrayList;

public interface ResultListener2 {
    void onStringResult(int id, String result);
    void onListResult(int id, ArrayList<String> result);
}
