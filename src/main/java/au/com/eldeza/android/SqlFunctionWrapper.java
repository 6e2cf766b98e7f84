/*
 * Adapts a DatabaseWork to the DatabaseHelper.Function interface, keeping the owning helper so the
 * work is run through it.
 */
package au.com.eldeza.android;

import android.database.sqlite.SQLiteDatabase;

// Runs the given work against the database passed to apply()
final class SqlFunctionWrapper implements DatabaseHelper.Function {
    private final DatabaseWork work;
    private final DatabaseHelper owner;

    private SqlFunctionWrapper(DatabaseHelper owner, DatabaseWork work) {
        this.owner = owner;
        this.work = work;
    }
    public static DatabaseHelper.Function create(DatabaseHelper owner, DatabaseWork work) {
        return new SqlFunctionWrapper(owner, work);
    }

    @Override
    public Object apply(Object database) {
        // A non-SQLiteDatabase argument throws ClassCastException at the cast; the result is
        // whatever the helper's static method returns.
        return DatabaseHelper.access$6700(owner, work, (SQLiteDatabase) database);
    }
}
