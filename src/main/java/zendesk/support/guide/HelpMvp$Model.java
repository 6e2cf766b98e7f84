/*
 * Model contract for loading help content, handing results to callbacks rather than returning
 * them.
 */
package zendesk.support.guide;

import au.com.eldeza.android.Callback;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {

    /**
     * Results come back as general HelpItem entries.
     */
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels, Callback<List<HelpItem>> callback);
    /**
     * Scoped to one SectionItem, returning ArticleItem entries.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] labels, Callback<List<ArticleItem>> callback);

}
