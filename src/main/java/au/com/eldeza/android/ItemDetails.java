/*
 * Describes an item through abstract getters, with a builder that builder() always obtains from
 * ItemDetailsImpl. The title and count wrappers call package-private setters and return this, so
 * outside callers chain them with the public abstract setters before build().
 */
package au.com.eldeza.android;

import java.util.List;

public abstract class ItemDetails {

    public abstract String getTitle();

    public abstract Integer getCount();

    public abstract List<ItemEntry> getItems();

    public abstract ItemInfo getInfo();

    public abstract ItemDetail getDetail();

    public abstract long getStartTime();

    public abstract long getEndTime();

    /**
     * Each call returns a new ItemDetailsImpl.Builder, so separate builders share no state.
     */
    public static Builder builder() {
        return new ItemDetailsImpl.Builder();
    }

    public abstract static class Builder {

        abstract Builder setTitle(String title);

        public Builder title(String title) {
            setTitle(title);
            return this;
        }

        abstract Builder setCount(Integer count);

        /**
         * The int is autoboxed for setCount, so a count set through this method is never null.
         */
        public Builder count(int count) {
            setCount(count);
            return this;
        }

        public abstract Builder items(List<ItemEntry> items);

        public abstract Builder info(ItemInfo items);

        public abstract Builder detail(ItemDetail items);

        public abstract Builder startTime(long time);

        public abstract Builder endTime(long time);

        public abstract ItemDetails build();
    }
}
