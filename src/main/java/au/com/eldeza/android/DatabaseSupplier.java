/*
 * Adapts a DatabaseHelper to EventStore.Producer, so each produce() call asks the helper for its
 * writable database at call time, not when the supplier is created.
 */
package au.com.eldeza.android;

final class DatabaseSupplier
        implements EventStore.Producer
{

    private final DatabaseHelper helper;

    @Override
    public Object produce()
    {
        return helper.getWritableDatabase();
    }

    private DatabaseSupplier(DatabaseHelper helper)
    {
        this.helper = helper;
    }

    public static EventStore.Producer create(DatabaseHelper helper)
    {
        return new DatabaseSupplier(helper);
    }
}
