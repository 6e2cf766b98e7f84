/*
 * Model contract for help-center search and settings; results are handed to a Callback, not
 * returned.
 */
package zendesk.support.guide;

import au.com.eldeza.android.Callback;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {

    /**
     * Category and section id lists and a locale narrow the search.
     */
    void search(List<Long> categoryIds, List<Long> sectionIds, String locale, String[] includeCollections, final Callback<List<SearchArticle>> callback);

    void getSettings(Callback<HelpCenterSettings> callback);
}
