/*
 * Creates a Player for a Context and a RefreshLayout2 view.
 */
package au.com.eldeza.android;

import android.content.Context;

public interface PlayerFactory {

    Player create(Context context, RefreshLayout2 videoView);

}
